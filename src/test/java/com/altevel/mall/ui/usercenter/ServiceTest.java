/*
 * Opens three user-centre screens from the menu tiles of UserCenterActivity and checks what each
 * loads for a signed-in user. The collection grid is filled and emptied through the Uc API, with
 * Uc.resume making the screen fetch again. Items are acted on through the PopupWindow that a grid
 * tap shows. The help centre and contact screens are also checked offline, where they show the
 * no-network toast and leave what they showed unchanged or empty.
 */
package com.altevel.mall.ui.usercenter;

import static com.altevel.mall.ui.activity.Shop.click;
import static com.altevel.mall.ui.activity.Shop.until;
import static com.altevel.mall.ui.usercenter.Uc.click;
import static com.altevel.mall.ui.usercenter.Uc.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.GoodsListEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The collection, the help centre, contact us; each opened from the user-centre menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ServiceTest {

    /**
     * JUnit runs this after each test, passing or failing. Every test signs in with its own
     * number.
     */
    @After
    public void closeTheScreensAndSignOut() {
        Uc.close();
    }

    @Test
    public void collectionListsOpensAnItemAndDeletesOneThenTheLast() {
        Uc.signIn("13800001401");
        UserCollectionActivity collection = fromMenu(R.id.fl_collection, UserCollectionActivity.class);
        // nothing collected yet
        View empty = collection.findViewById(R.id.no_collection_text);
        // Before anything is collected, the empty text shows once the first load finishes.
        until(() -> empty.getVisibility() == View.VISIBLE);
        Uc.api().addGoodsCollection("1001").blockingFirst();
        Uc.api().addGoodsCollection("1004").blockingFirst();
        // Collections added through the API appear only after the screen fetches again, which
        // resume triggers.
        Uc.resume(collection);
        GridView grid = collection.findViewById(R.id.my_cellection_list);
        until(() -> grid.getChildCount() == 2);
        assertEquals(View.GONE, empty.getVisibility());
        // The index shows the selected position over the total, starting at 1.
        assertEquals("1/2", text(collection, R.id.collect_select_index));

        // The grid lists the item collected last first, so child 0 is 1004 and entering it opens
        // that goods detail.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        click(popup().getContentView().findViewById(R.id.item_enter));
        Intent open = shadowOf(collection).getNextStartedActivity();
        assertEquals("com.altevel.action.OPEN_GOODS_DETAIL", open.getAction());
        assertEquals("1004", open.getStringExtra("sku"));

        // Child 1 is 1001. Deleting it leaves one child and an index of 1/1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        click(popup().getContentView().findViewById(R.id.item_delete));
        until(() -> grid.getChildCount() == 1);
        assertEquals("1/1", text(collection, R.id.collect_select_index));
        // The server total is polled because the delete is sent asynchronously. The item that
        // remains must be 1004.
        until(() -> Uc.api().loadMyConnection(1, 30).blockingFirst().getData().getTotal() == 1);
        List<GoodsListEntity.DataListBean> left = Uc.api().loadMyConnection(1, 30).blockingFirst().getData().getDataList();
        assertEquals(1004, left.get(0).getSku());

        // the last one goes elsewhere (its goods screen): the next refresh empties the grid
        Uc.api().deleteCollection("1004").blockingFirst();
        Uc.resume(collection);
        until(() -> empty.getVisibility() == View.VISIBLE);
        // After a refresh with nothing collected, the adapter is empty as well as the empty text
        // being shown.
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void helpCentreListsQuestionsByTypeAndShowsAnAnswer() {
        Uc.signIn("13800001501");
        UserHelpCenterActivity help = fromMenu(R.id.fl_help, UserHelpCenterActivity.class);
        // The help screen first shows the answer for the first question type.
        until(() -> text(help, R.id.quest_qa).startsWith("选好商品后点立即购买"));
        RecyclerView types = help.findViewById(R.id.recycler_quest_type);
        // Three question types are listed. Choosing one by its text loads that type's answer.
        until(() -> types.getChildCount() == 3);
        Uc.clickItem(types, "配送说明");
        until(() -> text(help, R.id.quest_qa).startsWith("订单满99元免运费"));
        // offline, a type can't be opened
        Uc.offline();
        Uc.clickItem(types, "售后服务");
        Uc.toast(R.string.net_is_not_conn);
        // Offline, the previous answer stays in place, word for word.
        assertEquals("订单满99元免运费，不满99元收取8元运费。", text(help, R.id.quest_qa));
    }

    @Test
    public void contactUsShowsTheHotlineTheQrCodeAndTheAppVersion() {
        Uc.signIn("13800001601");
        UserContactActivity contact = fromMenu(R.id.fl_contact, UserContactActivity.class);
        // The hotline text, the QR image and the version label all come from the first load.
        until(() -> "400-000-0000".equals(text(contact, R.id.tv_phone_num)));
        assertNotNull(((ImageView) contact.findViewById(R.id.wxTwoCode)).getDrawable());
        assertEquals("版本号：Ver1.1.1", text(contact, R.id.version_Number));
        // offline, nothing is asked for
        Uc.offline();
        // A new contact screen opened offline asks for nothing: it shows the toast, an empty
        // hotline and no QR image.
        UserContactActivity offline = Uc.open(UserContactActivity.class);
        Uc.toast(R.string.net_is_not_conn);
        assertEquals("", text(offline, R.id.tv_phone_num));
        assertNull(((ImageView) offline.findViewById(R.id.wxTwoCode)).getDrawable());
    }

    private static <T extends android.app.Activity> T fromMenu(int tile, Class<T> screen) {
        // The menu is opened by the same action a launcher would use. The tile click then starts
        // the requested screen, which Uc.next returns.
        UserCenterActivity menu = Uc.open(UserCenterActivity.class, new Intent("com.altevel.action.USER_CENTER"));
        click(menu, tile);
        return Uc.next(screen);
    }

    private static PopupWindow popup() {
        // Robolectric keeps the most recently shown PopupWindow for the application. The grid item
        // actions read their buttons from it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
