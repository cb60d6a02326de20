/*
 * Looks up the activity's views by id and stores them in its fields. It also routes clicks on the
 * agreement area and the right arrow to the activity's doClick. unbind reverses all of this.
 */
package com.altevel.mall.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevel.mall.R;
import com.altevel.mall.ui.widget.focus.DecorativeRelativeLayout;

public class WxLoginActivity_ViewBinding implements Unbinder {
  private WxLoginActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view2131231141;

  private View view2131230960;

  @UiThread
  public WxLoginActivity_ViewBinding(WxLoginActivity target) {
    // Without an explicit root, views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxLoginActivity_ViewBinding(final WxLoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, so the layout must
    // contain every bound view.
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.imageView_qrCode, "field 'qrCode'", ImageView.class);
    target.rl_qrCode = Utils.findRequiredViewAsType(source, R.id.rl_qrcode, "field 'rl_qrCode'", DecorativeRelativeLayout.class);
    target.iv_hint = Utils.findRequiredViewAsType(source, R.id.iv_sweep_hint, "field 'iv_hint'", ImageView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_qr_hint, "field 'tv_hint'", TextView.class);
    target.ll_qrCode_failed = Utils.findRequiredViewAsType(source, R.id.ll_load_failed, "field 'll_qrCode_failed'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.show_dialog, "field 'aggrement' and method 'doClick'");
    target.aggrement = Utils.castView(view, R.id.show_dialog, "field 'aggrement'", DecorativeRelativeLayout.class);
    view2131231141 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the view to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr_code_right, "field 'arrowRight' and method 'doClick'");
    target.arrowRight = Utils.castView(view, R.id.iv_qr_code_right, "field 'arrowRight'", ImageView.class);
    view2131230960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WxLoginActivity target = this.target;
    // A second unbind fails with an exception rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCode = null;
    target.rl_qrCode = null;
    target.iv_hint = null;
    target.tv_hint = null;
    target.ll_qrCode_failed = null;
    target.aggrement = null;
    target.arrowRight = null;

    // Clearing the listeners drops the references to the activity that the anonymous listener
    // classes hold.
    view2131231141.setOnClickListener(null);
    view2131231141 = null;
    view2131230960.setOnClickListener(null);
    view2131230960 = null;
  }
}
