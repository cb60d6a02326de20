/*
 * Looks up the help center activity's five views by id and stores them in its fields. unbind later
 * sets the same fields to null. One binding serves one activity, and unbind may run only once.
 */
package com.altevel.mall.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevel.mall.R;
import com.altevel.mall.ui.widget.focus.DecorativeLinearLayout;

public class UserHelpCenterActivity_ViewBinding implements Unbinder {
  private UserHelpCenterActivity target;

  @UiThread
  public UserHelpCenterActivity_ViewBinding(UserHelpCenterActivity target) {
    // The window's decor view is used as the lookup root, so ids anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserHelpCenterActivity_ViewBinding(UserHelpCenterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name identifies the failing field in that error.
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
    target.recyclerQuestType = Utils.findRequiredViewAsType(source, R.id.recycler_quest_type, "field 'recyclerQuestType'", RecyclerView.class);
    target.questQAtext = Utils.findRequiredViewAsType(source, R.id.quest_qa, "field 'questQAtext'", TextView.class);
    target.linId = Utils.findRequiredViewAsType(source, R.id.lin_id, "field 'linId'", LinearLayout.class);
    target.deliId = Utils.findRequiredViewAsType(source, R.id.deli_id, "field 'deliId'", DecorativeLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHelpCenterActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call fails with this exception
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipText = null;
    target.recyclerQuestType = null;
    target.questQAtext = null;
    target.linId = null;
    target.deliId = null;
  }
}
