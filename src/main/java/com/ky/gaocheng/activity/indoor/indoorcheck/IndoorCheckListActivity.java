/*
 * Menu page titled "巡检记录", with a fixed title.
 */
package com.ky.gaocheng.activity.indoor.indoorcheck;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 巡检记录
 */
public class IndoorCheckListActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        return "巡检记录";
    }
}
