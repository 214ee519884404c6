/*
 * Supplies one ShebieCheckListFragment page per title in mDatas. Each page's arguments hold its
 * title, a 1-based "id" and the shared isUpkeepReplace value. getPageTitle returns the same
 * titles, which TabLayout.setupWithViewPager uses to label the tabs.
 */
package com.ky.gaocheng.activity.equipmentInstallation.shebeichange;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ky.gaocheng.pagerview.BaseFragmentAdapter;

import java.util.List;

public class ShebeiCheckListPagerAdapter extends BaseFragmentAdapter<String> {
    public String isUpkeepReplace;
    public ShebeiCheckListPagerAdapter(FragmentManager fragmentManager, List<String> mDatas,String isUpkeepReplace) {
        super(fragmentManager, mDatas);
        this.isUpkeepReplace=isUpkeepReplace;
    }

    @Override
    protected Fragment getFragment(int position) {
        Fragment fragment = new ShebieCheckListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", mDatas.get(position));
        // Position 0 gives "1", 1 gives "2" and 2 gives "3"; the fragment sends this as
        // reviewState, so tab order decides the filter.
        bundle.putString("id",""+(position+1));
        bundle.putString("isUpkeepReplace",isUpkeepReplace);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDatas.get(position);
    }
}
