/*
 * Registration screen that asks for a phone number and requests an SMS code for it. While typing,
 * any visible error row is hidden; it is shown again only when the check after a single character
 * entered at index 10 fails. The get-code button sends mobile, mac and the register msgType to the
 * presenter's obtainSmsCode. obtainSmsCodeSuccess then opens SmsCodeActivity with the number and
 * code type, or maps the error code to a message. The agreement button opens a lazily built
 * AgreementDialog, and the link opens WxLoginActivity.
 */
package com.altevel.mall.ui.usercenter;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevel.common.arch.BaseActivity;
import com.altevel.common.di.component.AppComponent;
import com.altevel.common.system.SystemProperty;
import com.altevel.common.utils.StringUtils;
import com.altevel.mall.R;
import com.altevel.mall.config.TmsHelper;
import com.altevel.mall.config.data.Contants;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.RegisterContract;
import com.altevel.mall.mvp.model.RegisterModel;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.presenter.RegisterPresenter;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.usercenter.manager.AccountActionManager;
import com.altevel.mall.ui.widget.dialog.AgreementDialog;
import com.altevel.mall.ui.widget.focus.DecorativeButton;
import com.altevel.mall.ui.widget.focus.DecorativeEditText;
import com.altevel.mall.ui.widget.focus.DecorativeTextView;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity<RegisterContract.View, RegisterPresenter, RegisterModel> implements
        RegisterContract.View {
    @BindView(R.id.editText_register_phone)
    DecorativeEditText registerPhone;
    @BindView(R.id.btn_get_code)
    DecorativeButton getCode;
    @BindView(R.id.btn_read_agreement)
    DecorativeButton agreement;
    @BindView(R.id.tv_click_login_by_weiXin)
    DecorativeTextView wxLogin;
    @BindView(R.id.ll_input_error)
    LinearLayout registerError;

    /**
     * Built on first use in showAgreeDialog and reused afterwards, so the user protocol from
     * TmsHelper is read only when the dialog is first created.
     */
    private AgreementDialog agreeDialog;

    @Override
    public int getContentLayout() {
        return R.layout.ac_register;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        DaggerHttpComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        registerPhone.setZoomAnimationRatio(1f);
        getCode.setZoomAnimationRatio(1f);
        agreement.setZoomAnimationRatio(1f);
        wxLogin.setZoomAnimationRatio(1f);
        wxLogin.setLaceVisible(false);
        registerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every edit hides the error row before the text changes, so an earlier error does
                // not stay visible while the number is being corrected.
                if (registerError.getVisibility() == View.VISIBLE) {
                    registerError.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check runs only when exactly one character is inserted at index 10, that is,
                // when the 11th character is typed. Pasting a whole number (count above 1) or
                // deleting (count 0) skips the check, and the row stays hidden.
                if (start == 10 && count == 1) {
                    String phone = registerPhone.getText().toString();
                    if (!checkPhoneNumber(phone)) {
                        registerError.setVisibility(View.VISIBLE);
                    } else {
                        registerError.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        agreement.setOnClickListener(v->showAgreeDialog());
        getCode.setOnClickListener(v -> {
            String phone = registerPhone.getText().toString();
            // This checkPhoneNumber shows no message, so an invalid number makes the button do
            // nothing visible.
            if (checkPhoneNumber(phone)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("mobile", registerPhone.getText().toString());
                map.put("mac", SystemProperty.getDeviceMacAddress(this));
                // The same AccountActionManager constant goes to SmsCodeActivity as sms_code_type
                // when the request succeeds.
                map.put("msgType", AccountActionManager.GET_SMS_CODE_REGISTER);
                getMvpPresenter().obtainSmsCode(map);
            }
        });
        showWxLogin();
    }

    @OnClick(R.id.tv_click_login_by_weiXin)
    public void doClick(View view) {
        // Only one view is bound to this handler, so the target needs no switch on the view ID.
        ComponentName componentName = new ComponentName(this, WxLoginActivity.class);
        Intent intent = new Intent();
        intent.setComponent(componentName);
        startActivity(intent);
    }

    /**
     * Splits qrcode_login_hint into three colored ranges: indices 0–3 white_50, 4–7 mine_yellow,
     * and 8 to the end white_50. A 12-character string gets 4, 4 and 4 characters. The two white
     * ranges use separate span objects because setting one object twice would only move it. The
     * string needs at least 8 characters or setSpan throws.
     */
    private void showWxLogin() {
        if (wxLogin != null) {
            String content = getString(R.string.qrcode_login_hint);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.mine_yellow));
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.white_50));
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.white_50));
            spannableStringBuilder.setSpan(foregroundColorSpan1, 8, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(foregroundColorSpan, 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(foregroundColorSpan2, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wxLogin.setText(spannableStringBuilder);
        }
    }

    //检查是否为有效的手机号码
    private boolean checkPhoneNumber(String phone) {
        // True only for a non-empty string that StringUtils.isMobilePhoneNumber accepts. Unlike
        // the login screen's version, it shows no message.
        return !(TextUtils.isEmpty(phone) || !StringUtils.isMobilePhoneNumber(phone));
    }

    private void showAgreeDialog(){
        if(agreeDialog==null){
            agreeDialog = new AgreementDialog(RegisterActivity.this,R.style.Dialog_Agreement,
                    TmsHelper.getInstance().getUserProtocol());
        }
        // Both settings are applied on every opening. setAgreeListener replaces any earlier
        // listener rather than adding one, and touches outside the dialog do not cancel it.
        agreeDialog.setCanceledOnTouchOutside(false);
        agreeDialog.setAgreeListener(new AgreementDialog.AgreeListener() {
            @Override
            public void agree() {
                if(agreeDialog!=null){
                    agreeDialog.dismiss();
                }
            }
        });
        agreeDialog.show();
    }

    @Override
    public void obtainSmsCodeSuccess(BaseResponse response) {
        if (response != null) {
            if (response.getError() == 0) {
                TMallUtils.makeText(getString(R.string.sms_code_obtained));
                Intent intent = new Intent(RegisterActivity.this, SmsCodeActivity.class);
                intent.putExtra("current_phone_num", registerPhone.getText().toString());
                intent.putExtra("sms_code_type", AccountActionManager.GET_SMS_CODE_REGISTER);
                startActivity(intent);
            } else {
                int failedCode = response.getError();
                // PHONE_EXITS and PHONE_ERROR get their own messages, and any other nonzero code
                // shows request_failed.
                if (Contants.Business_Logic_Error.PHONE_EXITS == failedCode) {
                    TMallUtils.makeText(getString(R.string.phone_is_register));
                } else if (Contants.Business_Logic_Error.PHONE_ERROR == failedCode) {
                    TMallUtils.makeText(getString(R.string.phone_empty));
                } else {
                    TMallUtils.makeText(getString(R.string.request_failed));
                }
            }
        }
    }
}
