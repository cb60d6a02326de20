/*
 * Shows a QR code built from the text passed under KEY_QRCODE, with a fixed tip above it, and
 * closes itself when that text is missing or when a true result arrives on the event bus. The
 * activity registers with EventBus in bindView and unregisters in onDestroy, so it receives
 * main-thread EventMessage posts for its whole visible lifetime.
 */
package com.altevel.mall.ui.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.altevel.common.arch.BaseActivity;
import com.altevel.common.di.component.AppComponent;
import com.altevel.common.integration.EventMessage;
import com.altevel.mall.R;
import com.altevel.mall.ui.other.TMallUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplySaleActivity extends BaseActivity{

    /**
     * Callers must put a non-empty string under this key, or the screen finishes as soon as
     * initData runs.
     */
    public static final String KEY_QRCODE = "key_qrcode_apply_sale";

    @BindView(R.id.tip_text)
    TextView tipText;

    @BindView(R.id.iv_qr_code)
    ImageView qrCode;

    @Override
    public int getContentLayout() {
        return R.layout.ac_apply_for_after_sale;
    }

    @Override
    public void initInjector(AppComponent appComponent) {

    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        tipText.setText(R.string.user_apply_for_after_sale);
    }

    @Override
    public void initData() {
        String qrCodeText = getIntent().getStringExtra(KEY_QRCODE);
        // TextUtils.isEmpty treats an absent extra (null) and an empty string alike.
        if (!TextUtils.isEmpty(qrCodeText)) {
            // The bitmap is square: both sides come from the same dimension resource, converted to
            // pixels.
            qrCode.setImageBitmap(TMallUtils.generateBitmap(this, qrCodeText,
                    getResources().getDimensionPixelSize(R.dimen.x426),
                    getResources().getDimensionPixelSize(R.dimen.x426)));
        } else {
            finish();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage<Boolean> eventMessage) {
        if (TextUtils.equals(eventMessage.getTag(), "tag_after_service_result")) {
            // Only a true payload closes the screen; false leaves it open.
            if (eventMessage.getObj()) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in bindView so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
