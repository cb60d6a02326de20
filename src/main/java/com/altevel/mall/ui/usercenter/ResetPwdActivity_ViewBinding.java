/*
 * Binds ResetPwdActivity's password field and submit button to their layout views with
 * Butterknife, and clears them again in unbind, which throws if called a second time.
 */
package com.altevel.mall.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevel.mall.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // Searches for both views from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not an EditText; the quoted text names the
    // field in that error.
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_reset_pwd, "field 'et_pwd'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.btn_reset_pwd_submit, "field 'submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail at the check above.
    this.target = null;

    target.et_pwd = null;
    target.submit = null;
  }
}
