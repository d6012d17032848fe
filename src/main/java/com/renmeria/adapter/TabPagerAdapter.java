/*
 * Backs a ViewPager with a fixed array of fragments and a parallel array of tab titles, where
 * title i labels fragment i.
 */
package com.renmeria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;
    private String[] titles;
    private FragmentManager fragmentManager;

    public TabPagerAdapter(FragmentManager fm, Fragment[] fragments,String[] titles ) {
        super(fm);
        if(fragments!=null) {
            this.fragments = fragments;
        }

        if(titles!=null) {
            this.titles = titles;
        }
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments array, so titles needs at least as many entries
        // for getPageTitle.
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
