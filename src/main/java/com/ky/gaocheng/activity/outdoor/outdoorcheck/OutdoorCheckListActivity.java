/*
 * Outdoor inspection records page; everything except the menu name returned below is inherited
 * from MenuPageActivity.
 */
package com.ky.gaocheng.activity.outdoor.outdoorcheck;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 巡检记录（野外）
 */
public class OutdoorCheckListActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        return "巡检记录（野外）";
    }
}
