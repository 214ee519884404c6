/*
 * One menu entry shared by the service page, home page and more-functions lists.
 */
package com.ky.gaocheng.model.fuwu;

import java.io.Serializable;

/**
 * 菜单（服务页、首页、更多功能）
 */
public class MoreMenusJiBean implements Serializable {
    public String appMenuId;
    public String menuName;
    public String menuType;
    public String menuIcon;
    public String canshu;
    /** "0" 已开通 */
    public String openornot;
    /** 更多功能：是否已添加到首页 */
    public boolean isSelect;
}
