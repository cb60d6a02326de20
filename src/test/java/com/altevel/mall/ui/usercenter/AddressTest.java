/*
 * Drives the delivery-address screens end to end on a landscape TV screen configuration under
 * Robolectric. The user signs in through Uc, seeds or creates addresses through its API, and opens
 * UserAddrActivity. Rows are tapped to bring up a popup of actions, or the trailing entry row that
 * opens UserAddrAddActivity. Each step waits with Shop.until for asynchronous loads to land before
 * asserting. What a screen shows is checked against what the API returns afterwards, and so is the
 * result the list hands back when an address is chosen for an order.
 */
package com.altevel.mall.ui.usercenter;

import static com.altevel.mall.ui.activity.Shop.click;
import static com.altevel.mall.ui.activity.Shop.until;
import static com.altevel.mall.ui.usercenter.Uc.click;
import static com.altevel.mall.ui.usercenter.Uc.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.Address;
import com.altevel.mall.ui.activity.Shop;
import com.altevel.mall.ui.usercenter.manager.AccountActionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The delivery addresses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AddressTest {

    /**
     * JUnit runs this after each test, passing or failing, so screens opened by one test do not
     * stay open into the next.
     */
    @After
    public void closeTheScreensAndSignOut() {
        Uc.close();
    }

    @Test
    public void listSetADefaultEditDeleteAndChooseOneForAnOrder() {
        Uc.signIn("13800001207");
        // blockingFirst waits for each add to complete, so both addresses exist before the list
        // first loads. The first one added ends up as the default, as the assertion below shows.
        Uc.api().addAddr("张三", "13800001207", 1, 72, 2799, 0, "建国路1号", 0).blockingFirst();
        Uc.api().addAddr("李四", "13800001208", 2, 201, 2011, 52001, "体育西路2号", 0).blockingFirst();
        // the order confirmation opens the list to choose an address
        UserAddrActivity list = Uc.open(UserAddrActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserAddrActivity.class).putExtra("formId", 0));
        RecyclerView addrs = list.findViewById(R.id.addrs);
        // Three rows for two addresses: the list holds one row per address plus a trailing entry
        // row, which the second test taps to open the add form.
        until(() -> addrs.getAdapter() != null && addrs.getAdapter().getItemCount() == 3);
        assertEquals("张三", AccountActionManager.getDefaultAddr(list).getName());

        // Row 1 is the second address. Making it the default moves it to position 0 and pushes the
        // old default down to position 1, which the next waits check.
        Uc.clickItem(addrs, 1);
        click(popup().getContentView().findViewById(R.id.default_addr));
        until(() -> "李四".equals(AccountActionManager.getDefaultAddr(list).getName()));
        // The list rebuilds asynchronously after the default changes, so the holder at position 1
        // can be missing for a while. Waiting for it avoids a null row.
        until(() -> addrs.findViewHolderForAdapterPosition(1) != null && "张三".equals(name(addrs, 1)));
        assertEquals("李四", name(addrs, 0));
        assertEquals(View.VISIBLE, row(addrs, 0).findViewById(R.id.isDefault).getVisibility());

        Uc.clickItem(addrs, 1);
        click(popup().getContentView().findViewById(R.id.edit_addr));
        // The edit action starts UserAddrAddActivity. Uc.next is only called once that start is
        // recorded.
        until(() -> shadowOf(list).peekNextStartedActivity() != null);
        UserAddrAddActivity edit = Uc.next(UserAddrAddActivity.class);
        assertEquals("建国路1号", text(edit, R.id.contact_detail));
        Uc.type(edit, R.id.contact_detail, "建国路9号");
        click(edit, R.id.save);
        Uc.toast(R.string.addr_updated);
        // REUSLT_UPDATE_ADD is the result the form reports back to the list after a successful
        // edit.
        assertEquals(UserAddrActivity.REUSLT_UPDATE_ADD, shadowOf(edit).getResultCode());
        // The form's addr_key extra carries the edited Address. Its id reads the stored detail
        // back from the API, confirming the save reached the server and not just the screen.
        assertEquals("建国路9号", Uc.api().getAddrDetail(((Address) edit.getIntent().getSerializableExtra("addr_key")).getId())
                .blockingFirst().getData().getDetail());

        Uc.clickItem(addrs, 1);
        click(popup().getContentView().findViewById(R.id.delete_addr));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        // Cancelling the confirm dialog must leave all three rows in place.
        assertEquals(3, addrs.getAdapter().getItemCount());
        // The action popup from the earlier tap is still the latest one, so delete is asked again
        // without tapping the row a second time.
        click(popup().getContentView().findViewById(R.id.delete_addr));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        until(() -> addrs.getAdapter().getItemCount() == 2);

        Uc.clickItem(addrs, 0);
        // Choosing an address finishes the list with result code 2 and the chosen Address under
        // addr_result. The list was opened with a formId extra, as the order confirmation opens
        // it.
        click(popup().getContentView().findViewById(R.id.use_addr));
        assertTrue(list.isFinishing());
        assertEquals(2, shadowOf(list).getResultCode());
        assertEquals("李四", ((Address) shadowOf(list).getResultIntent().getSerializableExtra("addr_result")).getName());
    }

    @Test
    public void addAnAddressPickingTheRegionThenOneArrivingByPush() {
        Uc.signIn("13800001201");
        UserAddrActivity list = Uc.open(UserAddrActivity.class);
        RecyclerView addrs = list.findViewById(R.id.addrs);
        until(() -> addrs.getAdapter() != null);
        // With no addresses yet, row 0 is the entry row, so tapping it opens the add form.
        Uc.clickItem(addrs, 0);
        UserAddrAddActivity form = Uc.next(UserAddrAddActivity.class);
        ImageView qr = form.findViewById(R.id.qr_code_img);
        // The form loads its QR image asynchronously. The test waits for it before going on.
        until(() -> qr.getDrawable() != null);
        // Saving with every field empty must stop at the name check first.
        click(form, R.id.save);
        Uc.toast(R.string.name_empty);
        Uc.type(form, R.id.name, "王五");
        Uc.type(form, R.id.contact_phone, "13800001201");
        click(form, R.id.contact_region);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView regions = picker.findViewById(R.id.addrs);
        // opening the picker asks for the provinces more than once: let every answer land before choosing
        RecyclerView.Adapter<?> shown;
        do {
            shown = regions.getAdapter();
            Shop.settle();
        } while (shown == null || regions.getAdapter() != shown);
        Uc.clickItem(regions, "广东");
        Uc.clickItem(regions, "广州市");
        Uc.clickItem(regions, "天河区");
        Uc.clickItem(regions, "石牌街道");
        // Choosing the fourth level closes the picker. The region text is the four chosen names
        // joined with no separator.
        assertFalse(picker.isShowing());
        assertEquals("广东广州市天河区石牌街道", text(form, R.id.contact_region));
        Uc.type(form, R.id.contact_detail, "体育西路1号");
        click(form, R.id.save);
        Uc.toast(R.string.add_addr_success);
        assertTrue(form.isFinishing());

        Uc.back(list);
        // Back on the list, one saved address plus the entry row gives two rows.
        until(() -> addrs.getAdapter().getItemCount() == 2);
        Uc.clickItem(addrs, 1);
        // Row 1 is now the entry row. The form it opens is then filled by a push of type "102"
        // carrying an Address, as if entered by phone.
        UserAddrAddActivity byPhone = Uc.next(UserAddrAddActivity.class);
        Address filled = new Address();
        filled.setName("赵六");
        filled.setPhone("13800001202");
        filled.setAddre("北京朝阳区三环以内");
        filled.setDetail("建国路2号");
        filled.setProvinceId(1);
        filled.setCityId(72);
        filled.setCountyId(2799);
        Uc.push("102", filled);
        assertEquals("赵六", text(byPhone, R.id.name));
        assertEquals("北京朝阳区三环以内", text(byPhone, R.id.contact_region));
        click(byPhone, R.id.save);
        Uc.toast(R.string.add_addr_success);

        List<Address> saved = Uc.api().getAddrs().blockingFirst().getData();
        assertEquals(2, saved.size());
        // The API returns the addresses in the order they were added.
        assertEquals("广东广州市天河区石牌街道", saved.get(0).getAddre());
        assertEquals("建国路2号", saved.get(1).getDetail());
    }

    /**
     * Robolectric keeps the most recently shown PopupWindow for the application. The row actions
     * read their buttons from it.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.name)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Needs a bound holder at that position. Callers wait for one first or read rows already
        // checked on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
