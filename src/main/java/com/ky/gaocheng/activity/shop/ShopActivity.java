/*
 * Shop page; everything except the menu name returned below is inherited from MenuPageActivity.
 */
package com.ky.gaocheng.activity.shop;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 商城
 */
public class ShopActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        return "商城";
    }
}
