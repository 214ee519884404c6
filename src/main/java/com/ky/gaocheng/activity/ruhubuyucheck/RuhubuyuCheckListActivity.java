/*
 * Indoor line patrol table page; everything except the menu name returned below is inherited from
 * MenuPageActivity.
 */
package com.ky.gaocheng.activity.ruhubuyucheck;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 巡线表(户内)
 */
public class RuhubuyuCheckListActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        return "巡线表(户内)";
    }
}
