/*
 * Exercises the search screen: typed keywords, a blank search refused with a toast, narrowing by
 * three category levels and a brand, re-running a history or hot search, and a keyword sent in a
 * PushAgent message. Every search path ends in `results`, which opens the GoodsListActivity the
 * search started, checks its `formId` and keyword extras, and waits for its page counter. `click`
 * performs the click and then drains the main looper, so work the click posted has run before the
 * assertions.
 */
package com.altevel.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.CategoryBean;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @After
    public void close() {
        Shop.closeAll();
    }

    private static SearchActivity openSearch() {
        return Shop.open(SearchActivity.class, new Intent("com.altevel.action.OPEN_SEARCH"));
    }

    private static void click(SearchActivity activity, int id) {
        activity.findViewById(id).performClick();
        Shop.idle();
    }

    /** The goods list the search started: its keyword, and the count once its first page is in. */
    private static GoodsListActivity results(String keyword, String count) {
        GoodsListActivity list = Shop.next(GoodsListActivity.class);
        // The default of 1 makes a missing extra fail; a search must pass formId 0.
        assertEquals(0, list.getIntent().getIntExtra("formId", 1));
        assertEquals(keyword, ((CategoryBean) list.getIntent().getSerializableExtra("params")).getKeyWord());
        TextView index = list.findViewById(R.id.tv_select_index);
        // The counter turns visible only once the first page has loaded, and then it reads like
        // "1/45".
        Shop.until(() -> index.getVisibility() == View.VISIBLE);
        assertEquals(count, index.getText().toString());
        return list;
    }

    @Test
    public void searchesByTypedLettersAndRefusesAnEmptySearch() {
        SearchActivity activity = openSearch();
        EditText box = activity.findViewById(R.id.et_search_box);
        // Whitespace-only text must count as empty: a toast, and no screen started.
        box.setText("  ");
        click(activity, R.id.btn_search);
        assertEquals(activity.getString(R.string.input_key), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        box.setText("maojin");
        click(activity, R.id.btn_search);
        results("maojin", "1/45");
    }

    @Test
    public void narrowsASearchByThreeCategoryLevelsAndABrand() {
        SearchActivity activity = openSearch();
        // Choosing the second level before the first is refused with a toast.
        click(activity, R.id.rl_home_electronics_two);
        assertEquals(activity.getString(R.string.select_category_one), ShadowToast.getTextOfLatestToast());

        ListView levels = activity.findViewById(R.id.lv_goods_type);
        // Each pick is {level, row in the list, expected label}; for example {"1","0","大家电"}
        // clicks the second-level row, waits for its list, picks row 0 and expects the second
        // label to read 大家电.
        String[][] picks = {{"0", "1", "家用电器"}, {"1", "0", "大家电"}, {"2", "0", "电视"}};
        int[] rows = {R.id.rl_home_electronics, R.id.rl_home_electronics_two, R.id.rl_home_electronics_three};
        int[] labels = {R.id.home_electronics_text, R.id.home_electronics_text_two, R.id.home_electronics_text_three};
        for (String[] pick : picks) {
            int level = Integer.parseInt(pick[0]);
            // The adapter is captured before the click because each level loads its own adapter
            // asynchronously, and only a change of identity shows the new list has arrived.
            Object before = levels.getAdapter();
            click(activity, rows[level]);
            Shop.until(() -> levels.getAdapter() != before);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.view_goods_search_type).getVisibility());
            int row = Integer.parseInt(pick[1]);
            // performItemClick accepts a null view; position and id are passed equal.
            levels.performItemClick(null, row, row);
            assertEquals(pick[2], ((TextView) activity.findViewById(labels[level])).getText().toString());
        }
        ListView brands = activity.findViewById(R.id.brand_shop_list);
        click(activity, R.id.rl_home_electronics_four);
        // The brand list shows only after its request answers, and for this category it holds one
        // brand.
        Shop.until(() -> brands.getVisibility() == View.VISIBLE);
        assertEquals(1, brands.getCount());
        brands.performItemClick(null, 0, 0);
        assertEquals("明光", ((TextView) activity.findViewById(R.id.home_electronics_text_four)).getText().toString());

        click(activity, R.id.btn_search);
        // The keyword is empty because this search rests on the chosen categories and brand, which
        // the results title joins with dashes.
        GoodsListActivity list = results("", "1/2");
        assertEquals("搜索-家用电器-大家电-电视-明光", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void reRunsAPastSearchAndAHotSearch() {
        SearchActivity activity = openSearch();
        ((EditText) activity.findViewById(R.id.et_search_box)).setText("kongtiao");
        click(activity, R.id.btn_search);
        results("kongtiao", "1/2");

        // Shop.back closes the results and resumes the search screen, whose history grid must then
        // list the last keyword first.
        Shop.back();
        GridView history = activity.findViewById(R.id.gv_gistorical);
        Shop.until(() -> history.getCount() > 0 && "kongtiao".equals(history.getAdapter().getItem(0)));
        history.performItemClick(null, 0, 0);
        results("kongtiao", "1/2");
        Shop.back();

        GridView hot = activity.findViewById(R.id.gv_hot_search);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_hot_search).getVisibility());
        // The hot-search panel is visible and its first item is 手机.
        assertEquals("手机", hot.getAdapter().getItem(0));
        hot.performItemClick(null, 0, 0);
        results("手机", "1/5");
    }

    @Test
    public void showsTheSearchQrCodeAndSearchesForAKeywordSentFromThePhone() {
        SearchActivity activity = openSearch();
        View qr = activity.findViewById(R.id.qr_code_img);
        // The QR image is built asynchronously and counts as shown once it is a BitmapDrawable.
        Shop.until(() -> ((android.widget.ImageView) qr).getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) ((android.widget.ImageView) qr).getDrawable()).getBitmap());

        // The custom info is itself a JSON string inside the message, hence the double escaping
        // around searchInfo.
        PushAgent.deliverMessage("{\"body\":{\"custom\":{\"type\":\"100\",\"info\":\"{\\\"searchInfo\\\":\\\"电视\\\"}\"}}}");
        Shop.idle();
        // The message fills the search box and starts the search without a click.
        assertEquals("电视", ((EditText) activity.findViewById(R.id.et_search_box)).getText().toString());
        results("电视", "1/2");
    }
}
