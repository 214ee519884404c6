/*
 * Stand-in for JPTabBar's BadgeDismissListener (com.jpeng:JPTabBar, not served here).
 */
package com.jpeng.jptabbar;

public interface BadgeDismissListener {
    /** 第 index 个 tab 的角标被用户消除 */
    void onDismiss(int index);
}
