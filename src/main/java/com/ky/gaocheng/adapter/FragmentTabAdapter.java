/*
 * Pager adapter for the home screen's bottom tabs, serving one page from each Fragment in the list
 * it is given.
 */
package com.ky.gaocheng.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页底部 tab 对应的页面：每个 Fragment 一页
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        // In this mode only the visible page's fragment reaches RESUMED; the other pages stay at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the list's own Fragment instance, so the list must hold one distinct fragment
        // per position.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
