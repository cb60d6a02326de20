/*
 * Lets a user request an SMS code to reset a password. A button click checks the typed phone
 * number, then sends it to the presenter with the device MAC address and the forget-password
 * message type. On a zero error code the screen opens SmsCodeActivity, passing the number and the
 * type. The model and presenter are set by Dagger through initInjector, and the presenter reports
 * back through getSmsCodeSuccess. A nonzero error code only shows a toast chosen by that code.
 */
package com.altevel.mall.ui.usercenter;

import android.content.Intent;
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
import com.altevel.mall.mvp.contract.ForgetPwdContract;
import com.altevel.mall.mvp.model.ForgetPwdModel;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.presenter.ForgetPwdPresenter;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.usercenter.manager.AccountActionManager;
import com.altevel.mall.ui.widget.focus.DecorativeButton;
import com.altevel.mall.ui.widget.focus.DecorativeEditText;

import java.util.HashMap;

public class ForgetPwdActivity extends BaseActivity<ForgetPwdContract.View, ForgetPwdPresenter, ForgetPwdModel>
        implements ForgetPwdContract.View {

    @BindView(R.id.et_phone_number)
    DecorativeEditText phone_number;

    @BindView(R.id.btn_forget_get_code)
    DecorativeButton forget_get_Code;

    @Override
    public int getContentLayout() {
        return R.layout.ac_forget_pwd;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        // Builds the HTTP component on the shared app component and injects this activity's model
        // and presenter, which getMvpPresenter later returns.
        DaggerHttpComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        // Invalid numbers never reach the presenter; a toast is shown instead.
        forget_get_Code.setOnClickListener(v -> {
            String phone = phone_number.getText().toString();
            if (!checkPhoneNumber(phone)) {
                TMallUtils.makeText(getString(R.string.phone_num_error));
            } else {
                getCode(phone);
            }
        });
    }

    @Override
    public void initData() {
    }

    private boolean checkPhoneNumber(String phoneNumber) {
        // The empty check runs first, so StringUtils.isMobilePhoneNumber is never asked about an
        // empty string.
        return !TextUtils.isEmpty(phoneNumber) && StringUtils.isMobilePhoneNumber(phoneNumber);
    }

    private void getCode(String phone) {
        HashMap<String, String> map = new HashMap<>();
        // Reads the field text again instead of using the phone parameter, so the map holds what
        // the field shows at this moment.
        map.put("mobile", phone_number.getText().toString());
        map.put("mac", SystemProperty.getDeviceMacAddress(this));
        // The same type constant is later passed to SmsCodeActivity, which tells it which flow
        // requested the code.
        map.put("msgType", AccountActionManager.GET_SMS_CODE_FORGET_PWD);
        getMvpPresenter().obtainSmsCode(map);
    }

    @Override
    public void getSmsCodeSuccess(BaseResponse r) {
        // A null response is dropped with no message to the user.
        if (r != null) {
            if (r.getError() == 0) {
                TMallUtils.makeText(getString(R.string.sms_code_obtained));
                Intent intent = new Intent(this, SmsCodeActivity.class);
                // The number is read from the field when the response arrives, not when the
                // request was sent.
                intent.putExtra("current_phone_num", phone_number.getText().toString());
                intent.putExtra("sms_code_type", AccountActionManager.GET_SMS_CODE_FORGET_PWD);
                startActivity(intent);
            } else {
                int failedCode = r.getError();
                // Only these two business error codes get their own messages. Any other nonzero
                // code falls through to the generic failure toast.
                if (failedCode == Contants.Business_Logic_Error.PHONE_EXITS) {
                    TMallUtils.makeText(getString(R.string.phone_is_register));
                } else if (failedCode == Contants.Business_Logic_Error.PHONE_ERROR) {
                    TMallUtils.makeText(getString(R.string.phone_empty));
                } else {
                    TMallUtils.makeText(getString(R.string.request_failed));
                }
            }
        }
    }
}
