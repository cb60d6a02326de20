/*
 * Collects the SMS code sent to a phone number and lets the user request a new code after a
 * countdown. A java.util.Timer thread ticks once a second, decrements totalTime under the
 * activity's lock and posts MSG_COUNT_DOWN to mHandler. mHandler then redraws the resend button on
 * the main thread. onResume starts the ticks, and onPause and onDestroy stop them. Submitting a
 * code of at least six characters asks the presenter to check it; checkSmsCodeSuccess then opens
 * SetPwdActivity or ResetPwdActivity, chosen by smsCodeType, and passes the phone number and code
 * along.
 */
package com.altevel.mall.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.altevel.common.arch.BaseActivity;
import com.altevel.common.di.component.AppComponent;
import com.altevel.common.system.SystemProperty;
import com.altevel.mall.R;
import com.altevel.mall.config.data.Contants;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.SmsCodeContract;
import com.altevel.mall.mvp.model.SmsCodeModel;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.VerfyCodeBean;
import com.altevel.mall.mvp.presenter.SmsCodePresenter;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.usercenter.manager.AccountActionManager;
import com.altevel.mall.ui.widget.focus.DecorativeButton;
import com.altevel.mall.ui.widget.focus.DecorativeEditText;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class SmsCodeActivity extends BaseActivity<SmsCodeContract.View, SmsCodePresenter, SmsCodeModel>
        implements SmsCodeContract.View {
    @BindView(R.id.tv_sms_phone)
    TextView currentPhoneNum;
    @BindView(R.id.et_sms_code)
    DecorativeEditText etSmsCode;
    @BindView(R.id.btn_sms_code_submit)
    DecorativeButton submit;

    @BindView(R.id.btn_get_code_again)
    DecorativeButton getCodeAgain;
    /**
     * Shown together with errorText for a short code on focus loss, a wrong code or a failed
     * check. Hidden again on the next edit or resend.
     */
    @BindView(R.id.ll_input_error)
    LinearLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;

    // 短信类型：1-注册，2-找回密码
    private String smsCodeType = "";
    /**
     * Set in bindView from the PHONE_NUM extra. Sent as "mobile" in both the check and the resend
     * request, and forwarded to the next screen.
     */
    private String phoneNum = "";

    /**
     * Message code the timer task posts and the handler switches on.
     */
    private static final int MSG_COUNT_DOWN = -10001;
    /**
     * Seconds left plus one: the first tick makes it 60, so the label counts from 60s down to 0.
     * The timer thread writes it and the main thread reads it, hence volatile.
     */
    private volatile int totalTime = 61;
    /**
     * One Timer serves every countdown; only onDestroy cancels and drops it.
     */
    private Timer timer = new Timer();
    /**
     * The current countdown task. A running task that no longer matches this field returns without
     * ticking, so a replaced or cancelled task cannot change totalTime.
     */
    private TimerTask task;
    private Handler mHandler;
    /**
     * Set only when the countdown reaches 0 and cleared by the resend click, so each finished
     * countdown allows exactly one resend.
     */
    private boolean isClick;

    @Override
    public int getContentLayout() {
        return R.layout.ac_obtain_sms_code;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        DaggerHttpComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void bindView(View rootView, Bundle savedInstanceState) {
        etSmsCode.setZoomAnimationRatio(1.0f);
        submit.setZoomAnimationRatio(1.0f);
        getCodeAgain.setZoomAnimationRatio(1.0f);
        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit hides an error that was shown for the earlier text.
                if(errorLayout.getVisibility()==View.VISIBLE){
                    errorLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etSmsCode.setOnFocusChangeListener((view, b) -> {
            // Checks only when focus leaves the field: an empty code or one shorter than six
            // characters shows the input error.
            if(!b){
                String sms_code = etSmsCode.getText().toString();
                if(TextUtils.isEmpty(sms_code) || sms_code.length() < 6){
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText(getResources().getString(R.string.input_code_error));
                }
            }
        });
        getCodeAgain.setOnClickListener(view -> {
            // While counting down, the label ends in "s)", so the contains check fails. After the
            // count reaches 0, the label is the plain resend string and isClick is true, so one
            // click gets through.
            if(!getCodeAgain.getText().toString().contains("s") && isClick){
                isClick = false;
                getCodeAgain();
            }
        });
        submit.setOnClickListener(v -> {
            String code = etSmsCode.getText().toString();
            // Shorter codes are ignored silently here; the focus listener is what reports them.
            if (!TextUtils.isEmpty(code) && code.length() >= 6) {
                HashMap<String, String> map = new HashMap<>();
                map.put("mobile", phoneNum);
                map.put("code", code);
                getMvpPresenter().checkSmsCode(map);
            }
        });
        phoneNum = getIntent().getStringExtra(SmsCodeActivity.PHONE_NUM);
        currentPhoneNum.setText(phoneNum);
    }

    @Override
    public void initData() {
        smsCodeType = getIntent().getStringExtra(SMS_CODE_TYPE);
        // mHandler must exist before the first tick, because every tick posts to it.
        initHandler();
    }

    private void getCodeAgain() {
        if(errorLayout.getVisibility()==View.VISIBLE){
            errorLayout.setVisibility(View.GONE);
        }
        // Resets to 61 under the same lock the ticks take, so a tick in progress cannot interleave
        // with the reset.
        synchronized (this) { totalTime = 61; }
        startCountDown();
        // 重新请求短信验证码
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phoneNum);
        map.put("msgType", smsCodeType);
        map.put("mac", SystemProperty.getDeviceMacAddress(this));
        getMvpPresenter().obtainSmsCode(map);
    }

    /**
     * A TimerTask can be scheduled only once, so initTimerTask supplies a fresh one each time. The
     * first tick comes after one second, then one every second.
     */
    private synchronized void startCountDown() {
        initTimerTask();
        timer.schedule(task, 1000, 1000);
    }

    /**
     * Leaves the Timer itself alive so the countdown can restart. Holding the lock means a tick
     * cannot be halfway through when the task is cancelled.
     */
    private synchronized void cancelCountDown() {
        if (null != task) {
            task.cancel();
            task = null;
        }
    }

    private void initTimerTask() {
        // With no current task a new one is built. Otherwise the old task is cancelled first and
        // replaced by a new one of the same form.
        if (null == task) {
            task = new TimerTask() {
                @Override
                public void run() {
                    synchronized (SmsCodeActivity.this) {
                        // A task that was replaced while it waited for the lock sees it is no
                        // longer current and does nothing.
                        if (task != this) {
                            return;
                        }
                        totalTime--;
                        // Starting from 61, ticks give 60, 59 and so on down to 0, each posting a
                        // redraw. The tick that brings it to -1 cancels the task instead of
                        // posting.
                        if (totalTime < 0) {
                            cancelCountDown();
                        } else {
                            mHandler.sendEmptyMessage(MSG_COUNT_DOWN);
                        }
                    }
                }
            };
        } else {
            task.cancel();
            task = new TimerTask() {
                @Override
                public void run() {
                    synchronized (SmsCodeActivity.this) {
                        if (task != this) {
                            return;
                        }
                        totalTime--;
                        if (totalTime < 0) {
                            cancelCountDown();
                        } else {
                            mHandler.sendEmptyMessage(MSG_COUNT_DOWN);
                        }
                    }
                }
            };
        }
    }

    private void initHandler() {
        if (null == mHandler) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_COUNT_DOWN:
                            // Reads totalTime when the message is handled, not when it was sent,
                            // so the label shows the newest value.
                            showGetCodeAgainView(totalTime);
                            break;
                        default:
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }
    }

    private void showGetCodeAgainView(int time) {
        // At 0 the resend button becomes usable again and is drawn in white_80. Any other value
        // shows the remaining seconds in white_20.
        if (time == 0) {
            isClick = true;
            getCodeAgain.setText(R.string.get_sms_code_again);
            getCodeAgain.setTextColor(getResources().getColor(R.color.white_80));
        } else {
            getCodeAgain.setText(getString(R.string.get_sms_code_again) + "(" + time + "s)");
            getCodeAgain.setTextColor(getResources().getColor(R.color.white_20));
        }
    }

    /**
     * Carries the phone number and the typed code under SetPwdActivity's extra keys;
     * toResetPwdActivity passes the same pair.
     */
    private void toSetPwdActivity() {
        Intent intent = new Intent(this, SetPwdActivity.class);
        intent.putExtra(SetPwdActivity.REGISTER_PHONE, phoneNum);
        intent.putExtra(SetPwdActivity.REGISTER_CODE, etSmsCode.getText().toString());
        startActivity(intent);
    }

    private void toResetPwdActivity() {
        Intent intent = new Intent(this, ResetPwdActivity.class);
        intent.putExtra(SetPwdActivity.REGISTER_PHONE, phoneNum);
        intent.putExtra(SetPwdActivity.REGISTER_CODE, etSmsCode.getText().toString());
        startActivity(intent);
    }

    @Override
    public void obtainSmsCodeSuccess(BaseResponse baseResponse) {
        // A null response shows nothing. Error 0 and PHONE_EXITS get their own messages, and every
        // other code gets the generic failure text.
        if (baseResponse != null) {
            if (baseResponse.getError() == 0) {
                //发送成功
                TMallUtils.makeText("phone login obtain sms code success");
            } else if (baseResponse.getError() == Contants.Business_Logic_Error.PHONE_EXITS) {
                //该手机号已注册
                TMallUtils.makeText(getString(R.string.phone_is_register));
            } else {
                //发送失败
                TMallUtils.makeText(getString(R.string.request_failed));
            }
        }
    }

    @Override
    public void checkSmsCodeSuccess(VerfyCodeBean verfyData) {
        // A response without data does nothing: no new screen opens and no error appears.
        if(verfyData.getData()!=null){
            if (verfyData.getData().getResult() == AccountActionManager.VERFY_CODE_SUCCESS) {
                // 去设置密码页面，注册1， 找回密码2
                if (AccountActionManager.GET_SMS_CODE_REGISTER.equals(smsCodeType)) {
                    toSetPwdActivity();
                } else if (AccountActionManager.GET_SMS_CODE_FORGET_PWD.equals(smsCodeType)) {
                    toResetPwdActivity();
                }
            } else {
                // 显示验证码错误
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getResources().getString(R.string.sms_code_error));
            }
        }
    }

    @Override
    public void checkSmsCodeFailed(Throwable throwable) {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(getResources().getString(R.string.toast_err_data));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Continues from the current totalTime rather than 61, so a pause only freezes the count;
        // the first start begins at 61. If the count has already gone below 0, the first new tick
        // cancels itself.
        startCountDown();
    }

    @Override
    protected void onPause() {
        // Stopped before the superclass pause, so no further ticks are counted while the screen is
        // not in front.
        cancelCountDown();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mHandler) {
            mHandler = null;
        }
        // The task is cancelled before the Timer. Cancelling and purging the Timer then lets its
        // thread end.
        cancelCountDown();
        if (timer != null) {
            timer.cancel();//退出计时器
            timer.purge();
            timer = null;
        }
    }

    @Override
    public void hideLoading() {
        // All three loading callbacks use the default methods of SmsCodeContract.View.
        SmsCodeContract.View.super.hideLoading();
    }

    @Override
    public void onLoadComplete() {
        SmsCodeContract.View.super.onLoadComplete();
    }

    @Override
    public void showLoading() {
        SmsCodeContract.View.super.showLoading();
    }

    /**
     * Intent extra keys this screen reads for the SMS type and the phone number.
     */
    public static final String SMS_CODE_TYPE = "sms_code_type";
    public static final String PHONE_NUM = "current_phone_num";
}
