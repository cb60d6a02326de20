/*
 * Exercises FlowLayout by placing five fixed-size items in a flow 300 pixels wide and checking
 * where the wrapped items land. It then checks that item clicks reach the click listener. Focus
 * changes are expected to reach the focus listener only while the global focus listener is
 * registered.
 */
package com.altevel.common.view.flow;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    @Test
    public void laysOutInLinesAndReportsClicksAndFocus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowLayout flow = new FlowLayout(activity);
        flow.setAdapter(new FlowAdapter<String>(Arrays.asList("a", "b", "c", "d", "e")) {
            @Override
            public View getView(int position) {
                Button item = new Button(activity);
                item.setText(getItem(position));
                item.setMinWidth(0);
                item.setMinimumWidth(100);
                // Every item is 100 by 40 with no margins, so three fit across the 300-wide flow.
                // Items 0 to 2 fill the first line, and items 3 and 4 wrap to a second line at top
                // 40.
                item.setLayoutParams(new ViewGroup.MarginLayoutParams(100, 40));
                return item;
            }
        });
        Button outside = new Button(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(flow, new LinearLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(outside);
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 600, root.getMeasuredHeight());

        // Two lines of 40 give the wrap-content height of 80. Item 2 starts at 2 × 100 = 200, and
        // item 4 is second on line two, so it starts at 100.
        assertEquals(80, flow.getHeight());
        assertEquals(200, flow.getChildAt(2).getLeft());
        assertEquals(100, flow.getChildAt(4).getLeft());
        assertEquals(40, flow.getChildAt(4).getTop());

        List<String> events = new ArrayList<>();
        flow.setOnItemClickListener((position, v) -> events.add("click " + position));
        flow.setItemFocusListener(new FlowLayout.OnItemFocusListener() {
            @Override
            public void onItemFocused(int position, View v) {
                events.add("focus " + position);
            }

            @Override
            public void onNothingFocused() {
                events.add("none");
            }
        });
        // The click on item 3 is reported with no registration step. Focus events are expected
        // only between registerGlobalFocusListener and unRegisterGlobalFocusListener.
        flow.getChildAt(3).performClick();
        flow.registerGlobalFocusListener();
        flow.getChildAt(1).requestFocus();
        // Focus leaving the flow for the outside button is expected to call onNothingFocused. The
        // focus on item 0 after unregistering adds nothing, so the list ends with three events.
        outside.requestFocus();
        flow.unRegisterGlobalFocusListener();
        flow.getChildAt(0).requestFocus();
        assertEquals(Arrays.asList("click 3", "focus 1", "none"), events);
    }
}
