/*
 * Binds the user-center activity's views through Butter Knife. The constructor finds each required
 * view under the source view, checks its type and stores it on the activity. For the seven
 * FrameLayout entries it also installs a debouncing click listener that forwards to the activity's
 * onClick, and it keeps a reference to each of those views here. unbind clears every field set on
 * the activity, detaches those listeners and may run only once per binding.
 */
package com.altevel.mall.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevel.mall.R;

public class UserCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  private UserCenterActivity target;

  /**
   * Each of the seven view fields holds one clickable entry, in constructor order from fl_user to
   * fl_contact, so unbind can remove its listener without looking the view up again.
   */
  private View view2131034290;

  private View view2131034294;

  private View view2131034295;

  private View view2131034296;

  private View view2131034297;

  private View view2131034298;

  private View view2131034299;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // Binds against the window's decor view, so ids anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, and the quoted description names
    // the field and method in that error. castView then checks that the view is a FrameLayout and
    // names the field if it is not.
    view = Utils.findRequiredView(source, R.id.fl_user, "field 'fl_user' and method 'onClick'");
    target.fl_user = Utils.castView(view, R.id.fl_user, "field 'fl_user'", FrameLayout.class);
    view2131034290 = view;
    // DebouncingOnClickListener filters rapid repeat clicks. All seven entries share
    // target.onClick, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_order, "field 'fl_order' and method 'onClick'");
    target.fl_order = Utils.castView(view, R.id.fl_order, "field 'fl_order'", FrameLayout.class);
    view2131034294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_addr, "field 'fl_addr' and method 'onClick'");
    target.fl_addr = Utils.castView(view, R.id.fl_addr, "field 'fl_addr'", FrameLayout.class);
    view2131034295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_collection, "field 'fl_collection' and method 'onClick'");
    target.fl_collection = Utils.castView(view, R.id.fl_collection, "field 'fl_collection'", FrameLayout.class);
    view2131034296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_ticket, "field 'fl_ticket' and method 'onClick'");
    target.fl_ticket = Utils.castView(view, R.id.fl_ticket, "field 'fl_ticket'", FrameLayout.class);
    view2131034297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_help, "field 'fl_help' and method 'onClick'");
    target.fl_help = Utils.castView(view, R.id.fl_help, "field 'fl_help'", FrameLayout.class);
    view2131034298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_contact, "field 'fl_contact' and method 'onClick'");
    target.fl_contact = Utils.castView(view, R.id.fl_contact, "field 'fl_contact'", FrameLayout.class);
    view2131034299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views get no listener, so no reference to them is kept for unbind.
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterActivity target = this.target;
    // The local copy lets the method null this.target first, so a repeat call fails here instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_user = null;
    target.fl_order = null;
    target.fl_addr = null;
    target.fl_collection = null;
    target.fl_ticket = null;
    target.fl_help = null;
    target.fl_contact = null;
    target.user_name = null;
    target.login = null;
    target.headImage = null;

    // Detaching drops the anonymous listeners, which hold the activity through the final target
    // parameter.
    view2131034290.setOnClickListener(null);
    view2131034290 = null;
    view2131034294.setOnClickListener(null);
    view2131034294 = null;
    view2131034295.setOnClickListener(null);
    view2131034295 = null;
    view2131034296.setOnClickListener(null);
    view2131034296 = null;
    view2131034297.setOnClickListener(null);
    view2131034297 = null;
    view2131034298.setOnClickListener(null);
    view2131034298 = null;
    view2131034299.setOnClickListener(null);
    view2131034299 = null;
  }
}
