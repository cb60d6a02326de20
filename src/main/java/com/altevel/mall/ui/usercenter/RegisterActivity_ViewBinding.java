/*
 * Connects RegisterActivity's view fields to views in its layout with Butterknife, and disconnects
 * them again later. The constructor looks up each view by id under a source view and stores it in
 * the activity's field. It also routes clicks on the tv_click_login_by_weiXin view to the
 * activity's doClick. unbind reverses every one of these steps and may run only once per binding.
 */
package com.altevel.mall.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevel.mall.R;
import com.altevel.mall.ui.widget.focus.DecorativeButton;
import com.altevel.mall.ui.widget.focus.DecorativeEditText;
import com.altevel.mall.ui.widget.focus.DecorativeTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's own field has already been
   * cleared.
   */
  private View wxLoginView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not of the given class; the quoted text names the
    // field in that error message.
    target.registerPhone = Utils.findRequiredViewAsType(source, R.id.editText_register_phone, "field 'registerPhone'", DecorativeEditText.class);
    target.registerError = Utils.findRequiredViewAsType(source, R.id.ll_input_error, "field 'registerError'", LinearLayout.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'getCode'", DecorativeButton.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.btn_read_agreement, "field 'agreement'", DecorativeButton.class);
    view = Utils.findRequiredView(source, R.id.tv_click_login_by_weiXin, "field 'wxLogin' and method 'doClick'");
    target.wxLogin = Utils.castView(view, R.id.tv_click_login_by_weiXin, "field 'wxLogin'", DecorativeTextView.class);
    wxLoginView = view;
    // Butterknife's debouncing listener drops a click that arrives before an earlier click's
    // handling has been re-enabled on the main thread.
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
    RegisterActivity target = this.target;
    // A second unbind call fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerPhone = null;
    target.registerError = null;
    target.getCode = null;
    target.agreement = null;
    target.wxLogin = null;

    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
  }
}
