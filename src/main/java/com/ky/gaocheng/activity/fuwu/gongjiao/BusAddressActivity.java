/*
 * Picks the menu page title from the "appMenuId" extra, falling back to a general query title.
 */
package com.ky.gaocheng.activity.fuwu.gongjiao;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 信息查询：按 appMenuId 区分
 */
public class BusAddressActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        String appMenuId = intent.getStringExtra("appMenuId");
        // Null is mapped to "" because a switch on a null String throws NullPointerException; the
        // empty string then falls through to the default title.
        switch (appMenuId == null ? "" : appMenuId) {
            case "56":
                return "公共设施停气查询";
            case "58":
                return "供水信息查询";
            case "61":
                return "燃气抢修信息查询";
            case "63":
                return "燃气工程进度查询";
            case "64":
                return "用气信息查询";
            default:
                return "信息查询";
        }
    }
}
