/*
 * Binds fourteen fields of PayActivity. Five DecorativeButtons (back, cancel pay, retry, home,
 * look order) each get a click listener forwarding to the activity's onClick(View). The rest are
 * text views, the ivWeixin and ivZhifubao icons, and four RelativeLayout panels: rlPayQrcode,
 * rlWeixin, rlPaySuccess and rlPayError. Unbind nulls all fourteen fields, then removes the five
 * listeners through the views kept in this binding.
 */
package com.altevel.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevel.mall.R;
import com.altevel.mall.ui.widget.focus.DecorativeButton;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * Kept for btn_back so unbind can detach its listener; the next four fields keep btn_cancle_pay,
   * btn_buy_retry, btn_home and btn_look_order, in that order.
   */
  private View view2131034361;

  private View view2131034368;

  private View view2131034373;

  private View view2131034371;

  private View view2131034370;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup throws on a missing id, so a layout without btn_back fails here, before any
    // other field is set.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", DecorativeButton.class);
    // The raw view is stored before the listener is attached, so a failure can only come from the
    // lookup or cast above, never leave a listener without a stored view.
    view2131034361 = view;
    // All five listeners call the same onClick, so onClick can tell back, cancel, retry, home and
    // look order apart only by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain fields use findRequiredViewAsType, which finds and casts in one call; the clickable
    // ones are split into find and cast because the raw view is also needed for the listener.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
    target.ivZhifubao = Utils.findRequiredViewAsType(source, R.id.iv_zhifubao, "field 'ivZhifubao'", ImageView.class);
    // The id and the field keep the spelling cancle exactly as the layout and the activity declare
    // them.
    view = Utils.findRequiredView(source, R.id.btn_cancle_pay, "field 'btnCanclePay' and method 'onClick'");
    target.btnCanclePay = Utils.castView(view, R.id.btn_cancle_pay, "field 'btnCanclePay'", DecorativeButton.class);
    view2131034368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_retry, "field 'btnBuyRetry' and method 'onClick'");
    target.btnBuyRetry = Utils.castView(view, R.id.btn_buy_retry, "field 'btnBuyRetry'", DecorativeButton.class);
    view2131034373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home, "field 'btnHome' and method 'onClick'");
    target.btnHome = Utils.castView(view, R.id.btn_home, "field 'btnHome'", DecorativeButton.class);
    view2131034371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_look_order, "field 'btnLookOrder' and method 'onClick'");
    target.btnLookOrder = Utils.castView(view, R.id.btn_look_order, "field 'btnLookOrder'", DecorativeButton.class);
    view2131034370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    // The four panels are bound as RelativeLayout; the views at these ids must be RelativeLayout
    // or a subclass for the cast check to pass.
    target.rlPayQrcode = Utils.findRequiredViewAsType(source, R.id.rl_pay_qrcode, "field 'rlPayQrcode'", RelativeLayout.class);
    target.rlWeixin = Utils.findRequiredViewAsType(source, R.id.rl_weixin, "field 'rlWeixin'", RelativeLayout.class);
    target.rlPaySuccess = Utils.findRequiredViewAsType(source, R.id.rl_pay_success, "field 'rlPaySuccess'", RelativeLayout.class);
    target.rlPayError = Utils.findRequiredViewAsType(source, R.id.rl_pay_error, "field 'rlPayError'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // Nulling this.target before the fields makes a second unbind throw instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTime = null;
    target.ivWeixin = null;
    target.ivZhifubao = null;
    target.btnCanclePay = null;
    target.btnBuyRetry = null;
    target.btnHome = null;
    target.btnLookOrder = null;
    target.tvPrice = null;
    target.tvAddr = null;
    target.rlPayQrcode = null;
    target.rlWeixin = null;
    target.rlPaySuccess = null;
    target.rlPayError = null;

    // Each listener is removed before its view reference is dropped, since afterwards there would
    // be no way left to reach the view.
    view2131034361.setOnClickListener(null);
    view2131034361 = null;
    view2131034368.setOnClickListener(null);
    view2131034368 = null;
    view2131034373.setOnClickListener(null);
    view2131034373 = null;
    view2131034371.setOnClickListener(null);
    view2131034371 = null;
    view2131034370.setOnClickListener(null);
    view2131034370 = null;
  }
}
