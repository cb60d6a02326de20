/*
 * Phone-and-password login screen. bindView styles the widgets, sets the register hint text and
 * wires the login button. The phone is checked first, then the password, and only when both pass
 * is a map of mac, mobile and the password's StringUtils.stringMD5 value handed to the presenter's
 * phoneLogin. The presenter reports back through phoneLoginSuccess. On success that method passes
 * the data to AccountActionManager.login and calls finishAffinity; otherwise it maps the error
 * code to a message. The left arrow, D-pad left and the register and forget-password links each
 * open another screen.
 */
package com.altevel.mall.ui.usercenter;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevel.common.arch.BaseActivity;
import com.altevel.common.di.component.AppComponent;
import com.altevel.common.system.SystemProperty;
import com.altevel.common.utils.StringUtils;
import com.altevel.mall.R;
import com.altevel.mall.config.data.Contants;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.PhoneLoginContract;
import com.altevel.mall.mvp.model.PhoneLoginModel;
import com.altevel.mall.mvp.model.entity.UserStatusBean;
import com.altevel.mall.mvp.presenter.PhoneLoginPresenter;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.usercenter.manager.AccountActionManager;
import com.altevel.mall.ui.widget.focus.DecorativeButton;
import com.altevel.mall.ui.widget.focus.DecorativeEditText;
import com.altevel.mall.ui.widget.focus.DecorativeTextView;

import java.util.HashMap;

public class PhoneLoginActivity extends BaseActivity<PhoneLoginContract.View, PhoneLoginPresenter, PhoneLoginModel> implements
        PhoneLoginContract.View {
    @BindView(R.id.editText_login_phone)
    DecorativeEditText etPhoneNum;
    @BindView(R.id.editText_login_pwd)
    DecorativeEditText etPwd;
    @BindView(R.id.btn_login)
    DecorativeButton login;
    @BindView(R.id.btn_forget_pwd)
    DecorativeButton forgetPwd;
    @BindView(R.id.tv_click_register)
    DecorativeTextView register;

    @Override
    public int getContentLayout() {
        return R.layout.ac_phone_login;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        // Builds a component on top of the app-wide AppComponent and injects this activity, which
        // fills the model and presenter through the activity's members injector.
        DaggerHttpComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // A ratio of 1 is given to all five focusable widgets alike, so they share one zoom
        // setting.
        etPhoneNum.setZoomAnimationRatio(1f);
        etPwd.setZoomAnimationRatio(1f);
        login.setZoomAnimationRatio(1f);
        forgetPwd.setZoomAnimationRatio(1f);
        register.setZoomAnimationRatio(1f);

        register.setLaceVisible(false);
        showRegisterContent();
        login.setOnClickListener(v -> {
            String phone = etPhoneNum.getText().toString();
            String pwd = etPwd.getText().toString();
            // checkPhoneNumber shows its own message on failure while checkPwd is silent, so only
            // the password failure needs a message here. An invalid phone stops the click before
            // the password is examined.
            if (checkPhoneNumber(phone)) {
                if (!checkPwd(pwd)) {
                    TMallUtils.makeText(getString(R.string.pwd_error));
                    return;
                }
                // Keys mac, mobile and passWord form the request sent by phoneLogin. The phone is
                // read from the field again, which is the same text just checked.
                HashMap<String, String> map = new HashMap<>();
                map.put("mac", SystemProperty.getDeviceMacAddress(this));
                map.put("mobile", etPhoneNum.getText().toString());
                // The password goes out as the StringUtils.stringMD5 value of the typed text, not
                // as the text itself.
                map.put("passWord", StringUtils.stringMD5(etPwd.getText().toString()));
                getMvpPresenter().phoneLogin(map);
            }
        });

        //左拉返回扫码登录界面
        findViewById(R.id.iv_arrow_left).setOnClickListener(v -> toWxLogin());
    }

    /**
     * Colors the first 9 characters of no_account mine_yellow and the rest white_50. For a
     * 15-character string that is indices 0–8 and 9–14. The string must have at least 9 characters
     * or setSpan throws. Two span objects are needed because setting the same object again would
     * move its range instead of adding a second one.
     */
    private void showRegisterContent() {
        if (register != null) {
            String content = getString(R.string.no_account);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.mine_yellow));
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.white_50));
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(foregroundColorSpan2, 9, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            register.setText(spannableStringBuilder);
        }
    }

    //检查是否为有效的手机号码
    private boolean checkPhoneNumber(String phone) {
        // Empty input is rejected before StringUtils.isMobilePhoneNumber is consulted. On either
        // failure the phone_num_error message is shown and false is returned.
        if (TextUtils.isEmpty(phone) || !StringUtils.isMobilePhoneNumber(phone)) {
            TMallUtils.makeText(getString(R.string.phone_num_error));
            return false;
        }
        return true;
    }

    //格式为6-12位的_字母_数字
    private boolean checkPwd(String pwd) {
        if (TextUtils.isEmpty(pwd)) return false;
        // Only 6 to 12 ASCII letters or digits match. For example, "abc123" passes, "abc12" is too
        // short and "abc 123" fails on the space.
        String regex = "^[0-9a-zA-Z]{6,12}$";
        return pwd.matches(regex);
    }

    /**
     * Both links share one handler, and the view ID picks the target activity. An unlisted ID
     * leaves componentName null, so nothing is started.
     */
    @OnClick({R.id.tv_click_register, R.id.btn_forget_pwd})
    public void doClick(View view) {
        ComponentName componentName = null;
        switch (view.getId()) {
            case R.id.tv_click_register:
                componentName = new ComponentName(this, RegisterActivity.class);
                break;
            case R.id.btn_forget_pwd:
                componentName = new ComponentName(this, ForgetPwdActivity.class);
                break;
            default:
                break;
        }
        if (componentName != null) {
            Intent intent = new Intent();
            intent.setComponent(componentName);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are acted on. D-pad left opens WxLoginActivity and consumes the key
        // unless forgetPwd has focus. In that case the key falls through to the default handling,
        // like every other key.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (!forgetPwd.isFocused()) {
                        toWxLogin();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void toWxLogin() {
        Intent intent = new Intent(PhoneLoginActivity.this, WxLoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void phoneLoginSuccess(UserStatusBean userStatusBean) {
        // A null bean is ignored without any message. Success needs both error 0 and non-null
        // data; error 0 with null data is handled by the failure branch.
        if (userStatusBean != null) {
            if (userStatusBean.getError() == 0 && userStatusBean.getData() != null) {
                TMallUtils.makeText(getString(R.string.login_success));
                AccountActionManager.login(userStatusBean.getData());
                // finishAffinity finishes this activity and those below it in the task that share
                // its affinity, so back does not return to these login screens.
                finishAffinity();
            } else {
                int failedCode = userStatusBean.getError();
                // Known codes map to their own messages, and any other code shows login_failed.
                if (Contants.Business_Logic_Error.PHONE_OR_PWD_ERROR == failedCode) {
                    TMallUtils.makeText(getString(R.string.phone_or_pwd_error));
                } else if (Contants.Business_Logic_Error.USER_NOT_EXITS == failedCode) {
                    TMallUtils.makeText(getString(R.string.no_user_or_stop));
                } else if (Contants.Business_Logic_Error.PHONE_ERROR == failedCode) {
                    TMallUtils.makeText(getString(R.string.phone_empty));
                } else {
                    TMallUtils.makeText(getString(R.string.login_failed));
                }
            }
        }
    }
}
