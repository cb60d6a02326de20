/*
 * Looks up the order list fragment's RecyclerView and empty-state image under the given root view
 * and stores them in its fields. unbind sets both fields to null.
 */
package com.altevel.mall.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevel.mall.R;

public class UserOrderListFragment_ViewBinding implements Unbinder {
  private UserOrderListFragment target;

  @UiThread
  public UserOrderListFragment_ViewBinding(UserOrderListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type, so the fragment's layout must contain both ids.
    target.orders = Utils.findRequiredViewAsType(source, R.id.recycler_orders, "field 'orders'", RecyclerView.class);
    target.nonOrder = Utils.findRequiredViewAsType(source, R.id.non_order, "field 'nonOrder'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserOrderListFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orders = null;
    target.nonOrder = null;
  }
}
