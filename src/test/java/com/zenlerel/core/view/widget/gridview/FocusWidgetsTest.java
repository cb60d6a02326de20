/*
 * FocusWidgetsTest renders widgets under Robolectric with native graphics so pixels and positions
 * can be checked. The first test lays out an MSpannableGridView of 4 columns in a 430 by 120 view,
 * where item 0 spans two cells, then checks item frames, key-driven focus, vertical scrolling and
 * the page-load callback. The second test checks where FocusUtils draws its frame around a view,
 * how ReversalLinearLayout orders its children, and where ForegroundRelativeLayout places a
 * foreground.
 */
package com.zenlerel.core.view.widget.gridview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altevel.common.view.fabric.drawable.LocalLayerWrapper;
import com.altevel.common.view.fabric.view.ForegroundRelativeLayout;
import com.zenlerel.core.focus.FocusUtils;
import com.zenlerel.core.view.ReversalLinearLayout;
import com.zenlerel.core.view.adapter.IBaseAdapter;
import com.zenlerel.core.view.widget.ass.GridViewAttr;
import com.zenlerel.core.view.widget.ass.Recycler;
import com.zenlerel.core.view.widget.ass.ViewWithShadowAttr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid lays out spanning items, moves focus with the keys and pages; the focus frame and
 * the reversed layout draw where they should.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FocusWidgetsTest {

    /**
     * Both tests build their views on the Robolectric application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Twenty items in pages of 8. The span recycler gives item 0 two cells, and every other item
     * takes one.
     */
    static class Adapter extends IBaseAdapter<String, String> {
        final Recycler<Integer, Integer> spans = new Recycler<>();

        Adapter() {
            spans.putUsing(0, 2);
        }

        @Override
        public String getItem(int position) {
            return "item " + position;
        }

        @Override
        public int getCount() {
            return 20;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView when the grid passes one in, so the text must be set
            // again every time.
            TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            view.setText(getItem(position));
            return view;
        }

        @Override
        protected int getPageSize() {
            return 8;
        }

        @Override
        public Recycler<Integer, Integer> getItemSpan() {
            return spans;
        }
    }

    /**
     * EXACTLY specs force the given size, and layout puts the view at (0, 0). Views below use both
     * steps, so sizes and offsets are fixed.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * The grid places items with AbsoluteLayout.LayoutParams, so x, y and width there are the
     * item's frame.
     */
    private static AbsoluteLayout.LayoutParams frame(TextView view) {
        return (AbsoluteLayout.LayoutParams) view.getLayoutParams();
    }

    /**
     * Finds a child by its text and returns null if no child matches, in which case frame() then
     * throws.
     */
    private static TextView item(ViewGroup panel, String text) {
        for (int i = 0; i < panel.getChildCount(); i++) {
            TextView view = (TextView) panel.getChildAt(i);
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void theGridShowsVisibleRowsMovesFocusAndLoadsPages() {
        MSpannableGridView grid = new MSpannableGridView(context);
        GridViewAttr gridAttr = new GridViewAttr();
        gridAttr.columns = 4;
        gridAttr.columnGap = 10;
        gridAttr.rowGap = 10;
        ViewWithShadowAttr itemAttr = new ViewWithShadowAttr();
        itemAttr.width = 100;
        itemAttr.height = 50;
        grid.setGridAttr(gridAttr, itemAttr);
        List<Integer> pages = new ArrayList<>();
        grid.setScrollFinishListener(new MGridView.ScrollFinishListener() {
            @Override
            public int getPageSize() {
                return 8;
            }

            @Override
            public void onLoadMoreData(int focusedIndex, int page) {
                pages.add(page);
            }
        });
        Adapter adapter = new Adapter();
        grid.setBaseAdapter(adapter, 0);
        // The width is 4 × 100 + 3 × 10 = 430, exactly four columns. With rows 50 high and gaps of
        // 10, rows start at y 0, 60 and 120, so a height of 120 shows two rows.
        layout(grid, 430, 120);

        // rows 0 and 1: item 0 takes two cells, so 7 items show, item 0 above the others
        assertEquals(6, grid.mViewNormalPanel.getChildCount());
        TextView first = (TextView) grid.mViewFocusedPanel.getChildAt(0);
        assertEquals("item 0", first.getText().toString());
        // Item 0 spans two cells plus the gap between them: 100 + 10 + 100 = 210. Item 1 therefore
        // starts at 210 + 10 = 220, and item 3 starts the second row at 50 + 10 = 60.
        assertEquals(210, frame(first).width);
        assertEquals(220, frame(item(grid.mViewNormalPanel, "item 1")).x);
        assertEquals(60, frame(item(grid.mViewNormalPanel, "item 3")).y);

        grid.setFocusableInTouchMode(true);
        assertTrue(grid.requestFocus());
        // Requesting focus on the grid selects item 0, the focused index at setBaseAdapter.
        assertTrue(first.isSelected());
        assertTrue(grid.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null));
        // Right moves from item 0 to item 1 in column 2. Down goes to row 1, which holds items 3
        // to 6 in columns 0 to 3, so it lands on item 5 in the same column.
        assertTrue(grid.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, null));
        assertEquals(5, grid.getFocusedIndex());
        assertTrue(pages.isEmpty());
        // Down again lands on item 9 in row 2, which starts at y 120 and ends at 170. The panel
        // scrolls by 170 − 120 = 50 to bring that row fully into view.
        assertTrue(grid.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, null));
        assertEquals(9, grid.getFocusedIndex());
        assertEquals(50, grid.mPanelOffsetY);
        assertEquals(50, grid.mViewNormalPanel.getScrollY());
        assertEquals("item 9", ((TextView) grid.mViewFocusedPanel.getChildAt(0)).getText().toString());
        // 12 items are in view now: the page of the last one is asked for first
        assertEquals(2, (int) pages.get(0));
        assertTrue(grid.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null));
        assertTrue(grid.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null));
        // Left twice goes from 9 to 8 to 7. Item 7 is in column 0 of row 2.
        assertEquals(7, grid.getFocusedIndex());
        // At column 0, left with a real KeyEvent is not consumed, leaving the key to the views
        // around the grid.
        assertFalse(grid.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));

        Bitmap bitmap = Bitmap.createBitmap(430, 120, Bitmap.Config.ARGB_8888);
        // Draws the scrolled grid once into a bitmap; no pixels are checked here.
        grid.draw(new Canvas(bitmap));
    }

    @Test
    public void theFocusFrameAndTheReversedLayoutDrawWhereTheyShould() {
        FrameLayout host = new FrameLayout(context);
        host.setBackgroundColor(Color.WHITE);
        View target = new View(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(40, 30);
        lp.leftMargin = 50;
        lp.topMargin = 20;
        host.addView(target, lp);
        layout(host, 200, 100);
        // The target covers x 50 to 90 and y 20 to 50. The asserted pixels fit a frame over that
        // box grown by the rect's 8 left, 0 top, 8 right and 15 bottom, covering x 42 to 98 and y
        // 20 to 65: black at (43, 21) and (96, 63), white at x 41 and at y 19.
        new FocusUtils(context, host, android.R.color.black).startMoveFocus(target, new Rect(8, 0, 8, 15), false, 1.0f);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        host.draw(new Canvas(bitmap));
        assertEquals(Color.BLACK, bitmap.getPixel(43, 21));
        assertEquals(Color.BLACK, bitmap.getPixel(96, 63));
        assertEquals(Color.WHITE, bitmap.getPixel(41, 21));
        assertEquals(Color.WHITE, bitmap.getPixel(60, 19));

        ReversalLinearLayout row = new ReversalLinearLayout(context);
        View a = new View(context);
        row.addView(a, new LinearLayout.LayoutParams(50, 50));
        row.addView(new View(context), new LinearLayout.LayoutParams(50, 50));
        // Two 50-wide children in a 200-wide row. In reversed order the last child is placed
        // first, so a starts at 50.
        layout(row, 200, 50);
        // laid out from the last child: the first one comes second
        assertEquals(50, a.getLeft());
        row.setReversal(false);
        // requestLayout makes the next measure and layout pass run instead of reusing the last
        // one.
        row.requestLayout();
        layout(row, 200, 50);
        // Turning reversal off changes only the positions: a stays child 0 and moves back to x 0.
        assertSame(a, row.getChildAt(0));
        assertEquals(0, a.getLeft());

        // a foreground of its picture's own size sits in the corner that its weight names
        Activity activity = Robolectric.setupActivity(Activity.class);
        ForegroundRelativeLayout card = new ForegroundRelativeLayout(activity);
        card.setForegroundWeight(LocalLayerWrapper.AlignWeight.right_bottom);
        ImageView foreground = card.getForegroundView();
        foreground.setImageBitmap(Bitmap.createBitmap(50, 30, Bitmap.Config.ARGB_8888));
        FrameLayout window = new FrameLayout(activity);
        window.addView(card, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(window);
        shadowOf(Looper.getMainLooper()).idle();
        card.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));  // the first frame adds it
        shadowOf(Looper.getMainLooper()).idle();
        // right_bottom puts the 50 by 30 picture in the corner of the 200 by 100 card, from 200 −
        // 50 = 150 and 100 − 30 = 70 to 200 and 100.
        assertEquals(new Rect(150, 70, 200, 100), new Rect(foreground.getLeft(), foreground.getTop(), foreground.getRight(), foreground.getBottom()));
    }
}
