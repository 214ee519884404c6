/*
 * Menu page titled "设备管理", with a fixed title.
 */
package com.ky.gaocheng.activity.my.shebei;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 设备管理
 */
public class ShebeiListActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        return "设备管理";
    }
}
