/*
 * A MenuPageActivity subclass whose sole override returns the menu name 预约记录.
 */
package com.ky.gaocheng.activity.fuwu.yuyue;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 预约记录
 */
public class YuyueActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        return "预约记录";
    }
}
