/*
 * Hides the soft keyboard for the window that holds the given view.
 */
package com.ky.gaocheng.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏软键盘
 */
public class YincangJianpan {

    /** 收起 view 所在窗口的软键盘 */
    public static void yinchangjianpan(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // The view supplies the window token; with flags 0, the keyboard is hidden whether or not
        // the user opened it explicitly.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
