/*
 * Finds the order-detail activity's eight views under a root view and stores them in the
 * activity's fields, then clears those fields on unbind. Each lookup fails at bind time if the ID
 * is missing from the layout or the view has another type. A binding can be unbound only once.
 */
package com.altevel.mall.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevel.mall.R;

public class OrderDetailFromOrderListActivity_ViewBinding implements Unbinder {
  private OrderDetailFromOrderListActivity target;

  @UiThread
  public OrderDetailFromOrderListActivity_ViewBinding(OrderDetailFromOrderListActivity target) {
    // With no root given, the search starts at the window's decor view, so the activity's content
    // must already be set for the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailFromOrderListActivity_ViewBinding(OrderDetailFromOrderListActivity target,
      View source) {
    this.target = target;

    // Field names and view IDs differ here: recyclerView is bound to the view with ID detail. When
    // the layout changes, check the ID on each line rather than the field name.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.detail, "field 'recyclerView'", RecyclerView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.productTotal = Utils.findRequiredViewAsType(source, R.id.product_total, "field 'productTotal'", RelativeLayout.class);
    target.productFreight = Utils.findRequiredViewAsType(source, R.id.product_freight, "field 'productFreight'", RelativeLayout.class);
    target.totalPay = Utils.findRequiredViewAsType(source, R.id.total_pay, "field 'totalPay'", RelativeLayout.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", Button.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", Button.class);
    target.cancelAfterSale = Utils.findRequiredViewAsType(source, R.id.cancel_after_sale, "field 'cancelAfterSale'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailFromOrderListActivity target = this.target;
    // this.target is nulled by the first unbind, so a second call lands here and throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once the binding is no
    // longer needed.
    target.recyclerView = null;
    target.orderStatus = null;
    target.productTotal = null;
    target.productFreight = null;
    target.totalPay = null;
    target.confirm = null;
    target.cancel = null;
    target.cancelAfterSale = null;
  }
}
