/*
 * Serves a ViewPager's pages from two parallel lists: the fragment at index i is page i, and the
 * string at index i is its tab title, so both lists must be in the same order.
 */
package com.torlano.shequbaohehuoren.Adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over the given fragments, titled from the given list (for the TabLayout).
 */
public class IndentFragmentViewPageAdpter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public IndentFragmentViewPageAdpter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // The page count follows only the fragment list, so a title list shorter than it throws
        // IndexOutOfBoundsException here.
        return titles.get(i);
    }
}
