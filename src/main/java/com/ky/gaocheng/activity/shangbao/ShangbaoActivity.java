/*
 * Reporting and handling page; everything except the menu name returned below is inherited from
 * MenuPageActivity.
 */
package com.ky.gaocheng.activity.shangbao;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 上报及处理
 */
public class ShangbaoActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        return "上报及处理";
    }
}
