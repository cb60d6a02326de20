/*
 * Looks up six views of GoodsListActivity in one pass when constructed and stores them in the
 * activity's fields, including the two TV list and grid widgets and the brand view. Unbind nulls
 * the same six fields, so the activity no longer holds these views once the binding is released.
 */
package com.altevel.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevel.mall.R;
import com.altevel.mall.ui.widget.GoodsBrandView;
import com.altevel.mall.ui.widget.androidtvwidget.GridViewTV;
import com.altevel.mall.ui.widget.androidtvwidget.ListViewTV;

public class GoodsListActivity_ViewBinding implements Unbinder {
  private GoodsListActivity target;

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    // The decor view is the window's root, so setContentView must already have run; otherwise no
    // view with these ids exists and the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the description string, when the id is
    // missing or the view is not of the given class; fields assigned before the failing one stay
    // set.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSelectIndex = Utils.findRequiredViewAsType(source, R.id.tv_select_index, "field 'tvSelectIndex'", TextView.class);
    target.lvMenu = Utils.findRequiredViewAsType(source, R.id.lv_menu, "field 'lvMenu'", ListViewTV.class);
    target.gvShopList = Utils.findRequiredViewAsType(source, R.id.gv_shop_list, "field 'gvShopList'", GridViewTV.class);
    target.viewBrand = Utils.findRequiredViewAsType(source, R.id.view_brand, "field 'viewBrand'", GoodsBrandView.class);
    target.ivNoNetWork = Utils.findRequiredViewAsType(source, R.id.iv_no_net_work, "field 'ivNoNetWork'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListActivity target = this.target;
    // Nulling this.target first means a second unbind throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSelectIndex = null;
    target.lvMenu = null;
    target.gvShopList = null;
    target.viewBrand = null;
    target.ivNoNetWork = null;
  }
}
