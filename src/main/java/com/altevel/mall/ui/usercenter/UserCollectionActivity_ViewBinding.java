/*
 * Binds the five annotated view fields of UserCollectionActivity by id and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws if a view is missing or has the wrong type.
 */
package com.altevel.mall.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevel.mall.R;
import com.altevel.mall.ui.widget.androidtvwidget.GridViewTV;

public class UserCollectionActivity_ViewBinding implements Unbinder {
  private UserCollectionActivity target;

  @UiThread
  public UserCollectionActivity_ViewBinding(UserCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCollectionActivity_ViewBinding(UserCollectionActivity target, View source) {
    this.target = target;

    target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
    target.myCellectionList = Utils.findRequiredViewAsType(source, R.id.my_cellection_list, "field 'myCellectionList'", GridViewTV.class);
    target.noCollectionImg = Utils.findRequiredViewAsType(source, R.id.no_collection_text, "field 'noCollectionImg'", ImageView.class);
    target.tvSelectIndex = Utils.findRequiredViewAsType(source, R.id.collect_select_index, "field 'tvSelectIndex'", TextView.class);
    target.noNet = Utils.findRequiredViewAsType(source, R.id.no_net, "field 'noNet'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCollectionActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; after this they must not be
    // used.
    target.tipText = null;
    target.myCellectionList = null;
    target.noCollectionImg = null;
    target.tvSelectIndex = null;
    target.noNet = null;
  }
}
