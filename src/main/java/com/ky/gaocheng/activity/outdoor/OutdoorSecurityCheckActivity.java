/*
 * Menu page titled "野外巡检", with a fixed title.
 */
package com.ky.gaocheng.activity.outdoor;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 野外巡检
 */
public class OutdoorSecurityCheckActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        return "野外巡检";
    }
}
