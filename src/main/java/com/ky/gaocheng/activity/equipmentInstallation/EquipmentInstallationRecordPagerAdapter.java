/*
 * Creates one EquipmentInstallationRecordFragment per string in mDatas. Each fragment gets the
 * string as "name" and its position as the string "id", which the fragment turns into its
 * bindingStatus filter. The same strings are also used as page titles.
 */
package com.ky.gaocheng.activity.equipmentInstallation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ky.gaocheng.pagerview.BaseFragmentAdapter;

import java.util.List;

public class EquipmentInstallationRecordPagerAdapter extends BaseFragmentAdapter<String> {

    public EquipmentInstallationRecordPagerAdapter(@NonNull FragmentManager fm, List<String> data) {
        super(fm, data);
    }

    @Override
    protected Fragment getFragment(int position) {
        EquipmentInstallationRecordFragment fragment = new EquipmentInstallationRecordFragment();
        Bundle args = new Bundle();
        args.putString("name", mDatas.get(position));
        args.putString("id", position + "");
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public CharSequence getPageTitle(int position) {
        return mDatas.get(position);
    }

}
