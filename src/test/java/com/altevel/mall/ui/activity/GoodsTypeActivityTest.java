/*
 * Exercises GoodsTypeActivity, which shows top categories in a ListView on the left and
 * second-level groups with their sub-categories in a RecyclerView. The tests browse the tree and
 * open the goods list of a sub-category, follow an OPEN_CATEGORY action that names only a top
 * category, check that a selection made while moving only loads after half a second of rest, and
 * check the offline start. Every test closes its activities afterwards through Shop.closeAll.
 */
package com.altevel.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.altevel.mall.R;
import com.altevel.mall.utils.ActionUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GoodsTypeActivityTest {

    @After
    public void close() {
        Shop.closeAll();
    }

    /**
     * Reads the name of the second-level group shown in the first child, which is the first group
     * on screen for the chosen top category.
     */
    private static String header(RecyclerView content) {
        return ((TextView) content.getChildAt(0).findViewById(R.id.tv_second_name)).getText().toString();
    }

    @Test
    public void browsesTheTreeAndOpensTheGoodsListOfASubCategory() {
        // The content is filled asynchronously, so the test waits for a child before reading any
        // header.
        GoodsTypeActivity activity = Shop.open(GoodsTypeActivity.class, new Intent("com.altevel.action.OPEN_GOODS_TYPE"));
        ListView top = activity.findViewById(R.id.lv_goods_type);
        RecyclerView content = activity.findViewById(R.id.recyclerView);
        Shop.until(() -> content.getChildCount() > 0);
        assertEquals(3, top.getCount());
        assertEquals("手机通讯", header(content));
        View phones = content.getChildAt(0).findViewById(R.id.rl_item_0);
        assertEquals("手机", ((TextView) phones.findViewById(R.id.tv_item_0)).getText().toString());
        // Idling after the click lets the activity start run, so that Shop.next can pick up the
        // GoodsListActivity it opened.
        phones.performClick();
        Shop.idle();

        GoodsListActivity list = Shop.next(GoodsListActivity.class);
        Shop.until(() -> list.findViewById(R.id.tv_select_index).getVisibility() == View.VISIBLE);
        assertEquals("手机数码-手机通讯-手机", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        // The phone sub-category lists 5 goods.
        assertEquals("1/5", ((TextView) list.findViewById(R.id.tv_select_index)).getText().toString());
    }

    @Test
    public void aHomeCellWithOnlyATopCategoryOpensThePageOnIt() {
        Map<String, String> params = new HashMap<>();
        // Action params are strings, so cat0 carries the category as JSON text with its catId and
        // name.
        params.put("cat0", "{\"catId\":3,\"name\":\"居家生活\"}");
        // The first GoodsTypeActivity only serves as the host that starts the action. The intent
        // it starts is opened as a second activity on the next line.
        ActionUtils.openActivityForAction(Shop.open(GoodsTypeActivity.class, new Intent("com.altevel.action.OPEN_GOODS_TYPE")), "OPEN_CATEGORY", params);
        GoodsTypeActivity activity = Shop.open(GoodsTypeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView content = activity.findViewById(R.id.recyclerView);
        // Category 3 shows its own second-level groups, so the header changes from the default
        // one.
        Shop.until(() -> content.getChildCount() > 0 && header(content).equals("烹饪锅具"));
    }

    @Test
    public void aCategoryPickedOnTheMoveLoadsOnlyAfterHalfASecondOfRest() {
        GoodsTypeActivity activity = Shop.open(GoodsTypeActivity.class, new Intent("com.altevel.action.OPEN_GOODS_TYPE"));
        ListView top = activity.findViewById(R.id.lv_goods_type);
        RecyclerView content = activity.findViewById(R.id.recyclerView);
        Shop.until(() -> content.getChildCount() > 0);
        // The two selections come 300 ms apart, and each one restarts the half-second rest. After
        // 600 ms the content therefore still shows the first category.
        top.setSelection(1);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        top.setSelection(2);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Shop.settle();
        assertEquals("手机通讯", header(content));
        // the looper's clock moves only when the test moves it: on until the half second of rest has passed
        Shop.until(() -> {
            // Each poll advances the clock by 100 ms, so the pending load fires as soon as the
            // rest is long enough.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return header(content).equals("烹饪锅具");
        });
    }

    @Test
    public void withoutNetworkShowsTheOfflineMarkAndLoadsNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared before the activity opens, so its first check already finds no
        // connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        GoodsTypeActivity activity = Shop.open(GoodsTypeActivity.class, new Intent("com.altevel.action.OPEN_GOODS_TYPE"));
        Shop.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_no_net_work).getVisibility());
        // Without a network the top category list gets no adapter at all.
        assertNull(((ListView) activity.findViewById(R.id.lv_goods_type)).getAdapter());
    }
}
