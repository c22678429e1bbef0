/*
 * Serves a fixed list of ready-made fragments to a ViewPager by position; the page count is the
 * list size, so the list must not be null.
 */
package com.jalberia.allshareclient.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager中的一组Fragment
 */
public class PagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mList;

    public PagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
