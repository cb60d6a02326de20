/*
 * Binds a SlidingTabLayout to a three-page ViewPager and checks that it builds one titled tab per
 * page. It also checks that the selected tab follows both tab clicks and page changes. A first
 * click and a repeated click on the same tab are expected to reach the OnTabSelectListener as
 * separate calls.
 */
package com.altevel.common.view.tablayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altevel.common.view.tablayout.listener.OnTabSelectListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlidingTabLayoutTest {

    @Test
    public void tabsFollowThePagerAndReportSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // A minimal adapter with three pages titled tab0 to tab2. Each page is a bare View added
        // to and removed from the container, and is matched to its object by reference.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "tab" + position;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        SlidingTabLayout tabLayout = new SlidingTabLayout(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tabLayout);
        root.addView(pager);
        activity.setContentView(root);
        // The adapter is already on the pager at this point, and the tab count and titles checked
        // below match it.
        tabLayout.setViewPager(pager);
        tabLayout.setSnapOnTabClick(true);
        List<String> events = new ArrayList<>();
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                events.add("select " + position);
            }

            @Override
            public void onTabReselect(int position) {
                events.add("reselect " + position);
            }
        });
        // The tabs are read as the children of the layout's first child, each expected to be a
        // TextView with its page title. Tab 0 starts selected, matching the pager's first page.
        ViewGroup tabs = (ViewGroup) tabLayout.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("tab2", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());

        // The first click on tab 2 selects it and moves the pager there. The second click on the
        // already selected tab is expected as a reselect, so the listener sees select 2, then
        // reselect 2.
        tabs.getChildAt(2).performClick();
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected() && !tabs.getChildAt(0).isSelected());
        // Moving the pager from its own side shifts the selection to tab 1 but adds no listener
        // event, as the final list confirms.
        pager.setCurrentItem(1);
        assertTrue(tabs.getChildAt(1).isSelected() && !tabs.getChildAt(2).isSelected());
        assertEquals(Arrays.asList("select 2", "reselect 2"), events);
    }
}
