/*
 * Menu page titled "野外整改", with a fixed title.
 */
package com.ky.gaocheng.activity.outdoor;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 野外整改
 */
public class OutdoorMendListActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        return "野外整改";
    }
}
