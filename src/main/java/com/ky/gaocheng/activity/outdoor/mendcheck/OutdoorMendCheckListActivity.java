/*
 * Menu page titled "整改记录（野外）", with a fixed title.
 */
package com.ky.gaocheng.activity.outdoor.mendcheck;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 整改记录（野外）
 */
public class OutdoorMendCheckListActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        return "整改记录（野外）";
    }
}
