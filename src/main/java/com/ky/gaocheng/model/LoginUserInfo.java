/*
 * User profile fields plus isLogin. The same class is posted through EventBus: MsgCenterFragment
 * reads isLogin to choose between reloading and clearing, while MineNewFragment re-reads the
 * stored login info.
 */
package com.ky.gaocheng.model;

import java.io.Serializable;

/**
 * 登录用户信息，也是登录状态变更的EventBus事件
 */
public class LoginUserInfo implements Serializable {
    public String nickName;
    public String userName;
    public String userId;
    public String businessOutletsId;
    public String userHeadUrl;
    public String phone;
    public String sex;
    public String idCardValue;
    public String addressDetail;
    public String addressRegion;
    public String addressRegionCode;
    //岗位或角色名称
    public String userTypeDesc;
    public Object roleIdGroup;
    public String qrcodeImg;
    public String loginDate;
    public String createTime;
    public Object appMenu;
    public boolean isLogin;
}
