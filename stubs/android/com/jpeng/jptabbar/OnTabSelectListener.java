/*
 * Stand-in for JPTabBar's OnTabSelectListener (com.jpeng:JPTabBar, not served here).
 */
package com.jpeng.jptabbar;

public interface OnTabSelectListener {
    /** 选中了第 index 个 tab */
    void onTabSelect(int index);

    /** 返回 true 时拦截这次选择，tab 不切换 */
    boolean onInterruptSelect(int index);
}
