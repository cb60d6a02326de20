/*
 * Looks up the three views GoodsTypeActivity uses by id, stores them in its fields, and clears
 * those fields again on unbind.
 */
package com.altevel.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevel.mall.R;
import com.altevel.mall.ui.widget.GoodsTypeView;

public class GoodsTypeActivity_ViewBinding implements Unbinder {
  private GoodsTypeActivity target;

  @UiThread
  public GoodsTypeActivity_ViewBinding(GoodsTypeActivity target) {
    // Searches the window's decor view, so it must run after the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsTypeActivity_ViewBinding(GoodsTypeActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout or the view has a different
    // type.
    target.viewGoodsType = Utils.findRequiredViewAsType(source, R.id.view_goods_type, "field 'viewGoodsType'", GoodsTypeView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivNoNetWork = Utils.findRequiredViewAsType(source, R.id.iv_no_net_work, "field 'ivNoNetWork'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsTypeActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewGoodsType = null;
    target.recyclerView = null;
    target.ivNoNetWork = null;
  }
}
