/*
 * Lets the user choose a new password after an SMS code check. initData reads the phone number and
 * code from the launching intent. The submit click checks the typed password locally, and only
 * valid input reaches the presenter's updatePwd. resetPwdSuccess then reports the server's answer
 * and closes the flow on success.
 */
package com.altevel.mall.ui.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.altevel.common.arch.BaseActivity;
import com.altevel.common.di.component.AppComponent;
import com.altevel.common.system.SystemProperty;
import com.altevel.common.utils.StringUtils;
import com.altevel.mall.R;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.ResetPwdContract;
import com.altevel.mall.mvp.model.ResetPwdModel;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.UserBean;
import com.altevel.mall.mvp.presenter.ResetPwdPresenter;
import com.altevel.mall.ui.other.TMallUtils;

public class ResetPwdActivity extends BaseActivity<ResetPwdContract.View, ResetPwdPresenter, ResetPwdModel> implements ResetPwdContract.View {
    @BindView(R.id.et_reset_pwd)
    EditText et_pwd;
    @BindView(R.id.btn_reset_pwd_submit)
    Button submit;

    /**
     * Both are filled from intent extras under SetPwdActivity's keys, and stay null if the
     * launcher did not supply them.
     */
    private String phone;
    private String code;
    @Override
    public int getContentLayout() {
        return R.layout.ac_reset_pwd;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        DaggerHttpComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void bindView(View rootView, Bundle savedInstanceState) {
        submit.setOnClickListener(view -> {
            String pwd = et_pwd.getText().toString();
            // Invalid input only shows a toast; no request is sent.
            if (!checkPwd(pwd)) {
                TMallUtils.makeText(getString(R.string.pwd_error));
            } else {
                // Sends the result of StringUtils.stringMD5 on the password, never the typed text,
                // together with the device MAC address read through SystemProperty.
                getMvpPresenter().updatePwd(phone, StringUtils.stringMD5(pwd), code, SystemProperty.getDeviceMacAddress(this));
            }
        });
    }

    @Override
    public void initData() {
        phone = getIntent().getStringExtra(SetPwdActivity.REGISTER_PHONE);
        code = getIntent().getStringExtra(SetPwdActivity.REGISTER_CODE);
    }

    @Override
    public void resetPwdSuccess(BaseResponse<UserBean> baseResponse) {
        if (baseResponse.getError() == 0) {
            //设置成功
            TMallUtils.makeText(getString(R.string.reset_pwd_success));
            // finishAffinity also closes the activities below this one in the task that share its
            // affinity, so earlier screens of the flow do not reappear.
            finishAffinity();
        } else {
            TMallUtils.makeText(getString(R.string.reset_pwd_failed));
        }
    }

    /**
     * Null or empty input gives false, and a backslash gives false at once. Otherwise the whole
     * string must be 6 to 12 ASCII letters or digits: "abc123" passes, while "abc12" (five
     * characters) and "abc_123" (underscore) fail.
     */
    private boolean checkPwd(String str) {
        boolean flag = false;
        if (!TextUtils.isEmpty(str)) {
            //不能包含特殊符号
            if (str.contains("\\")) {
                return false;
            }
            String regEx = "^[0-9a-zA-Z]{6,12}$";
            flag = str.matches(regEx);
        }
        return flag;
    }

    @Override
    public void hideLoading() {
        // Each of the three loading callbacks routes to the default method declared on
        // ResetPwdContract.View.
        ResetPwdContract.View.super.hideLoading();
    }

    @Override
    public void onLoadComplete() {
        ResetPwdContract.View.super.onLoadComplete();
    }

    @Override
    public void showLoading() {
        ResetPwdContract.View.super.showLoading();
    }
}
