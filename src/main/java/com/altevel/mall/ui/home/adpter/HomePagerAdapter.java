/*
 * Backs the home ViewPager and its tabs: pages and their count come from the fragment list, and
 * tab captions come from the parallel list of HomeTitle entries.
 */
package com.altevel.mall.ui.home.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.altevel.common.arch.BaseFragment;
import com.altevel.mall.mvp.model.entity.HomeTitle;

import java.util.List;

/**
 * 首页频道页：第 i 个标签显示第 i 个 fragment
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    /**
     * Must have at least as many entries as there are fragments, because getPageTitle indexes it
     * with page positions.
     */
    private List<HomeTitle> titles;
    private List<BaseFragment> fragments;

    public HomePagerAdapter(FragmentManager fm, List<HomeTitle> titles, List<BaseFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count ignores titles, so extra titles are simply unused.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getName();
    }
}
