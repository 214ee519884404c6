/*
 * Equipment inspection route page; everything except the menu name returned below is inherited
 * from MenuPageActivity.
 */
package com.ky.gaocheng.activity.outdoor.outdoorxianlu;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 设备巡检路线
 */
public class OutdoorXianluActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        return "设备巡检路线";
    }
}
