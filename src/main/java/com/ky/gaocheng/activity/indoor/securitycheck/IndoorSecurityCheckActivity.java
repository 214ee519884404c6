/*
 * Menu page titled "入户巡检", with a fixed title.
 */
package com.ky.gaocheng.activity.indoor.securitycheck;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 入户巡检
 */
public class IndoorSecurityCheckActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        return "入户巡检";
    }
}
