/*
 * Inherits everything from MenuPageActivity and supplies only the menu name 项目进度 to it.
 */
package com.ky.gaocheng.activity.fuwu.xiangmujindu;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 项目进度
 */
public class XiangmujinduActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        return "项目进度";
    }
}
