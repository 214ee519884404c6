/*
 * Menu page titled "未发现房屋查询", with a fixed title.
 */
package com.ky.gaocheng.activity.house;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 未发现房屋查询
 */
public class NotFindHouseActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        return "未发现房屋查询";
    }
}
