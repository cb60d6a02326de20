/*
 * Tests the order confirmation screen reached from a goods detail page's buy button while signed
 * in through Shop. The default address is stored in shared preferences under default_addr as Gson
 * JSON, with an empty string meaning none. The static helpers buy, addGoods and address are
 * package-visible for other tests. The tests cover freight and totals, stock by region, the
 * invoice dialog and invoice push messages, adding goods through the add-goods dialog, and editing
 * counts in the out-of-stock dialog. Each test ends by closing all activities and signing out.
 */
package com.altevel.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevel.common.utils.SharedPreferenceUtils;
import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.Address;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.usercenter.UserAddrActivity;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @After
    public void close() {
        Shop.closeAll();
        // Signing out leaves the next test's buy to sign in again.
        Shop.signOut();
    }

    /**
     * Takes province, city, county and town ids. A town id of 0 is used for the Beijing address.
     */
    static Address address(int province, int city, int county, int town, String region) {
        Address address = new Address();
        address.setName("张三");
        address.setPhone("13800000000");
        address.setAddre(region);
        address.setDetail("1号");
        address.setProvinceId(province);
        address.setCityId(city);
        address.setCountyId(county);
        address.setTownId(town);
        return address;
    }

    /**
     * Goods 1004 is out of stock for the Guangdong address, as two of the tests show.
     */
    static final Address BEIJING = address(1, 72, 2799, 0, "北京朝阳区三环以内");
    static final Address GUANGDONG = address(2, 201, 2011, 52001, "广东广州市天河区石牌街道");

    /** The address the user centre stores as the default one (null: none). */
    static void defaultAddress(Address address) {
        // An empty string is stored for null rather than removing the key.
        SharedPreferenceUtils.newInstance(RuntimeEnvironment.getApplication())
                .saveString("default_addr", address == null ? "" : new Gson().toJson(address));
    }

    /** Signed in, on the detail page of this goods, count set, buy now: the order confirmation. */
    static OrderDetailActivity buy(String sku, int count) {
        // The user is signed in before the detail page opens.
        Shop.signIn();
        GoodsDetailActivity detail = GoodsDetailActivityTest.openDetail(sku);
        View bar = GoodsDetailActivityTest.row(detail, 0);
        // The count starts at 1, so count 2 means one press of plus.
        for (int i = 1; i < count; i++) {
            bar.findViewById(R.id.tv_plus).performClick();
        }
        Shop.click(bar.findViewById(R.id.btn_buy));
        return Shop.next(OrderDetailActivity.class);
    }

    /** This goods is added to the open order from its detail page, as AddGoodsDialog leads there. */
    static void addGoods(OrderDetailActivity order, String sku) {
        Shop.click(order.findViewById(R.id.btn_add_goods));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The add-goods dialog's "all types" entry starts GoodsTypeActivity. Only the class of
        // that intent is checked, and the detail page is opened directly instead of being browsed
        // to.
        dialog.findViewById(R.id.iv_all_type).performClick();
        assertEquals(GoodsTypeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // This static flag is set on the way, and it makes the detail page's buy button read
        // add_to_order.
        assertTrue(TMallUtils.isAddGoods);
        GoodsDetailActivity detail = GoodsDetailActivityTest.openDetail(sku);
        View bar = GoodsDetailActivityTest.row(detail, 0);
        assertEquals(detail.getString(R.string.add_to_order), GoodsDetailActivityTest.text(bar, R.id.btn_buy));
        Shop.click(bar.findViewById(R.id.btn_buy));
        // After adding the goods, the open order is brought back through Shop.toOpen.
        Shop.toOpen(order);
    }

    static String text(OrderDetailActivity order, int id) {
        return ((TextView) order.findViewById(id)).getText().toString();
    }

    static void until(OrderDetailActivity order, int id, String text) {
        // Polls because freight, stock and totals arrive asynchronously.
        Shop.until(() -> text.equals(text(order, id)));
    }

    @Test
    public void showsTheDefaultAddressFreightStockAndTotal() {
        defaultAddress(BEIJING);
        OrderDetailActivity order = buy("1012", 1);
        assertEquals("云帆快速充电器", text(order, R.id.tv_name));
        assertEquals("￥59.0", text(order, R.id.tv_price));
        assertEquals("共1件", text(order, R.id.tv_count));
        assertEquals("张三", text(order, R.id.tv_invoice_name));
        assertEquals("北京朝阳区三环以内1号", text(order, R.id.tv_invoice_addr));
        // One item: 59 plus 8 freight gives the total of 67.0.
        until(order, R.id.tv_freight, "+￥8.0");
        assertEquals("￥67.0", text(order, R.id.tv_total_price));
        until(order, R.id.btn_buy, "立即购买");

        OrderDetailActivity twice = buy("1012", 2);
        // Two items at 59 give 118.0, with freight 0.
        until(twice, R.id.tv_freight, "+￥0.0");
        assertEquals("￥118.0", text(twice, R.id.tv_total_price));
    }

    @Test
    public void asksForAnAddressWhenThereIsNoneAndTakesTheOneChosen() {
        defaultAddress(null);
        OrderDetailActivity order = buy("1004", 1);
        assertEquals(View.VISIBLE, order.findViewById(R.id.tv_add_addr).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.tv_invoice_name).getVisibility());
        // Buying with no address shows a toast and does not go ahead.
        Shop.click(order.findViewById(R.id.btn_buy));
        Shop.idle();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        Shop.click(order.findViewById(R.id.rl_edit_address));
        Intent choose = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(UserAddrActivity.class.getName(), choose.getComponent().getClassName());
        // The address screen answers with result code 2 and the chosen Address in addr_result.
        shadowOf(order).receiveResult(choose, 2, new Intent().putExtra("addr_result", GUANGDONG));
        assertEquals("广东广州市天河区石牌街道1号", text(order, R.id.tv_invoice_addr));
        until(order, R.id.btn_buy, "所在地区无货，非常抱歉");
        // When the goods are out of stock in the chosen region, the buy button changes its text
        // and stops being clickable.
        assertFalse(order.findViewById(R.id.btn_buy).isClickable());
    }

    @Test
    public void showsTheInvoiceQrCodeAndTheInvoiceSentFromThePhone() {
        defaultAddress(BEIJING);
        OrderDetailActivity order = buy("1012", 1);
        assertEquals("不开发票", text(order, R.id.tv_invoice));
        Shop.settle();
        Shop.click(order.findViewById(R.id.rl_invoice));
        Shop.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_no_invoice).getVisibility());
        // The dialog shows a QR code bitmap while no invoice is set.
        assertNotNull(((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap());

        // The invoice JSON is embedded as a string inside the info field, so its quotes are
        // escaped once for JSON and once for Java.
        String invoice = "{\\\"invoiceType\\\":2,\\\"name\\\":\\\"张三\\\",\\\"phone\\\":\\\"13800000000\\\",\\\"email\\\":\\\"a@b.c\\\","
                + "\\\"invoiceHead\\\":\\\"星河公司\\\",\\\"taxnum\\\":\\\"91110000\\\"}";
        // A custom message of type 101 carries the invoice sent from the phone.
        PushAgent.deliverMessage("{\"body\":{\"custom\":{\"type\":\"101\",\"info\":\"" + invoice + "\"}}}");
        Shop.idle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_invoice).getVisibility());
        // invoiceType 2 shows the company header and the unit name.
        assertEquals("公司", ((TextView) dialog.findViewById(R.id.tv_head)).getText().toString());
        assertEquals("单位名称: 星河公司", ((TextView) dialog.findViewById(R.id.tv_conpany_name)).getText().toString());
        dialog.findViewById(R.id.btn_back).performClick();
        Shop.idle();
        assertEquals("星河公司", text(order, R.id.tv_invoice));

        Shop.settle();
        // A later order opens with the invoice saved from the earlier one.
        OrderDetailActivity later = buy("1012", 1);
        Shop.settle();
        Shop.click(later.findViewById(R.id.rl_invoice));
        Dialog saved = ShadowDialog.getLatestDialog();
        assertEquals("纳税人识别号: 91110000", ((TextView) saved.findViewById(R.id.tv_invoice_num)).getText().toString());
        // Choosing no invoice resets the order's invoice text.
        saved.findViewById(R.id.btn_no_invoice).performClick();
        Shop.idle();
        assertEquals("不开发票", text(later, R.id.tv_invoice));
    }

    @Test
    public void addsMoreGoodsToTheSameOrder() {
        defaultAddress(BEIJING);
        OrderDetailActivity order = buy("1012", 1);
        addGoods(order, "2001");
        // With more than one goods, the single image is hidden and the goods are shown in a grid.
        assertEquals(View.GONE, order.findViewById(R.id.iv_goods).getVisibility());
        assertEquals(3, ((android.view.ViewGroup) order.findViewById(R.id.gv_goods)).getChildCount());
        assertEquals("云帆快速充电器纯棉毛巾 1号...", text(order, R.id.tv_name));
        assertEquals("共2件", text(order, R.id.tv_count));
        // Adding the same goods again raises the total by 16, from 83.0 to 99.0.
        until(order, R.id.tv_total_price, "￥83.0");
        // Adding goods 2001 a second time raises the item count, but the grid still has three
        // children.
        addGoods(order, "2001");
        assertEquals("共3件", text(order, R.id.tv_count));
        until(order, R.id.tv_total_price, "￥99.0");
        assertEquals(3, ((android.view.ViewGroup) order.findViewById(R.id.gv_goods)).getChildCount());
    }

    @Test
    public void changesCountsRemovesGoodsAndShowsTheOneOutOfStock() {
        defaultAddress(GUANGDONG);
        OrderDetailActivity order = buy("2002", 1);
        addGoods(order, "1004");
        // Goods 1004 has no stock for the Guangdong address, so the out-of-stock dialog opens with
        // a toast.
        until(order, R.id.btn_buy, "所在地区无货，非常抱歉");
        Shop.idle();
        assertEquals("请删除无货商品后，再次购买", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.lv_goods);
        Shop.until(() -> rows.getChildCount() == 2);
        // the dialog focuses the out-of-stock row's delete button 200 ms after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View cheap = rows.findViewHolderForAdapterPosition(0).itemView;
        View outOfStock = rows.findViewHolderForAdapterPosition(1).itemView;
        // Only the out-of-stock row shows its no-stock overlay.
        assertEquals(View.GONE, cheap.findViewById(R.id.rl_no_stock).getVisibility());
        assertEquals(View.VISIBLE, outOfStock.findViewById(R.id.rl_no_stock).getVisibility());

        // Two presses of plus and one of minus take the count from 1 to 2.
        cheap.findViewById(R.id.btn_count_add).performClick();
        cheap.findViewById(R.id.btn_count_add).performClick();
        cheap.findViewById(R.id.btn_count_down).performClick();
        Shop.idle();
        assertEquals("2", ((TextView) cheap.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("￥1345.0", ((TextView) dialog.findViewById(R.id.tv_total_price)).getText().toString());
        // The order's count shows 3 items: 2 of the first goods and 1 of the second.
        assertEquals("共3件", text(order, R.id.tv_count));
        Shop.settle();
        // Settling does not close or replace the dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // The first delete press only shows the confirm area, and the second press removes the
        // row.
        outOfStock.findViewById(R.id.btn_delete).performClick();
        assertEquals(View.VISIBLE, outOfStock.findViewById(R.id.rl_edit).getVisibility());
        outOfStock.findViewById(R.id.btn_edit_delete).performClick();
        Shop.idle();
        dialog.dismiss();
        Shop.idle();
        // With one goods left, the single image and that goods' name return, and buying is
        // possible again.
        assertEquals(View.VISIBLE, order.findViewById(R.id.iv_goods).getVisibility());
        assertEquals("纯棉毛巾 2号", text(order, R.id.tv_name));
        assertEquals("共2件", text(order, R.id.tv_count));
        until(order, R.id.btn_buy, "立即购买");
        until(order, R.id.tv_total_price, "￥54.0");
    }
}
