/*
 * Menu page titled "安检抽查", with a fixed title.
 */
package com.ky.gaocheng.activity.indoor.indoorspotcheck;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 安检抽查
 */
public class IndoorSpotCheckActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        return "安检抽查";
    }
}
