/*
 * Feedback page; everything except the menu name returned below is inherited from
 * MenuPageActivity.
 */
package com.ky.gaocheng.activity.yijianfankui;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 意见反馈
 */
public class YijianfankuiActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        return "意见反馈";
    }
}
