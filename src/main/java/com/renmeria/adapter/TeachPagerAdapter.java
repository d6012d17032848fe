/*
 * Passes the fragments and titles straight to TabPagerAdapter and adds nothing of its own.
 */
package com.renmeria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * 课程页签的Fragment适配器
 */
public class TeachPagerAdapter extends TabPagerAdapter {

    public TeachPagerAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        super(fm, fragments, titles);
    }
}
