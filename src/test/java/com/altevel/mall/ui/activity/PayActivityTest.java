/*
 * Drives the pay screen under Robolectric: `pay()` sets a Beijing default address, buys one unit
 * of sku 1012 from the order-detail screen, follows the intent that buying starts into PayActivity
 * and waits for its QR bitmap. The tests then read the screen's texts, and by reflection its
 * private `disposable` (the payment polling) and `endTime`. The first test checks the order,
 * amount, address, a deadline twenty minutes ahead, that polling stays live while unpaid, and that
 * it is disposed once the screen is closed. The second checks that a retry polls again only while
 * `endTime` lies ahead. `@After` closes every opened screen and signs the device out so the next
 * test starts clean.
 */
package com.altevel.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevel.mall.R;
import com.altevel.mall.StandIn;

import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @After
    public void close() {
        // Closing comes before signing out so no open screen is still listening when the device's
        // sign-in ends.
        Shop.closeAll();
        Shop.signOut();
    }

    /** An order of one charger to Beijing, placed: the pay screen with its QR codes shown. */
    private static PayActivity pay() {
        OrderDetailActivityTest.defaultAddress(OrderDetailActivityTest.BEIJING);
        OrderDetailActivity order = OrderDetailActivityTest.buy("1012", 1);
        // The total comes from an asynchronous request, so buying before "￥67.0" appears would
        // click a screen whose order is not loaded yet.
        OrderDetailActivityTest.until(order, R.id.tv_total_price, "￥67.0");
        Shop.click(order.findViewById(R.id.btn_buy));
        // Placing the order answers on another thread, so the PayActivity intent is queued only
        // some time after the click.
        Shop.until(() -> Shop.started() != null);
        PayActivity pay = Shop.next(PayActivity.class);
        ImageView weixin = pay.findViewById(R.id.iv_weixin);
        // The WeChat QR view holds a BitmapDrawable only once the codes have been built, which is
        // the state the tests start from.
        Shop.until(() -> weixin.getDrawable() instanceof BitmapDrawable);
        return pay;
    }

    private static Field field(PayActivity pay, String name) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared in PayActivity itself, and setAccessible
        // lets the test read and write the private ones.
        Field field = PayActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Disposable polling(PayActivity pay) throws ReflectiveOperationException {
        return (Disposable) field(pay, "disposable").get(pay);
    }

    @Test
    public void placesTheOrderShowsThePayQrCodesAndKeepsWaitingWhileUnpaidUntilClosed() throws Exception {
        PayActivity pay = pay();
        String orderSn = pay.getIntent().getStringExtra("ordersn");
        assertEquals("北京朝阳区三环以内1号", StandIn.start().order(orderSn).get("address").getAsString());
        assertEquals("支付金额:67.0元      订单:" + orderSn, ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("张三/13800000000/北京朝阳区三环以内1号", ((TextView) pay.findViewById(R.id.tv_addr)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) pay.findViewById(R.id.iv_zhifubao)).getDrawable()).getBitmap());
        // The screen shows only HH:mm:ss, so both times are parsed through the same format; this
        // drops the date and compares clock times only.
        long deadline = new SimpleDateFormat("HH:mm:ss").parse(((TextView) pay.findViewById(R.id.tv_time)).getText().toString()).getTime();
        long expected = new SimpleDateFormat("HH:mm:ss").parse(new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis() + 20 * 60 * 1000))).getTime();
        assertTrue(expected - deadline >= 0 && expected - deadline <= 5000);
        // The longs widen to doubles for the assertEquals overload that takes a delta, so endTime
        // may differ from now plus 20 minutes by up to 5 s.
        assertEquals(field(pay, "endTime").getLong(pay), System.currentTimeMillis() + 20 * 60 * 1000, 5000);

        // Real time has to pass because the polling runs on other threads; settle then runs what
        // those threads posted, and an unpaid order must leave the QR panel up.
        Thread.sleep(4500);
        Shop.settle();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_pay_qrcode).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.rl_pay_success).getVisibility());
        assertFalse(polling(pay).isDisposed());

        Shop.click(pay.findViewById(R.id.btn_cancle_pay));
        assertTrue(pay.isFinishing());
        Shop.closeAll();
        // Cancelling only marks the screen finishing; disposal is checked after closeAll has taken
        // the screen through destroy.
        assertTrue(polling(pay).isDisposed());
    }

    /** A retry (offered once five minutes of polling ended unpaid). */
    @Test
    public void aRetryPollsAgainWithinTheTwentyMinutesOfTheQrCodesAndClosesAfter() throws Exception {
        PayActivity pay = pay();
        Disposable first = polling(pay);
        // Disposing by hand leaves the screen with no live polling, which is the state in which
        // the retry button is meant to be pressed.
        first.dispose();
        Shop.click(pay.findViewById(R.id.btn_buy_retry));
        assertFalse(pay.isFinishing());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_pay_qrcode).getVisibility());
        assertFalse(polling(pay).isDisposed());
        // A retry stores a new Disposable instead of reviving the old one.
        assertNotSame(first, polling(pay));

        polling(pay).dispose();
        // Setting endTime 1 ms in the past makes the QR codes' time count as spent, so the next
        // retry finishes the screen instead of polling.
        field(pay, "endTime").set(pay, System.currentTimeMillis() - 1);
        Shop.click(pay.findViewById(R.id.btn_buy_retry));
        assertTrue(pay.isFinishing());
    }
}
