/*
 * Looks up ApplySaleActivity's tipText and qrCode views by id, stores them into its fields, and
 * clears both fields again on unbind.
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

public class ApplySaleActivity_ViewBinding implements Unbinder {
  private ApplySaleActivity target;

  @UiThread
  public ApplySaleActivity_ViewBinding(ApplySaleActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplySaleActivity_ViewBinding(ApplySaleActivity target, View source) {
    this.target = target;

    target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'qrCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplySaleActivity target = this.target;
    // Each binding can be unbound once; a second call throws because target was nulled by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipText = null;
    target.qrCode = null;
  }
}
