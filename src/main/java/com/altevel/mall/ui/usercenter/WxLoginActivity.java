/*
 * Shows a QR code for scan login and polls the server until the scan completes. initData asks the
 * presenter for a QR ticket. On success the ticket is appended to a fixed image URL prefix and
 * loaded into qrCode. Only once that image loads does startLoopLoginStatus poll the login status
 * every two seconds, sending the scan id and ticket. A successful status logs the user in and
 * closes the task's activities. A failed ticket or image, or a poll that runs to MAX_COUNT ticks,
 * swaps in the failure view, which a click on the QR area retries. onPause stops polling and
 * onResume restarts it once polling has begun.
 */
package com.altevel.mall.ui.usercenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.GlideException;
import com.altevel.common.arch.BaseActivity;
import com.altevel.common.di.component.AppComponent;
import com.altevel.common.imageloader.glide.ImageConfigImpl;
import com.altevel.common.system.SystemProperty;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.mall.R;
import com.altevel.mall.config.TmsHelper;
import com.altevel.mall.config.data.UiFormat;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.WxLoginContract;
import com.altevel.mall.mvp.model.WxLoginModel;
import com.altevel.mall.mvp.model.entity.QrTicketBean;
import com.altevel.mall.mvp.model.entity.UserStatusBean;
import com.altevel.mall.mvp.presenter.WxLoginPresenter;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.usercenter.manager.AccountActionManager;
import com.altevel.mall.ui.widget.dialog.AgreementDialog;
import com.altevel.mall.ui.widget.focus.DecorativeRelativeLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class WxLoginActivity extends BaseActivity<WxLoginContract.View, WxLoginPresenter, WxLoginModel> implements
        WxLoginContract.View {

    /**
     * Prefix to which the ticket is appended to form the QR image address.
     */
    private static final String QRCODE = "https://mp.weixin.qq.com/cgi-bin/showqrcode?ticket=";

    /**
     * Tick at which polling gives up and the failure view is shown.
     */
    private static final long MAX_COUNT = 150L;

    public WxLoginActivity() { }

    @BindView(R.id.imageView_qrCode)
    ImageView qrCode;
    @BindView(R.id.rl_qrcode)
    DecorativeRelativeLayout rl_qrCode;
    @BindView(R.id.tv_qr_hint)
    TextView tv_hint;
    @BindView(R.id.iv_sweep_hint)
    ImageView iv_hint;
    @BindView(R.id.ll_load_failed)
    LinearLayout ll_qrCode_failed;

    @BindView(R.id.show_dialog)
    DecorativeRelativeLayout aggrement;

    @BindView(R.id.iv_qr_code_right)
    ImageView arrowRight;


    /**
     * Ticket and scan id from the last QR response, sent together with each status poll.
     */
    private String qrTicket;
    private String scanid;
    /**
     * Set when polling starts and left true after onPause, so onResume knows to start polling
     * again; cleared only when the poll limit is reached.
     */
    private boolean isStartRequest;

    private AgreementDialog agreeDialog;

    @Override
    public int getContentLayout() {
        return R.layout.ac_wx_login;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        DaggerHttpComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    /**
     * Current polling subscription; disposed on login, on timeout and in onPause.
     */
    Disposable mSubscription;

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        rl_qrCode.setZoomAnimationRatio(1.0f);
        aggrement.setZoomAnimationRatio(1.0f);

        TMallUtils.getAppComponent().imageLoader().loadImage(this, ImageConfigImpl.builder()
                .resourceId(R.drawable.sweep_hint)
                .cacheStrategy(UiFormat.getImgCacheStrategy())
                .placeholder(UiFormat.getPlaceHolderResource())
                .errorPic(UiFormat.getErrorHolderResource())
                .imageView(iv_hint)
                .imageRadius(UiFormat.getImageRadius())
                .build());

        // Acts only while the failure view is visible: it requests a fresh ticket and shows the QR
        // image view again before the new image arrives.
        rl_qrCode.setOnClickListener(v -> {
            if (ll_qrCode_failed.getVisibility() == View.VISIBLE) {
                loadQrInof();
                qrCode.setVisibility(View.VISIBLE);
                ll_qrCode_failed.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        loadQrInof();
    }

    /**
     * Sends the device MAC address as the only request parameter; the result comes back through
     * loadQrInfoSuccess or loadQrInfoFailed.
     */
    public void loadQrInof() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mac", SystemProperty.getDeviceMacAddress(WxLoginActivity.this));
        getMvpPresenter().loadQrInfo(params);
    }


    /**
     * Both bound views share this handler, which tells them apart by identity: the agreement area
     * opens the dialog and the right arrow opens phone login.
     */
    @OnClick({R.id.show_dialog, R.id.iv_qr_code_right})
    public void doClick(View view) {
        if (view == aggrement) {
            showAgreeDialog();
        } else if (view == arrowRight) {
            toPhoneLogin();
        }
    }

    @Override
    public void loadQrInfoSuccess(QrTicketBean qrTicketBean) {
        Timber.tag("WxLoginActivity").i("loadQrInfoSuccess  qrTicketBean: " + qrTicketBean);
        // A null bean is ignored, leaving whatever view is already showing.
        if (qrTicketBean != null) {
            qrTicket = qrTicketBean.getQrTicket();
            scanid = qrTicketBean.getScanId();
            String loadUrl = QRCODE + qrTicketBean.getQrTicket();
            TMallUtils.getAppComponent().imageLoader().loadImage(this, ImageConfigImpl.builder()
                    .url(loadUrl)
                    .cacheStrategy(UiFormat.getImgCacheStrategy())
                    .placeholder(UiFormat.getPlaceHolderResource())
                    .errorPic(UiFormat.getErrorHolderResource())
                    .listener(new ImageConfigImpl.GlideListener() {
                        @Override
                        public void loadFailed(GlideException e) {
                            showLoadFailedView();
                        }

                        @Override
                        public void loadSuccess(Drawable resource) {
                            startLoopLoginStatus();
                        }
                    })
                    .imageView(qrCode)
                    .build());
        }
    }

    @Override
    public void loadQrInfoFailed(Throwable throwable) {
        Timber.tag("WxLoginActivity").i("loadQrInfoFailed : " + throwable.getMessage());
        showLoadFailedView();
    }

    @Override
    public void loadLoginStatusSuccess(UserStatusBean userStatusBean) {
        // Any response with a non-zero error or no data is ignored, and polling simply continues
        // on the next tick.
        if (userStatusBean != null && userStatusBean.getError() == 0 && userStatusBean.getData() != null) {
            Timber.tag("WxLoginActivity").i("load login status successed userStatusBean : " + userStatusBean);
            TMallUtils.makeText(getString(R.string.login_success));
            AccountActionManager.login(userStatusBean.getData());
            if (mSubscription != null) {
                mSubscription.dispose();
            }
            // Closes this activity and those below it in the task with the same affinity, so back
            // navigation does not return to the login screens.
            this.finishAffinity();
        }
    }

    private void showLoadFailedView() {
        qrCode.setVisibility(View.GONE);
        ll_qrCode_failed.setVisibility(View.VISIBLE);
        tv_hint.setText(R.string.qrcode_load_failed);
    }

    /**
     * 开始循环登录状态
     */
    private void startLoopLoginStatus() {
        isStartRequest = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("scanId", scanid);
        map.put("ticket", qrTicket);
        // Each call builds a new interval and stores it in mSubscription; the lifecycle binding
        // also ends the stream with the activity.
        mSubscription = Observable.interval(0, 2, TimeUnit.SECONDS)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe((Long tick) -> {
                    Timber.tag("WxLoginActivity").i("interval onNext tick=" + String.valueOf(tick));
                    // interval(0, 2 s) ticks at 0, 2, 4 s and so on, so ticks 0 to 149 send 150
                    // polls and tick 150 arrives after 300 s (five minutes). A restart from
                    // onResume counts from 0 again.
                    if (tick >= MAX_COUNT) {
                        if (mSubscription != null) {
                            mSubscription.dispose();
                        }
                        isStartRequest = false;
                        // Interval ticks arrive on a background scheduler, so the view change is
                        // posted to the UI thread.
                        runOnUiThread(() -> showLoadFailedView());
                    } else {
                        getMvpPresenter().loopLoginStatus(map);
                    }
                });
    }
    private void showAgreeDialog() {
        // The dialog is built once and reused; the agree listener is set again on each show and
        // only dismisses it.
        if (agreeDialog == null) {
            agreeDialog = new AgreementDialog(this, R.style.Dialog_Agreement,
                        TmsHelper.getInstance().getUserProtocol());
        }
        agreeDialog.setCanceledOnTouchOutside(false);
        agreeDialog.setAgreeListener(() -> {
            if (agreeDialog != null) {
                agreeDialog.dismiss();
            }
        });
        agreeDialog.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        // Only the key-down of DPAD_RIGHT is taken over and reported as handled; its key-up and
        // all other keys go through the normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            toPhoneLogin();
        } else {
            result = super.dispatchKeyEvent(event);
        }

        return result;
    }

    private void toPhoneLogin() {
        Intent intent = new Intent(WxLoginActivity.this, PhoneLoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isStartRequest) {
            startLoopLoginStatus();
        }
    }

    @Override
    protected void onPause() {
        // Disposing here stops polling while the screen is not in front; isStartRequest is kept so
        // onResume can start it again.
        super.onPause();
        if (mSubscription != null) {
            mSubscription.dispose();
        }
    }
}
