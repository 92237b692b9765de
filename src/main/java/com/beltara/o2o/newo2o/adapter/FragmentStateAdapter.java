/*
 * Serves a fixed list of Fragments to a ViewPager in list order, so both the page count and each
 * page come straight from the list passed in.
 */
package com.beltara.o2o.newo2o.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager 的页：按顺序放给定的 Fragment。
 */
public class FragmentStateAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public FragmentStateAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, so any later change the caller makes to it is what
        // getItem and getCount see.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
