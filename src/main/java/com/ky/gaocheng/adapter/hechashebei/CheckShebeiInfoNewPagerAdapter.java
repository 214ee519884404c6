/*
 * Pager adapter for the inspector's own records: each page position becomes the checkStatus for a
 * CheckShebeiListFragment with type "1", and the page title is the string at that position in
 * mDatas.
 */
package com.ky.gaocheng.adapter.hechashebei;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ky.gaocheng.pagerview.BaseFragmentAdapter;

import java.util.List;

/**
 * 核查人员的记录：每页一个 checkStatus（0 需整改、1 不合格、2 已整改、3 已合格）
 */
public class CheckShebeiInfoNewPagerAdapter extends BaseFragmentAdapter<String> {
    public CheckShebeiInfoNewPagerAdapter(FragmentManager fragmentManager, List<String> mDatas) {
        super(fragmentManager, mDatas);
    }

    @Override
    protected Fragment getFragment(int position) {
        // Position 2 gives checkStatus "2", so the title list must be ordered by status code.
        return CheckShebeiListFragment.newInstance("" + position, "1");
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDatas.get(position);
    }
}
