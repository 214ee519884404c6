/*
 * Picks the payment page title from the "appMenuId" extra; unknown or missing ids get the general
 * payment title.
 */
package com.ky.gaocheng.activity.fuwu.jiaofei;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 缴费：按 appMenuId 区分
 */
public class JiaofeiActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        String appMenuId = intent.getStringExtra("appMenuId");
        // Null becomes "" so the switch cannot throw and falls to the default.
        switch (appMenuId == null ? "" : appMenuId) {
            case "40":
                return "线上缴费记录";
            case "41":
                return "线上缴费-燃气费";
            case "42":
                return "线下缴费记录";
            case "43":
                return "线上缴费-IC卡缴费";
            default:
                return "缴费";
        }
    }
}
