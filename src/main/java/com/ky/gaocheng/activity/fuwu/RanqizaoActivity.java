/*
 * Takes its menu page title from the MoreMenusJiBean passed as the "canshu" extra; a missing extra
 * gives an empty title.
 */
package com.ky.gaocheng.activity.fuwu;

import com.ky.gaocheng.base.MenuPageActivity;
import com.ky.gaocheng.model.fuwu.MoreMenusJiBean;

/**
 * 燃气灶并网、压力表检查等：标题为传入菜单（canshu）的名称
 */
public class RanqizaoActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        MoreMenusJiBean menu = (MoreMenusJiBean) intent.getSerializableExtra("canshu");
        return menu == null ? "" : menu.menuName;
    }
}
