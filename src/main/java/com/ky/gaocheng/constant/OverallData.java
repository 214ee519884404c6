package com.ky.gaocheng.constant;

/**
 * 全局数据
 */
public class OverallData {
    //登录手机号
    public static String sLoginPhone;
    //消息中心未读数量
    public static int sMsgCnt;
}
