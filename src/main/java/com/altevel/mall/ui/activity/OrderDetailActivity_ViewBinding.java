/*
 * Binds sixteen fields of OrderDetailActivity. Four of them (buy, add goods, edit address and
 * invoice) also get a click listener that forwards to the activity's single onClick(View), which
 * can tell the source apart only by the view passed in. Each clickable view is also kept in its
 * own field here, because unbind must reach those views again to remove their listeners. Unbind
 * first nulls all the activity's fields and then clears and drops the four listeners.
 */
package com.altevel.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevel.mall.R;
import com.altevel.mall.ui.widget.OrderDetailGoodsListView;
import com.altevel.mall.ui.widget.focus.DecorativeRelativeLayout;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Holds the btn_buy view so unbind can remove its listener; the three fields below do the same
   * for btn_add_goods, rl_edit_address and rl_invoice.
   */
  private View view2131034360;

  private View view2131034359;

  private View view2131034350;

  private View view2131034355;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // One local is reused for the four clickable views: each is first found as a plain View, then
    // cast into its typed field, then stored and given a listener.
    View view;
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvInvoiceName = Utils.findRequiredViewAsType(source, R.id.tv_invoice_name, "field 'tvInvoiceName'", TextView.class);
    target.tvInvoicePhone = Utils.findRequiredViewAsType(source, R.id.tv_invoice_phone, "field 'tvInvoicePhone'", TextView.class);
    target.tvInvoiceAddr = Utils.findRequiredViewAsType(source, R.id.tv_invoice_addr, "field 'tvInvoiceAddr'", TextView.class);
    target.tvAddAddr = Utils.findRequiredViewAsType(source, R.id.tv_add_addr, "field 'tvAddAddr'", TextView.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onClick'");
    // castView checks the found view against Button and throws IllegalStateException if the layout
    // holds another type, so the listener is set only on a view that passed the check.
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    view2131034360 = view;
    // DebouncingOnClickListener drops a click that arrives while it is still locked from the
    // previous one, then calls doClick. The anonymous class captures target, which is why unbind
    // must clear the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.gvGoods = Utils.findRequiredViewAsType(source, R.id.gv_goods, "field 'gvGoods'", OrderDetailGoodsListView.class);
    // This field is spelled btn_add_goods, and the description string carries that exact name, so
    // a lookup failure message points at it.
    view = Utils.findRequiredView(source, R.id.btn_add_goods, "field 'btn_add_goods' and method 'onClick'");
    target.btn_add_goods = Utils.castView(view, R.id.btn_add_goods, "field 'btn_add_goods'", Button.class);
    view2131034359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit-address row is a DecorativeRelativeLayout, not a button, yet its click goes to the
    // same onClick as the buttons.
    view = Utils.findRequiredView(source, R.id.rl_edit_address, "field 'rlEditAddress' and method 'onClick'");
    target.rlEditAddress = Utils.castView(view, R.id.rl_edit_address, "field 'rlEditAddress'", DecorativeRelativeLayout.class);
    view2131034350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invoice, "field 'rlInvoice' and method 'onClick'");
    target.rlInvoice = Utils.castView(view, R.id.rl_invoice, "field 'rlInvoice'", DecorativeRelativeLayout.class);
    view2131034355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind throws here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoods = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvCount = null;
    target.tvInvoiceName = null;
    target.tvInvoicePhone = null;
    target.tvInvoiceAddr = null;
    target.tvAddAddr = null;
    target.tvInvoice = null;
    target.tvFreight = null;
    target.btnBuy = null;
    target.tvTotalPrice = null;
    target.gvGoods = null;
    target.btn_add_goods = null;
    target.rlEditAddress = null;
    target.rlInvoice = null;

    // Setting the listener to null drops the anonymous listener and with it the reference to the
    // activity; the view field is then nulled as well.
    view2131034360.setOnClickListener(null);
    view2131034360 = null;
    view2131034359.setOnClickListener(null);
    view2131034359 = null;
    view2131034350.setOnClickListener(null);
    view2131034350 = null;
    view2131034355.setOnClickListener(null);
    view2131034355 = null;
  }
}
