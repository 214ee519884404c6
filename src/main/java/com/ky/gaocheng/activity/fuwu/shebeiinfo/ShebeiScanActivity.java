/*
 * Supplies MenuPageActivity its menu name, 设备查询; everything else is inherited unchanged.
 */
package com.ky.gaocheng.activity.fuwu.shebeiinfo;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 设备查询
 */
public class ShebeiScanActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        return "设备查询";
    }
}
