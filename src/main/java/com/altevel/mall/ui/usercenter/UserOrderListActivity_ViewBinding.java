/*
 * Butter Knife binding for the order list activity. The constructor looks up the tip text, the
 * order status RecyclerView and the ViewPager by id, checks each type and stores them on the
 * activity, and unbind nulls those three fields. No listeners are attached, so unbind has nothing
 * to detach.
 */
package com.altevel.mall.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevel.mall.R;

public class UserOrderListActivity_ViewBinding implements Unbinder {
  private UserOrderListActivity target;

  @UiThread
  public UserOrderListActivity_ViewBinding(UserOrderListActivity target) {
    // Uses the decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserOrderListActivity_ViewBinding(UserOrderListActivity target, View source) {
    this.target = target;

    target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
    target.orderStatusRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_order_status, "field 'orderStatusRecycler'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserOrderListActivity target = this.target;
    // A second unbind throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipText = null;
    target.orderStatusRecycler = null;
    target.viewPager = null;
  }
}
