/*
 * Drives the goods detail screen through the Shop helper: opening it for a sku over a special
 * screen, reading its detail and spec pages, switching specs, marking favourites and buying. Tests
 * wait with Shop.until or Shop.settle for updates that depend on network answers. The @After
 * method closes every opened screen and signs out, so no screen or sign-in carries into the next
 * test.
 */
package com.altevel.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.GoodsDetailEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    @After
    public void close() {
        Shop.closeAll();
        Shop.signOut();
    }

    /**
     * The detail screen of a home tile (OPEN_DETAIL with its sku), over another screen as in the app
     * (the loading dialog goes onto the top screen).
     */
    static GoodsDetailActivity openDetail(String sku) {
        Shop.open(SpecialActivity.class, new Intent("com.altevel.action.OPEN_GOODS_SPECIAL").putExtra("collectionId", "12"));
        GoodsDetailActivity activity = Shop.open(GoodsDetailActivity.class, new Intent("com.altevel.action.OPEN_GOODS_DETAIL").putExtra("sku", sku));
        // The detail counts as loaded once page 0 has its state view; callers then read texts on
        // both pages.
        Shop.until(() -> page(activity, 0).findViewById(R.id.tv_state) != null);
        return activity;
    }

    /** Page 0 (detail) or 1 (specs, quantity, buying) of the detail screen. */
    static View page(GoodsDetailActivity activity, int index) {
        // Relies on the fragment manager listing the detail fragment at index 0 and the spec
        // fragment at index 1.
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for the first WebView under the view, or null if there is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The spec row of the given dimension on page 1, or the bottom bar for null. */
    static View row(GoodsDetailActivity activity, int position) {
        RecyclerView rows = page(activity, 1).findViewById(R.id.recycle_view);
        // Waits until the adapter is set and the holder at that position is laid out, so the
        // lookup below does not return null.
        Shop.until(() -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsNamePricePictureStockAndDescription() {
        GoodsDetailActivity activity = openDetail("1001");
        View page = page(activity, 0);
        assertEquals("星河手机 黑色 64G", text(page, R.id.tv_name));
        assertEquals("￥1999.0", text(page, R.id.tv_price));
        assertEquals("有货", text(page, R.id.tv_state));
        // The description HTML is read from the WebView's last loadData call. It is expected to
        // hold the picture as an img tag, and also the spec heading and the 64G value.
        Shop.until(() -> webView(page) != null);
        String html = shadowOf(webView(page)).getLastLoadData().data;
        assertTrue(html.contains("<img src=\"http://img.example/goods/1001-1.png\">"));
        assertTrue(html.contains("规格参数") && html.contains("64G"));
        assertEquals("星河手机 黑色 64G", text(page(activity, 1), R.id.tv_title));

        // A second detail screen opens on top of the first, and sku 1003 is expected to show the
        // other stock text.
        GoodsDetailActivity outOfStock = openDetail("1003");
        assertEquals("无货", text(page(outOfStock, 0), R.id.tv_state));
    }

    @Test
    public void withoutASkuOnlySaysSo() {
        Shop.open(SpecialActivity.class, new Intent("com.altevel.action.OPEN_GOODS_SPECIAL").putExtra("collectionId", "12"));
        GoodsDetailActivity activity = Shop.open(GoodsDetailActivity.class, new Intent("com.altevel.action.OPEN_GOODS_DETAIL"));
        // With no sku extra, the screen is expected to show only the goods_sku_error toast and
        // leave the detail list empty.
        Shop.settle();
        assertEquals(activity.getString(R.string.goods_sku_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) page(activity, 0).findViewById(R.id.recycle_view)).getAdapter().getItemCount());
    }

    /**
     * Opens the spec row with its switch button, then clicks the value at the given index in its
     * flow layout.
     */
    private static void pick(GoodsDetailActivity activity, int row, int value) {
        View spec = row(activity, row);
        spec.findViewById(R.id.btn_switch).performClick();
        ((ViewGroup) spec.findViewById(R.id.flow_layout)).getChildAt(value).performClick();
    }

    /**
     * Waits until page 0 shows the expected name, then settles so the rest of the reload finishes
     * before the next step.
     */
    private static void until(GoodsDetailActivity activity, String name) {
        Shop.until(() -> text(page(activity, 0), R.id.tv_name).equals(name));
        Shop.settle();
    }

    @Test
    public void choosingAnotherSpecReloadsTheDetailOfThatSkuWhileAPageOfTheSameGoodsWaitsBelow() {
        // Opening 1001 first and waiting for its bottom bar leaves a page of the same goods below
        // the 1002 screen.
        row(openDetail("1001"), 2);
        GoodsDetailActivity activity = openDetail("1002");
        // Sku 1002 is expected to show 128G in row 1. Picking value 0 there goes back to black
        // 64G. Picking value 1 in row 0 then moves to white 64G, which shows the other stock text,
        // and the colour row shows the new choice.
        assertEquals("128G", text(row(activity, 1), R.id.tv_content));
        pick(activity, 1, 0);
        until(activity, "星河手机 黑色 64G");
        pick(activity, 0, 1);
        until(activity, "星河手机 白色 64G");
        assertEquals("无货", text(page(activity, 0), R.id.tv_state));
        assertEquals("白色", text(row(activity, 0), R.id.tv_content));
        // Picking 128G while white is chosen is expected to land on black 128G, and the colour row
        // follows.
        pick(activity, 1, 1);
        until(activity, "星河手机 黑色 128G");
        assertEquals("黑色", text(row(activity, 0), R.id.tv_content));
    }

    /** Each format view posts the skus of its choice; white with 128G has none. */
    @Test
    public void aChoiceThatMatchesNoSkuDoesNotHoldUpTheNext() {
        // The sku lists are posted straight to the default EventBus, as the format views would
        // post them. After the last list the screen is still expected to reach black 128G.
        GoodsDetailActivity activity = openDetail("1001");
        row(activity, 2);
        EventBus.getDefault().post(Collections.singletonList("1003"));
        EventBus.getDefault().post(Collections.singletonList("1002"));
        EventBus.getDefault().post(Arrays.asList("1001", "1002"));
        EventBus.getDefault().post(Collections.singletonList("1002"));
        until(activity, "星河手机 黑色 128G");
    }

    @Test
    public void marksAndUnmarksAFavouriteOfTheSkuShownAndAsksASignedOutUserToSignIn() {
        GoodsDetailActivity activity = openDetail("1021");
        // While signed out, a click on the favourite is expected to show the user_not_login toast
        // and start the WeChat login action. The mark stays unset.
        View favourite = row(activity, 1).findViewById(R.id.iv_collection);
        favourite.performClick();
        Shop.idle();
        assertEquals(activity.getString(R.string.user_not_login), ShadowToast.getTextOfLatestToast());
        assertEquals("com.altevel.action.OPEN_WECHAT_LOGIN", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertFalse(favourite.isSelected());

        // Once signed in, the click is expected to set the mark before anything is idled.
        Shop.signIn();
        favourite.performClick();
        assertTrue(favourite.isSelected());
        Shop.settle();
        // Switching to the 65-inch sku shows an unset mark, and switching back shows it set again,
        // so the mark follows the sku shown.
        pick(activity, 0, 1);
        until(activity, "明光电视 65英寸");
        assertFalse(row(activity, 1).findViewById(R.id.iv_collection).isSelected());
        pick(activity, 0, 0);
        Shop.until(() -> row(activity, 1).findViewById(R.id.iv_collection).isSelected());

        // A second click unsets the mark. A newly opened screen for 1021 then reads the unset
        // state back.
        row(activity, 1).findViewById(R.id.iv_collection).performClick();
        Shop.settle();
        View again = row(openDetail("1021"), 1).findViewById(R.id.iv_collection);
        Shop.settle();
        assertFalse(again.isSelected());
    }

    @Test
    public void setsAQuantityAndBuysNowButNotGoodsThatCannotBeBought() {
        Shop.signIn();
        GoodsDetailActivity activity = openDetail("1001");
        View bar = row(activity, 2);
        // Starting from 1, three plus clicks and one minus click leave 3. The expected total,
        // 5997.0, is 3 × 1999.0, the price of sku 1001.
        bar.findViewById(R.id.tv_plus).performClick();
        bar.findViewById(R.id.tv_plus).performClick();
        bar.findViewById(R.id.tv_plus).performClick();
        bar.findViewById(R.id.tv_reduce).performClick();
        assertEquals("3", text(bar, R.id.tv_count));
        assertEquals("5997.0", text(bar, R.id.tv_total_price));
        assertEquals(activity.getString(R.string.detail_buy_now), text(bar, R.id.btn_buy));
        bar.findViewById(R.id.btn_buy).performClick();
        // Buying is expected to start OrderDetailActivity with the goods under goods_detail,
        // carrying sku 1001 and count 3.
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        GoodsDetailEntity goods = (GoodsDetailEntity) order.getSerializableExtra("goods_detail");
        assertEquals("1001", goods.getSku());
        assertEquals(3, goods.getCount());

        // For sku 1026 and sku 1024, the button and total show other texts, and their clicks are
        // expected to start nothing. The null from getNextStartedActivity below confirms that no
        // activity was queued after the order screen.
        View offShelf = row(openDetail("1026"), 0);
        assertEquals(activity.getString(R.string.goods_sku_detail_error2), text(offShelf, R.id.btn_buy));
        offShelf.findViewById(R.id.btn_buy).performClick();
        View noPrice = row(openDetail("1024"), 0);
        assertEquals(activity.getString(R.string.detail_no_price), text(noPrice, R.id.tv_total_price));
        noPrice.findViewById(R.id.btn_buy).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
