/*
 * Opens a special collection through its manifest action with collectionId 11, waits for the goods
 * grid, and checks four goods, two brands and the 暂无报价 text of a goods with no price. Picking the
 * second brand replaces the grid's adapter with two goods, and clicking one starts
 * GoodsDetailActivity with sku 1022. With no active network a click starts nothing and shows the
 * net_is_not_conn toast.
 */
package com.altevel.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.GoodsListEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest {

    @After
    public void close() {
        Shop.closeAll();
    }

    @Test
    public void listsTheGoodsOfASpecialAndFiltersThemByBrand() {
        Intent intent = new Intent("com.altevel.action.OPEN_GOODS_SPECIAL").putExtra("collectionId", "11");
        SpecialActivity activity = Shop.open(SpecialActivity.class, intent);
        GridView grid = activity.findViewById(R.id.gv_content);
        ListView brands = activity.findViewById(R.id.lv_menu);
        Shop.until(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        assertEquals(4, grid.getCount());
        assertEquals(2, brands.getCount());
        assertEquals("清风", brands.getAdapter().getItem(0));
        assertEquals("暂无报价", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_price)).getText().toString());

        // Filtering installs a new adapter, so the test waits for the adapter's identity to
        // change, not for its count.
        Object before = grid.getAdapter();
        brands.performItemClick(null, 1, 1);
        Shop.until(() -> grid.getAdapter() != before);
        assertEquals(2, grid.getCount());
        // The filtered grid holds DataListBean items, and the first is 明光电视 55英寸.
        assertEquals("明光电视 55英寸", ((GoodsListEntity.DataListBean) grid.getItemAtPosition(0)).getName());

        grid.performItemClick(null, 1, 1);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1022", detail.getStringExtra("sku"));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the activity reads as having no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        grid.performItemClick(null, 0, 0);
        // The toast is posted, so the looper must run before it can be read.
        Shop.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(activity.getString(R.string.net_is_not_conn), ShadowToast.getTextOfLatestToast());
    }
}
