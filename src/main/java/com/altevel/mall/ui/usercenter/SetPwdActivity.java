/*
 * Finishes registration by letting the user pick a password. initData reads the phone number and
 * SMS code that SmsCodeActivity put in the intent. The submit click checks the password locally
 * and only then sends a register request map to the presenter. registerSuccess turns the server's
 * error code into a toast and closes the flow on success. The two key constants at the end are
 * shared with SmsCodeActivity and ResetPwdActivity.
 */
package com.altevel.mall.ui.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.altevel.common.arch.BaseActivity;
import com.altevel.common.di.component.AppComponent;
import com.altevel.common.system.SystemProperty;
import com.altevel.common.utils.StringUtils;
import com.altevel.mall.R;
import com.altevel.mall.config.data.Contants;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.SetPwdContract;
import com.altevel.mall.mvp.model.SetPwdModel;
import com.altevel.mall.mvp.model.entity.UserStatusBean;
import com.altevel.mall.mvp.presenter.SetPwdPresenter;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.widget.focus.DecorativeButton;
import com.altevel.mall.ui.widget.focus.DecorativeEditText;

import java.util.HashMap;

public class SetPwdActivity extends BaseActivity<SetPwdContract.View, SetPwdPresenter, SetPwdModel> implements SetPwdContract.View {
    @BindView(R.id.et_set_pwd)
    DecorativeEditText setPwd;
    @BindView(R.id.btn_set_pwd_submit)
    DecorativeButton submit;

    /**
     * Filled in initData from intent extras, null if absent, and sent unchanged in the request
     * map.
     */
    private String mobile;
    private String code;

    @Override
    public int getContentLayout() {
        return R.layout.ac_set_pwd;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        DaggerHttpComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void bindView(View rootView, Bundle savedInstanceState) {
        setPwd.setZoomAnimationRatio(1.0f);
        submit.setZoomAnimationRatio(1.0f);
        submit.setOnClickListener(view -> {
            String pwd = setPwd.getText().toString();
            // Invalid input only shows a toast; no request is made.
            if (!checkPwd(pwd)) {
                TMallUtils.makeText(getString(R.string.pwd_error));
            } else {
                // The map keys are the request field names the presenter receives. The password
                // goes in as the StringUtils.stringMD5 result, not as typed text.
                HashMap<String, String> map = new HashMap<>();
                map.put("mobile", mobile);
                map.put("passWord", StringUtils.stringMD5(pwd));
                map.put("code", code);
                // Device MAC address, read through SystemProperty.
                map.put("mac", SystemProperty.getDeviceMacAddress(this));
                getMvpPresenter().register(map);
            }
        });
    }

    @Override
    public void initData() {
        // Uses this class's own key constants, the same keys SmsCodeActivity writes under.
        mobile = getIntent().getStringExtra(SetPwdActivity.REGISTER_PHONE);
        code = getIntent().getStringExtra(SetPwdActivity.REGISTER_CODE);
    }



    /**
     * Same rule as in ResetPwdActivity: null or empty input fails, and a backslash fails.
     * Otherwise the whole text must be 6 to 12 ASCII letters or digits, so "pass12" passes and
     * "pass 12" fails on the space.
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
    public void registerSuccess(UserStatusBean userStatusBean) {
        // A null result shows nothing at all.
        if(userStatusBean != null){
            if (userStatusBean.getError() == 0) {
                //注册成功
                TMallUtils.makeText(getString(R.string.register_success));
                // Also closes the activities below this one in the task that share its affinity,
                // so the earlier steps of the flow close with it.
                finishAffinity();
            } else if (userStatusBean.getError() == Contants.Business_Logic_Error.PHONE_EXITS) {
                //该手机号已注册
                TMallUtils.makeText(getString(R.string.phone_is_register));
            } else {
                //注册失败
                TMallUtils.makeText(getString(R.string.register_failed));
            }
        }
    }

    @Override
    public void hideLoading() {
        // Delegates to SetPwdContract.View's default method, and the other two loading callbacks
        // do the same.
        SetPwdContract.View.super.hideLoading();
    }

    @Override
    public void onLoadComplete() {
        SetPwdContract.View.super.onLoadComplete();
    }

    @Override
    public void showLoading() {
        SetPwdContract.View.super.showLoading();
    }

    /**
     * Intent extra keys for the phone number and the SMS code; SmsCodeActivity and
     * ResetPwdActivity read and write under them too.
     */
    public static final String REGISTER_PHONE = "register_phone";
    public static final String REGISTER_CODE = "register_code";
}
