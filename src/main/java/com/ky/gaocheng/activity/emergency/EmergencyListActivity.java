/*
 * One menu page serves five kinds, chosen by the "kind" int extra that toEmergencyListActivity
 * sets. menuName looks the kind up in NAMES, where index 0 is empty. A kind outside 1 to 5 also
 * gives an empty name, and kind 3 gives "操作手册".
 */
package com.ky.gaocheng.activity.emergency;

import android.content.Intent;

import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 1 燃气安检卡，2 持证上岗，3 操作手册，4 企业荣誉，5 应急学习园地
 */
public class EmergencyListActivity extends MenuPageActivity {
    private static final String[] NAMES = {"", "燃气安检卡", "持证上岗", "操作手册", "企业荣誉", "应急学习园地"};

    public static void toEmergencyListActivity(BaseActivity activity, int kind) {
        Intent intent = new Intent(activity, EmergencyListActivity.class);
        intent.putExtra("kind", kind);
        activity.toActivity(intent);
    }

    @Override
    protected String menuName() {
        int kind = intent.getIntExtra("kind", 0);
        return kind > 0 && kind < NAMES.length ? NAMES[kind] : "";
    }
}
