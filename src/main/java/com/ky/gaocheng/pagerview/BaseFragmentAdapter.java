/*
 * Pager adapter whose page count follows the list it was given and whose pages come from the
 * subclass's getFragment.
 */
package com.ky.gaocheng.pagerview;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器：每条数据一页，页面由子类创建
 */
public abstract class BaseFragmentAdapter<T> extends FragmentPagerAdapter {
    protected List<T> mDatas;

    public BaseFragmentAdapter(FragmentManager fm, List<T> datas) {
        // With this behavior only the visible page reaches RESUMED; the others stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mDatas = datas;
    }

    protected abstract Fragment getFragment(int position);

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        // A null list means no pages.
        return mDatas == null ? 0 : mDatas.size();
    }
}
