/*
 * Covers the order screens of the user centre under Robolectric, for orders seeded through
 * Uc.placeOrder with a status code and one or more product ids. UserOrderListActivity shows one
 * page per status tab inside a ViewPager. The helpers reach each page's RecyclerView through the
 * FragmentPagerAdapter, and they wait for row holders before reading them.
 * OrderDetailFromOrderListActivity is opened by order number. Its first row leads to product
 * dialogs, and from those to tracking or after-sale progress dialogs whose stage images are
 * identified by the resource they were created from. After-sale requests come in as a push of type
 * "103" or straight through the API.
 */
package com.altevel.mall.ui.usercenter;

import static com.altevel.mall.ui.activity.Shop.click;
import static com.altevel.mall.ui.activity.Shop.until;
import static com.altevel.mall.ui.usercenter.Uc.click;
import static com.altevel.mall.ui.usercenter.Uc.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevel.common.integration.EventMessage;
import com.altevel.mall.R;
import com.altevel.mall.StandIn;
import com.altevel.mall.mvp.model.entity.LogisticsBean;
import com.altevel.mall.ui.activity.Shop;
import com.altevel.mall.ui.widget.dialog.OrderDetailProductDialog;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Orders by status, an order's detail, tracking, after-sale. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class OrderTest {

    /**
     * JUnit runs this after each test, passing or failing. Each test also signs in with its own
     * number, so orders from one test never appear in another.
     */
    @After
    public void closeTheScreensAndSignOut() {
        Uc.close();
    }

    @Test
    public void ordersListedByStatusTabAndAfterSaleUnderItsOwn() {
        Uc.signIn("13800001301");
        // The order placed with status 4 is the one later listed as complete, and it also gets an
        // after-sale request below.
        String complete = Uc.placeOrder(4, 1001);
        Uc.placeOrder(3, 1002);
        Uc.placeOrder(1, 1004);
        Uc.api().commitAfterService(Uc.afterSaleForm(complete)).blockingFirst();
        UserOrderListActivity orders = Uc.open(UserOrderListActivity.class, new Intent("com.altevel.action.USER_ORDER"));
        RecyclerView tabs = orders.findViewById(R.id.recycler_order_status);
        ViewPager pager = orders.findViewById(R.id.view_pager);

        // Page 0 lists every order. The order placed last comes first, so the status-1 order sits
        // at position 0 and the status-4 order at position 2.
        RecyclerView all = page(pager, 0);
        until(() -> all.getAdapter().getItemCount() == 3);
        // newest first; an unpaid order shows as cancelled
        assertEquals(orders.getString(R.string.order_status_cancel), status(all, 0));
        assertEquals(orders.getString(R.string.order_status_wait_for_receive_tip), status(all, 1));
        assertEquals(orders.getString(R.string.order_status_complete), status(all, 2));

        // Tapping tab 1 must switch the pager too. The page it shows holds only the status-3
        // order, and that row has no operate button.
        Uc.clickItem(tabs, 1);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView onTheWay = page(pager, 1);
        until(() -> onTheWay.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, row(onTheWay, 0).findViewById(R.id.order_opreate).getVisibility());

        Uc.clickItem(tabs, 3);
        // The page behind tab 3 matches none of the seeded orders, so it shows its empty view
        // instead of a list.
        View none = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.non_order);
        until(() -> none.getVisibility() == View.VISIBLE);

        Uc.clickItem(tabs, 4);
        // The after-sale tab lists the order with a pending request, showing the after-saling
        // status rather than complete.
        RecyclerView afterSale = page(pager, 4);
        until(() -> afterSale.getAdapter().getItemCount() == 1);
        assertEquals(orders.getString(R.string.order_status_after_saling), status(afterSale, 0));

        // an expired login heard by every status page opens one login screen
        while (shadowOf(orders).getNextStartedActivity() != null) {
        }
        // Activities started earlier were drained just above. So the single started intent read
        // here must come from this event, and the following null proves no second login screen was
        // opened.
        EventBus.getDefault().post(new EventMessage<>("user_state_changed", 100041));
        assertEquals(Uc.WECHAT_LOGIN, shadowOf(orders).getNextStartedActivity().getAction());
        assertNull(shadowOf(orders).getNextStartedActivity());
        // signing in again reloads each page from its first page
        Uc.clickItem(tabs, 0);
        EventBus.getDefault().post(new EventMessage<>("user_state_changed", 100040));
        // Waiting for three children as well as three items makes sure the rows are laid out again
        // before position 2 is read.
        until(() -> all.getAdapter().getItemCount() == 3 && all.getChildCount() == 3);
        assertEquals(orders.getString(R.string.order_status_complete), status(all, 2));
    }

    @Test
    public void theNextPageComesOnceWhileFocusMovesAcrossTheLastRow() {
        Uc.signIn("13800001306");
        // Eleven orders span two pages: the first load shows 10, and the eleventh comes with the
        // next page.
        for (int i = 0; i < 11; i++) {
            Uc.placeOrder(4, 1001);
        }
        UserOrderListActivity orders = Uc.open(UserOrderListActivity.class, new Intent("com.altevel.action.USER_ORDER"));
        RecyclerView all = page(orders.findViewById(R.id.view_pager), 0);
        until(() -> all.getAdapter().getItemCount() == 10);
        all.scrollToPosition(9);
        View last = row(all, 9);
        // Moving focus from the detail button to the operate button of the last row asks for the
        // next page. A second request for the same page would push the count past 11, which the
        // check after the extra settle would catch.
        assertTrue(last.findViewById(R.id.order_detail).requestFocus());
        assertTrue(last.findViewById(R.id.order_opreate).requestFocus());
        until(() -> all.getAdapter().getItemCount() == 11);
        Shop.settle();
        assertEquals(11, all.getAdapter().getItemCount());
    }

    @Test
    public void anOrdersDetailWithItsItemsAndTotalsThenBuyAgain() {
        Uc.signIn("13800001302");
        Uc.placeOrder(4, 1001, 1002);
        // Opened with no order extras, the detail screen shows params_error and finishes at once.
        OrderDetailFromOrderListActivity none = Uc.open(OrderDetailFromOrderListActivity.class);
        Uc.toast(R.string.params_error);
        assertTrue(none.isFinishing());

        UserOrderListActivity orders = Uc.open(UserOrderListActivity.class, new Intent("com.altevel.action.USER_ORDER"));
        RecyclerView all = page(orders.findViewById(R.id.view_pager), 0);
        until(() -> all.getAdapter().getItemCount() == 1);
        // The detail opened from a list row gets its extras from the row itself, unlike the detail
        // helper below.
        click(row(all, 0).findViewById(R.id.order_detail));
        OrderDetailFromOrderListActivity detail = Uc.next(OrderDetailFromOrderListActivity.class);
        RecyclerView rows = detail.findViewById(R.id.detail);
        // logistics row, consignee, the two products, order number and time
        until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
        assertEquals("张三", text(detail, R.id.name));
        assertEquals(detail.getString(R.string.order_status) + detail.getString(R.string.order_status_complete),
                text(detail, R.id.order_status));
        // Two products with no freight give a total to pay equal to the product total. All three
        // figures are shown with one decimal and a 元 suffix.
        assertEquals("4398.0元", ((TextView) detail.findViewById(R.id.product_total).findViewById(R.id.content)).getText());
        assertEquals("0.0元", ((TextView) detail.findViewById(R.id.product_freight).findViewById(R.id.content)).getText());
        assertEquals("4398.0元", ((TextView) detail.findViewById(R.id.total_pay).findViewById(R.id.content)).getText());

        assertEquals(detail.getString(R.string.buy_now), text(detail, R.id.confirm));
        // For a complete order the confirm button buys again: it opens the goods detail of the
        // first product, 1001.
        click(detail, R.id.confirm);
        Intent buyAgain = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.altevel.action.OPEN_GOODS_DETAIL", buyAgain.getAction());
        assertEquals("1001", buyAgain.getStringExtra("sku"));
    }

    @Test
    public void trackingPerProduct() {
        Uc.signIn("13800001303");
        String sn = Uc.placeOrder(4, 1001, 1002);
        OrderDetailFromOrderListActivity detail = detail(sn);
        RecyclerView rows = detail.findViewById(R.id.detail);
        // The logistics row shows the latest tracking text once the order's tracking has loaded.
        until(() -> "已签收，感谢您的购买".equals(text(detail, R.id.logistics_info)));
        // Row 0 is the logistics row. Tapping it lists the order's two products in a dialog titled
        // for logistics.
        Uc.clickItem(rows, 0);
        Dialog products = ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.click_look_wuliu_info), ((TextView) products.findViewById(R.id.products_title)).getText());
        RecyclerView list = products.findViewById(R.id.products_list);
        until(() -> list.getAdapter().getItemCount() == 2);
        Uc.clickItem(list, 1);
        // The tracking dialog opens asynchronously as a new dialog. Waiting until the latest
        // dialog changes keeps the checks off the product list.
        until(() -> ShadowDialog.getLatestDialog() != products);
        Dialog tracking = ShadowDialog.getLatestDialog();
        assertEquals("已签收，感谢您的购买", ((TextView) tracking.findViewById(R.id.last_logistics)).getText());
        assertEquals(R.drawable.wancheng, drawable(tracking, R.id.img_wancheng));
        // A positive measured height shows the track entries were laid out, not just the last
        // line.
        assertTrue(tracking.findViewById(R.id.logisticsView).getMeasuredHeight() > 0);

        // an order on its way has not reached the last stage
        String onTheWay = Uc.placeOrder(3, 1002);
        OrderDetailFromOrderListActivity second = detail(onTheWay);
        until(() -> "快递运输中".equals(text(second, R.id.logistics_info)));
        Uc.clickItem(second.findViewById(R.id.detail), 0);
        Dialog secondProducts = ShadowDialog.getLatestDialog();
        Uc.clickItem(secondProducts.findViewById(R.id.products_list), 0);
        until(() -> ShadowDialog.getLatestDialog() != secondProducts);
        // For the status-3 order, the merchant-processing stage shows its own image while the
        // final stage still shows the to-do image.
        assertEquals(R.drawable.shangjiachuli, drawable(ShadowDialog.getLatestDialog(), R.id.img_shangjiachuli));
        assertEquals(R.drawable.uc_stage_todo, drawable(ShadowDialog.getLatestDialog(), R.id.img_wancheng));

        // an answer with the order's state but no track yet shows no stage and no entry
        Dialog secondTracking = ShadowDialog.getLatestDialog();
        secondTracking.dismiss();
        ((OrderDetailProductDialog) secondProducts).getOrderLogisticsSuccess(
                new Gson().fromJson("{\"error\":0,\"data\":{\"orderStat\":{},\"orderTrack\":[]}}", LogisticsBean.class));
        assertTrue(secondTracking.isShowing());
        assertEquals("", ((TextView) secondTracking.findViewById(R.id.last_logistics)).getText().toString());
        assertEquals(R.drawable.uc_stage_todo, drawable(secondTracking, R.id.img_wancheng));
    }

    @Test
    public void applyForAfterSaleByPhoneScan() {
        Uc.signIn("13800001304");
        String sn = Uc.placeOrder(4, 1001);
        OrderDetailFromOrderListActivity detail = detail(sn);
        // The cancel button shows only once the detail has loaded. For a complete order it is
        // labelled as applying for after-sale.
        until(() -> detail.findViewById(R.id.cancel).getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.apply_for_sale), text(detail, R.id.cancel));
        click(detail, R.id.cancel);
        Dialog products = ShadowDialog.getLatestDialog();
        Uc.clickItem(products.findViewById(R.id.products_list), 0);
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ApplySaleActivity apply = Uc.next(ApplySaleActivity.class);
        String qr = apply.getIntent().getStringExtra(ApplySaleActivity.KEY_QRCODE);
        // The QR content passed to ApplySaleActivity must carry the order number, an orderId
        // beginning with JD and the chosen product's id. The assertion message shows the whole
        // string on failure.
        assertTrue(qr, qr.contains("orderSn=" + sn) && qr.contains("orderId=JD") && qr.contains("\"product_id\":1001"));
        assertTrue(((ImageView) apply.findViewById(R.id.iv_qr_code)).getDrawable() != null);

        // A push of type "103" with the after-sale form stands for the phone finishing the
        // request. It closes the apply screen, and the detail then shows the cancel-after-sale
        // button and the pending text.
        Uc.push("103", Uc.afterSaleForm(sn));
        Uc.toast(R.string.after_service_success);
        assertTrue(apply.isFinishing());
        until(() -> detail.findViewById(R.id.cancel_after_sale).getVisibility() == View.VISIBLE);
        until(() -> "售后申请已提交，等待审核".equals(text(detail, R.id.kefu)));
        // the only product is under after-sale already
        click(detail, R.id.cancel);
        Uc.toast(R.string.no_product_for_after_sale);
    }

    @Test
    public void followAnAfterSaleThenCancelIt() {
        Uc.signIn("13800001305");
        String sn = Uc.placeOrder(4, 1001);
        // The after-sale request is committed through the API before the detail opens, so the
        // detail shows its pending text as soon as it loads.
        Uc.api().commitAfterService(Uc.afterSaleForm(sn)).blockingFirst();
        OrderDetailFromOrderListActivity detail = detail(sn);
        until(() -> "售后申请已提交，等待审核".equals(text(detail, R.id.kefu)));
        // On an order under after-sale, row 0 lists after-sale records instead of products, under
        // a customer-service title.
        Uc.clickItem(detail.findViewById(R.id.detail), 0);
        Dialog records = ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.click_look_kefu_info), ((TextView) records.findViewById(R.id.products_title)).getText());
        Uc.clickItem(records.findViewById(R.id.products_list), 0);
        Dialog progress = ShadowDialog.getLatestDialog();
        // Only customer review is marked reached, and the merchant stage still shows the to-do
        // image.
        assertEquals(R.drawable.kefushenhe, drawable(progress, R.id.customer_review));
        assertEquals(R.drawable.uc_stage_todo, drawable(progress, R.id.business_vending));
        // Both dialogs are dismissed so the latest dialog after the next tap is the cancel dialog.
        progress.dismiss();
        records.dismiss();

        click(detail, R.id.cancel_after_sale);
        // Choosing the request in the cancel dialog cancels it, and the detail's status text then
        // reports it cancelled.
        Uc.clickItem(ShadowDialog.getLatestDialog().findViewById(R.id.products_list), 0);
        until(() -> "售后已取消".equals(text(detail, R.id.kefu)));
        // With nothing left to cancel, the button only shows a toast.
        click(detail, R.id.cancel_after_sale);
        Uc.toast(R.string.no_after_sale_service_for_cancel);
    }

    /** The detail of this order, opened as the order list opens it. */
    private static OrderDetailFromOrderListActivity detail(String orderSn) {
        // key_position 0 is passed with the order number, the two extras the order list supplies.
        return Uc.open(OrderDetailFromOrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderDetailFromOrderListActivity.class).putExtra("key_order", orderSn).putExtra("key_position", 0));
    }

    private static RecyclerView page(ViewPager pager, int position) {
        // getItem returns the page's fragment, whose view must already be created for findViewById
        // to work. Callers pass the page that is showing or about to be.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.recycler_orders);
    }

    private static View row(RecyclerView list, int position) {
        // Rows are bound asynchronously, so this waits for the holder at that position before
        // returning its view.
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String status(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.order_status)).getText().toString();
    }

    private static int drawable(Dialog dialog, int id) {
        // Robolectric's shadow drawable records which resource it was created from, so stage
        // images are compared by resource id.
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
