/*
 * Current-user reply: group strings at the top level and the profile in the nested Data class.
 */
package com.ky.gaocheng.model.response;

/**
 * /appApi/getUserInfo 返回
 */
public class UserInfoResp {
    public int code;
    public String msg;
    public String postGroup;
    /**
     * roleIdGroup and appMenu are typed Object, so their structure is not fixed by this class and
     * callers must cast.
     */
    public Object roleIdGroup;
    public String roleGroup;
    public Object appMenu;
    public Data data;

    public static class Data {
        public String userId;
        public String nickName;
        public String userName;
        public String businessOutletsId;
        public String avatar;
        public String phonenumber;
        public String sex;
        public String numberId;
        public String detailAddress;
        public String areaName;
        public String areaCode;
        public String qrcodeImg;
        public String loginDate;
        public String createTime;
    }
}
