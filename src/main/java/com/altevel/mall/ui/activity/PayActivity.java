/*
 * Runs the payment screen for one order: bindView reads the amount, order number and address from
 * the launching Intent, initData asks the presenter for QR codes, and loadPayQRCodeInfo draws the
 * WeChat and Alipay codes and shows an expiry clock 20 minutes ahead. Once the codes are drawn,
 * loadOrderPayInfo polls the presenter every 2 seconds for up to 5 minutes. Each poll answer comes
 * back through loadPayScanInfo, which switches to the success panel and stops polling. If the
 * 5-minute window runs out first, the error panel appears, and retry restarts polling only while
 * the 20-minute expiry has not passed. The shared disposable is disposed on success and in
 * onDestroy.
 */
package com.altevel.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevel.common.arch.BaseActivity;
import com.altevel.common.di.component.AppComponent;
import com.altevel.mall.R;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.PayContract;
import com.altevel.mall.mvp.model.PayModel;
import com.altevel.mall.mvp.model.entity.PayQRCodeEntity;
import com.altevel.mall.mvp.model.entity.PayScanEntity;
import com.altevel.mall.mvp.presenter.PayPresenter;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.usercenter.UserOrderListActivity;
import com.altevel.mall.ui.widget.focus.DecorativeButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * @description:支付二维码界面
 */
public class PayActivity extends BaseActivity<PayContract.View, PayPresenter, PayModel> implements PayContract.View {

    @BindView(R.id.btn_back)
    DecorativeButton btnBack;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.iv_zhifubao)
    ImageView ivZhifubao;
    @BindView(R.id.btn_cancle_pay)
    DecorativeButton btnCanclePay;
    @BindView(R.id.btn_buy_retry)
    DecorativeButton btnBuyRetry;
    @BindView(R.id.btn_home)
    DecorativeButton btnHome;
    @BindView(R.id.btn_look_order)
    DecorativeButton btnLookOrder;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.rl_pay_qrcode)
    RelativeLayout rlPayQrcode;
    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;
    @BindView(R.id.rl_pay_success)
    RelativeLayout rlPaySuccess;
    @BindView(R.id.rl_pay_error)
    RelativeLayout rlPayError;

    /**
     * Order number from the Intent extra "ordersn"; it is sent with both the QR code request and
     * every payment poll.
     */
    private String orderSn;

    private PayQRCodeEntity payQRCodeEntity;
    /**
     * Wall-clock expiry of the QR codes in milliseconds, set when the codes load and checked by
     * the retry button.
     */
    private long endTime;
    private Observable mObservable;
    private Disposable disposable;

    @Override
    public int getContentLayout() {
        return R.layout.activity_pay;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        DaggerHttpComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void bindView(View root, Bundle savedInstanceState) {
        // A missing "total_fee" extra gives 0, so the label reads "0.0元" rather than failing.
        double price = getIntent().getDoubleExtra("total_fee", 0);
        orderSn = getIntent().getStringExtra("ordersn");
        String addr = getIntent().getStringExtra("addr_detail");
        tvPrice.setText("支付金额:" + price + "元      订单:" + orderSn);
        tvAddr.setText(addr);
    }

    @Override
    public void initData() {
        // This relies on orderSn having been set by bindView; if it has not, the request carries
        // null.
        getMvpPresenter().payQRCode(orderSn);
    }

    @Override
    public void loadPayQRCodeInfo(PayQRCodeEntity entity) {
        payQRCodeEntity = entity;
        // The same pixel size is used for width and height, so both QR bitmaps are square and the
        // same size.
        int width = this.getResources().getDimensionPixelOffset(R.dimen.x422);
        ivWeixin.setImageBitmap(TMallUtils.generateBitmap(this, payQRCodeEntity.getWxQrCode(), width, width));
        ivZhifubao.setImageBitmap(TMallUtils.generateBitmap(this, payQRCodeEntity.getAliQrCode(), width, width));
        long start_time = System.currentTimeMillis();
        //过期时间20min,也就是1200s
        endTime = start_time + 1200l * 1000;
        Date date = new Date(endTime);
        // Only the time of day is shown; for example, codes loaded at 14:05:00 show 14:25:00.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String endDateStr = sdf.format(date);
        tvTime.setText(endDateStr);
        // Polling starts only after the codes are on screen, so a failed code request never starts
        // it.
        loadOrderPayInfo();
    }

    @Override
    public void loadPayScanInfo(PayScanEntity entity) {
        // Only a result of 1 counts as paid; any other value leaves the QR panel up and the
        // polling running.
        if (entity.getResult() == 1) {
            rlPayQrcode.setVisibility(View.GONE);
            rlPaySuccess.setVisibility(View.VISIBLE);
            // Disposing here also drops the completion callback, so a paid order never falls
            // through to the error panel. The disposable is already set, because the first tick
            // comes 2 seconds after subscribe returns.
            disposable.dispose();
        }
    }

    /**
     * @description:扫码支付
     */
    private void loadOrderPayInfo() {
        // The first tick comes after 2 seconds, and takeUntil completes the stream when the
        // 5-minute timer fires, which gives about 150 polls per round.
        mObservable = Observable.interval(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .takeUntil(Observable.timer(5, TimeUnit.MINUTES));
        // Ticks are moved to the main thread because the presenter call and the view changes below
        // must run there.
        disposable = mObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        getMvpPresenter().payScan(orderSn);
                    }
                }, new Consumer<Throwable>() {
                    // Errors from the stream are ignored, and no error panel is shown for them.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    // This completion callback runs only when the 5-minute window ends without the
                    // subscription having been disposed.
                    @Override
                    public void run() throws Exception {
                        rlPayQrcode.setVisibility(View.GONE);
                        rlPayError.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the screen stops the polling.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_cancle_pay, R.id.btn_buy_retry,R.id.btn_look_order,R.id.btn_home})
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and cancel share this branch and simply close the screen.
            case R.id.btn_back:
            case R.id.btn_cancle_pay:
                finish();
                break;
            case R.id.btn_buy_retry:
                rlPayError.setVisibility(View.GONE);
                rlPayQrcode.setVisibility(View.VISIBLE);
                btnCanclePay.redrawFocus();
                // For example, if polling ends at 14:10 and endTime is 14:25, retry starts another
                // 5-minute round; after 14:25 the screen closes instead.
                long cur_time = System.currentTimeMillis();
                if (cur_time < endTime) {
                    loadOrderPayInfo();
                } else {
                    finish();
                }
                break;
            case R.id.btn_look_order:
                startActivity(new Intent(this, UserOrderListActivity.class));
                finish();
                break;
            case R.id.btn_home:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }
}
