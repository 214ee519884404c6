/*
 * Builds the pages of the records screen, one `ChangeUserInfomationJiluFragment` per title in the
 * list. The title is passed as "name" and the page position, as a string, is passed as "id".
 */
package com.ky.gaocheng.activity.weibao.changeinformation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ky.gaocheng.pagerview.BaseFragmentAdapter;

import java.util.List;

public class ChangeUserInfomationPagerAdapter extends BaseFragmentAdapter<String> {

    public ChangeUserInfomationPagerAdapter(FragmentManager fm, List<String> datas) {
        super(fm, datas);
    }

    @Override
    protected Fragment getFragment(int position) {
        ChangeUserInfomationJiluFragment fragment = new ChangeUserInfomationJiluFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("name", mDatas.get(position));
        // The position becomes the review state, so with the list order "待审核", "通过", "未通过" the
        // fragments request states "0", "1" and "2".
        mBundle.putString("id", position + "");
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tab titles come from the same list as the fragments, so titles and pages stay in step.
        return mDatas.get(position);
    }

}
