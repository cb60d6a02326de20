package com.altevel.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.CategoryBean;
import com.altevel.mall.mvp.model.entity.GoodsListEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {

    @After
    public void close() {
        Shop.closeAll();
    }

    /** The goods list of a home tile that names three category levels (towels: 45 goods). */
    private GoodsListActivity openTowels() {
        Map<String, CategoryBean.Item> params = new HashMap<>();
        params.put("cat0", item(3, "居家生活"));
        params.put("cat1", item(32, "家纺"));
        params.put("cat2", item(321, "毛巾"));
        CategoryBean bean = new CategoryBean();
        bean.setParams(params);
        Intent intent = new Intent("com.altevel.action.OPEN_GOODS_LIST").putExtra("formId", 1).putExtra("params", bean);
        GoodsListActivity activity = Shop.open(GoodsListActivity.class, intent);
        GridView grid = activity.findViewById(R.id.gv_shop_list);
        Shop.until(() -> grid.getAdapter() != null);
        return activity;
    }

    private static CategoryBean.Item item(int id, String name) {
        CategoryBean.Item item = new CategoryBean.Item();
        item.setCatId(id);
        item.setName(name);
        return item;
    }

    private static List<GoodsListEntity.DataListBean> goods(GoodsListActivity activity) {
        GridView grid = activity.findViewById(R.id.gv_shop_list);
        List<GoodsListEntity.DataListBean> list = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            list.add((GoodsListEntity.DataListBean) grid.getAdapter().getItem(i));
        }
        return list;
    }

    /** Moves the grid's selection near the end, so the next page loads, and waits for all 45. */
    private static List<GoodsListEntity.DataListBean> allPages(GoodsListActivity activity) {
        GridView grid = activity.findViewById(R.id.gv_shop_list);
        Shop.until(() -> grid.getAdapter().getCount() == 40 && grid.getChildCount() > 0);
        grid.requestFocus();
        grid.setSelection(36);
        Shop.until(() -> grid.getAdapter().getCount() == 45);
        return goods(activity);
    }

    private static void menu(GoodsListActivity activity, int row) {
        ListView menu = activity.findViewById(R.id.lv_menu);
        GridView grid = activity.findViewById(R.id.gv_shop_list);
        Object before = grid.getAdapter();
        menu.performItemClick(menu.getChildAt(row), row, row);
        if (row < 3) {
            Shop.until(() -> grid.getAdapter() != before);
        }
    }

    @Test
    public void loadsPageAfterPageAsTheSelectionNearsTheEndAndStopsAtTheTotal() {
        GoodsListActivity activity = openTowels();
        TextView index = activity.findViewById(R.id.tv_select_index);
        assertEquals("居家生活-家纺-毛巾", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1/45", index.getText().toString());
        assertEquals(45, allPages(activity).size());
        assertEquals("纯棉毛巾 45号", goods(activity).get(44).getName());

        GridView grid = activity.findViewById(R.id.gv_shop_list);
        grid.setSelection(44);
        Shop.idle();
        Shop.settle();
        assertEquals("45/45", index.getText().toString());
        assertEquals(45, grid.getAdapter().getCount());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sortsEveryPageBySalesPriceBothWaysAndNewness() {
        GoodsListActivity activity = openTowels();
        allPages(activity);
        menu(activity, 1);
        List<GoodsListEntity.DataListBean> cheapest = allPages(activity);
        for (int i = 1; i < 45; i++) {
            assertTrue(cheapest.get(i - 1).getPrice() <= cheapest.get(i).getPrice());
        }
        menu(activity, 1);
        List<GoodsListEntity.DataListBean> dearest = allPages(activity);
        for (int i = 1; i < 45; i++) {
            assertTrue(dearest.get(i - 1).getPrice() >= dearest.get(i).getPrice());
        }
        menu(activity, 0);
        List<GoodsListEntity.DataListBean> bestSold = allPages(activity);
        assertEquals("纯棉毛巾 9号", bestSold.get(40).getName());
        menu(activity, 2);
        List<GoodsListEntity.DataListBean> newest = allPages(activity);
        assertEquals("纯棉毛巾 41号", newest.get(0).getName());
        assertEquals("纯棉毛巾 40号", newest.get(40).getName());
    }

    @Test
    public void filtersByABrandAndBackToAll() {
        GoodsListActivity activity = openTowels();
        menu(activity, 3);
        View brands = activity.findViewById(R.id.view_brand);
        assertEquals(View.VISIBLE, brands.getVisibility());
        ListView brandList = activity.findViewById(R.id.lv_goods_list_brand);
        assertEquals(4, brandList.getCount());
        assertEquals("全部", brandList.getAdapter().getItem(0));
        assertEquals("棉乡", brandList.getAdapter().getItem(1));
        GridView grid = activity.findViewById(R.id.gv_shop_list);
        Object before = grid.getAdapter();
        brandList.performItemClick(null, 1, 1);
        Shop.until(() -> grid.getAdapter() != before);
        assertEquals("居家生活-家纺-毛巾-棉乡", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(15, grid.getAdapter().getCount());
        for (GoodsListEntity.DataListBean bean : goods(activity)) {
            assertTrue(bean.getName(), (Integer.parseInt(bean.getName().replaceAll("\\D", "")) - 1) % 3 == 0);
        }

        menu(activity, 3);
        Object filtered = grid.getAdapter();
        brandList.performItemClick(null, 0, 0);
        Shop.until(() -> grid.getAdapter() != filtered);
        assertEquals(40, grid.getAdapter().getCount());
        assertEquals("1/45", ((TextView) activity.findViewById(R.id.tv_select_index)).getText().toString());
    }
}
