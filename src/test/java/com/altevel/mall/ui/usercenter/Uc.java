package com.altevel.mall.ui.usercenter;

import static com.altevel.mall.ui.activity.Shop.idle;
import static com.altevel.mall.ui.activity.Shop.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.altevel.common.utils.Utils;
import com.altevel.mall.StandIn;
import com.altevel.mall.config.TmsHelper;
import com.altevel.mall.ui.activity.Shop;
import com.altevel.mall.mvp.model.entity.AfterServiceEntity;
import com.altevel.mall.mvp.model.entity.Order;
import com.altevel.mall.mvp.model.entity.RequestPayOrderEntity;
import com.altevel.mall.mvp.model.service.MallApiService;
import com.altevel.mall.ui.usercenter.manager.AccountActionManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helper of the user-centre tests (not a test): opens screens as the app does, against the
 * stand-in server, runs the main looper until the stand-in's answers have arrived, and signs a
 * user in through the app's own WeChat QR sign-in (the stand-in's phone path scans the ticket).
 */
final class Uc {
    static final String WECHAT_LOGIN = "com.altevel.action.OPEN_WECHAT_LOGIN";

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new LinkedHashMap<>();
    private static Glide hooked;

    private Uc() {
    }

    /** Starts the activity that the manifest names for this intent (its action or its class). */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        StandIn.start();
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(cls.getName(), info.activityInfo.name);
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** The screen comes back to the front (e.g. after a screen it started has closed). */
    static void resume(Activity activity) {
        CONTROLLERS.get(activity).pause().resume();
        idle();
    }

    static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The intent the last screen started, opened as that screen. */
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return open(cls, intent);
    }

    static void click(Activity activity, int id) {
        Shop.click(activity.findViewById(id));
    }

    /** Clicks the row at this position once the list has laid it out. */
    static void clickItem(RecyclerView list, int position) {
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        Shop.click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Clicks the row of a list of texts (the region lists) that shows this text. */
    static void clickItem(RecyclerView list, String text) {
        until(() -> row(list, text) != null);
        Shop.click(row(list, text));
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    /** The screen comes back after another one closed (onRestart). */
    static void back(Activity activity) {
        CONTROLLERS.get(activity).pause().stop().restart().start().resume();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for this toast (the app shows its messages as toasts); the next wait needs a new one. */
    static void toast(int stringId) {
        String expected = RuntimeEnvironment.getApplication().getString(stringId);
        until(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** Signs the user of this phone in through the app's WeChat QR screen; the stand-in's phone path scans. */
    static void signIn(String phone) {
        wechatImagesOverHttp();
        WxLoginActivity login = open(WxLoginActivity.class, new Intent(WECHAT_LOGIN));
        scanUntilSignedIn(phone);
        assertTrue(login.isFinishing());
    }

    /** The phone scans the newest QR ticket until the sign-in screen has polled its user in. */
    static void scanUntilSignedIn(String phone) {
        until(() -> {
            StandIn.scanQrCode(phone);
            return AccountActionManager.isLogin();
        });
    }

    /** The app's own mall API service (signed requests through its interceptors), for setting up state. */
    static MallApiService api() {
        return Utils.getApp().getAppComponent().repositoryManager().obtainRetrofitService(MallApiService.class);
    }

    /** An order of one of each sku, placed through the app's API, then set to this state (3 paid, 4 complete). */
    static String placeOrder(int state, int... skus) {
        RequestPayOrderEntity request = new RequestPayOrderEntity();
        request.setName("张三");
        request.setPhone("13800001234");
        request.setProvinceId(1);
        request.setCityId(72);
        request.setCountyId(2799);
        request.setDetail("建国路1号");
        Map<String, Integer> products = new LinkedHashMap<>();
        for (int sku : skus) {
            products.put(String.valueOf(sku), 1);
        }
        request.setProducts(products);
        String orderSn = api().payOrder(request).blockingFirst().getData().getOrderSn();
        StandIn.setOrderState(orderSn, state);
        return orderSn;
    }

    /** The after-sale form a phone sent for the first product of this order, posted through the app's API. */
    static AfterServiceEntity afterSaleForm(String orderSn) {
        Order.Product product = api().getOrderDetail(orderSn).blockingFirst().getData().getProduct().get(0);
        AfterServiceEntity form = new AfterServiceEntity();
        form.setChildTradeNo(product.getChild_trade_no());
        form.setProductId(product.getProduct_id());
        form.setCount(1);
        form.setServiceType(10);
        form.setReason("屏幕有划痕");
        form.setPhone("13800001234");
        return form;
    }

    /** The push server's part: a message of this type ("102" address, "103" after-sale) with this info. */
    static void push(String type, Object info) {
        JsonObject custom = new JsonObject();
        custom.addProperty("type", type);
        custom.addProperty("info", new Gson().toJson(info));
        JsonObject body = new JsonObject();
        body.add("custom", custom);
        JsonObject message = new JsonObject();
        message.add("body", body);
        assertTrue(PushAgent.deliverMessage(message.toString()));
        idle();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * After a test: its screens are destroyed (so they leave EventBus) and the stand-in forgets the
     * device's sign-in (the app's log out is local only), so later tests find neither.
     */
    static void close() {
        for (ActivityController<?> controller : CONTROLLERS.values()) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        CONTROLLERS.clear();
        StandIn.signOut(TmsHelper.getInstance().getDeviceID());
    }

    /**
     * The QR image of WeChat sign-in is an https URL; the stand-in (no TLS) answers it over http.
     * Glide is told so, for that host only.
     */
    static void wechatImagesOverHttp() {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        if (glide == hooked) {
            return;
        }
        hooked = glide;
        glide.getRegistry().prepend(String.class, InputStream.class,
                new ModelLoaderFactory<String, InputStream>() {
                    @Override
                    public ModelLoader<String, InputStream> build(MultiModelLoaderFactory factory) {
                        return new ModelLoader<String, InputStream>() {
                            @Override
                            public LoadData<InputStream> buildLoadData(String model, int width, int height, Options options) {
                                GlideUrl url = new GlideUrl(model.replaceFirst("^https:", "http:"));
                                return new LoadData<>(url, new HttpUrlFetcher(url, 5000));
                            }

                            @Override
                            public boolean handles(String model) {
                                return model.startsWith("https://mp.weixin.qq.com/");
                            }
                        };
                    }

                    @Override
                    public void teardown() {
                    }
                });
    }
}
