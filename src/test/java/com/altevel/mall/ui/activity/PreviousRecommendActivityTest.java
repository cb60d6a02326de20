/*
 * Opens the previous-recommendations screen through its manifest action and checks its
 * RecyclerView once the asynchronous load has set an adapter. It expects five items: dated rows
 * for today at position 0 and for the day before at position 2, and a row at position 3 that hides
 * its date and shows a single goods tile. Clicking that tile must start GoodsDetailActivity for
 * sku 1012. `row` scrolls a position into view and waits for its holder to be bound, and `text`
 * reads a TextView inside a row.
 */
package com.altevel.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.altevel.mall.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PreviousRecommendActivityTest {

    @After
    public void close() {
        Shop.closeAll();
    }

    private static View row(RecyclerView days, int position) {
        // RecyclerView binds only positions in view, and layout runs on the main looper, so the
        // holder can be null until `until` has drained it.
        days.scrollToPosition(position);
        Shop.until(() -> days.findViewHolderForAdapterPosition(position) != null);
        return days.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRecommendationsOfEachEarlierDayAndOpensAGoods() {
        PreviousRecommendActivity activity = Shop.open(PreviousRecommendActivity.class, new Intent("com.altevel.action.OPEN_PREVIOUS_RECOMMEND"));
        RecyclerView days = activity.findViewById(R.id.recyclerView);
        // The adapter is set only after the recommendations arrive from another thread.
        Shop.until(() -> days.getAdapter() != null && days.getChildCount() > 0);
        assertEquals(5, days.getAdapter().getItemCount());
        // A fixed Locale keeps the expected date text independent of the machine's default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        View today = row(days, 0);
        assertEquals(format.format(new Date()), text(today, R.id.tv_time));
        assertEquals("星河手机 黑色 64G", text(today, R.id.tv_name0));
        assertEquals("￥1999.0", text(today, R.id.tv_price0));
        assertEquals("￥2199.0", text(today, R.id.tv_pre_price0));
        View yesterday = row(days, 2);
        // One day is 86400000 ms, so position 2 must carry the date of the day before today.
        assertEquals(format.format(new Date(System.currentTimeMillis() - 86400000L)), text(yesterday, R.id.tv_time));
        View more = row(days, 3);
        // Row 3 continues a day, so its date is hidden, and with only one goods its second tile is
        // gone.
        assertEquals(View.GONE, more.findViewById(R.id.tv_time).getVisibility());
        assertEquals(View.VISIBLE, more.findViewById(R.id.rl_item_1).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.rl_item_2).getVisibility());

        more.findViewById(R.id.rl_item_1).performClick();
        // getNextStartedActivity removes the intent from the queue, so a later check does not see
        // this intent again.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1012", detail.getStringExtra("sku"));
    }
}
