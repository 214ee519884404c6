/*
 * Menu page titled "整改记录（户内）", with a fixed title.
 */
package com.ky.gaocheng.activity.indoor.mendcheck;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 整改记录（户内）
 */
public class IndoorMendCheckListActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        return "整改记录（户内）";
    }
}
