/*
 * Generic query page whose title depends on the "appMenuId" intent extra; all other behaviour is
 * inherited from MenuPageActivity.
 */
package com.ky.gaocheng.activity.web;

import com.ky.gaocheng.base.MenuPageActivity;

/**
 * 查询：按 appMenuId 区分
 */
public class X5WebChaxunActivity extends MenuPageActivity {

    @Override
    protected String menuName() {
        String appMenuId = intent.getStringExtra("appMenuId");
        // A switch on a null String throws NullPointerException, so a missing extra is mapped to
        // "" and falls to the default. Any unlisted id, such as "45", also yields the plain title
        // "查询".
        switch (appMenuId == null ? "" : appMenuId) {
            case "44":
                return "安检进度查询";
            case "53":
                return "法律法规";
            case "54":
                return "企业动态";
            case "57":
                return "停气信息查询";
            case "62":
                return "用热稳定情况查询";
            case "65":
                return "用气信息查询";
            case "66":
                return "燃气工程-户内意见反馈";
            default:
                return "查询";
        }
    }
}
