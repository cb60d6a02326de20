/*
 * Binds the SMS code screen's six views onto the matching fields of SmsCodeActivity, and clears
 * those fields again on unbind. The constructor looks each view up by id in a source view and
 * stores it straight into the activity. unbind then nulls the same fields so the activity no
 * longer holds the views. Each instance can be unbound once.
 */
package com.altevel.mall.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevel.mall.R;
import com.altevel.mall.ui.widget.focus.DecorativeButton;
import com.altevel.mall.ui.widget.focus.DecorativeEditText;

public class SmsCodeActivity_ViewBinding implements Unbinder {
  private SmsCodeActivity target;

  @UiThread
  public SmsCodeActivity_ViewBinding(SmsCodeActivity target) {
    // With no source given, the window's decor view is searched, so the whole activity layout is
    // covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsCodeActivity_ViewBinding(SmsCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name goes into that error message.
    target.currentPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_sms_phone, "field 'currentPhoneNum'", TextView.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", DecorativeEditText.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.ll_input_error, "field 'errorLayout'", LinearLayout.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.btn_sms_code_submit, "field 'submit'", DecorativeButton.class);
    target.getCodeAgain = Utils.findRequiredViewAsType(source, R.id.btn_get_code_again, "field 'getCodeAgain'", DecorativeButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsCodeActivity target = this.target;
    // A second unbind fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentPhoneNum = null;
    target.etSmsCode = null;
    target.errorLayout = null;
    target.errorText = null;
    target.submit = null;
    target.getCodeAgain = null;
  }
}
