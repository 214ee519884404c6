/*
 * Chooses the station page title from the "isType" extra.
 */
package com.ky.gaocheng.activity.outdoor.jiaqizhan;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 燃气站（isType "2"）、加气站（isType "3"）
 */
public class OutdoorXianluJiaqiZhanActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        // Only "3" gives "加气站"; "2", any other value or a missing extra gives "燃气站".
        return "3".equals(intent.getStringExtra("isType")) ? "加气站" : "燃气站";
    }
}
