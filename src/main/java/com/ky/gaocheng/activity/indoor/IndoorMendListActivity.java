/*
 * Menu page for "户内整改" with a fixed title.
 */
package com.ky.gaocheng.activity.indoor;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 户内整改
 */
public class IndoorMendListActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        return "户内整改";
    }
}
