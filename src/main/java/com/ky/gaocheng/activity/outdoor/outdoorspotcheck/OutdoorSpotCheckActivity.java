/*
 * Alarm operation and maintenance spot-check page; everything except the menu name returned below
 * is inherited from MenuPageActivity.
 */
package com.ky.gaocheng.activity.outdoor.outdoorspotcheck;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 报警运行维护抽查
 */
public class OutdoorSpotCheckActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        return "报警运行维护抽查";
    }
}
