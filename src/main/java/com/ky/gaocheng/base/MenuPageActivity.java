/*
 * Base for pages opened from a menu. It uses a fixed layout whose back button finishes the
 * activity and whose title text comes from menuName(); initData does nothing by default.
 */
package com.ky.gaocheng.base;

import com.ky.gaocheng.R;

/**
 * 菜单打开的页面：标题栏，标题为菜单名
 */
public abstract class MenuPageActivity extends BaseActivity {

    /** 页面标题（菜单名） */
    protected abstract String menuName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_menu_page;
    }

    @Override
    protected void initView() {
        findView(R.id.back_iv, v -> finish());
        findTextView(R.id.page_title_tv, menuName());
    }

    @Override
    protected void initData() {
    }
}
