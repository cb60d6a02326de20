/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter, with the page
 * count taken from the list's size.
 */
package com.altevel.mall.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.altevel.common.arch.BaseFragment;

import java.util.List;

/**
 * The pages of the goods detail screen: page i is fragments[i].
 */
public class GoodsInfoAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public GoodsInfoAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the fragment manager has no fragment for this position yet; a position
        // past the end of the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
