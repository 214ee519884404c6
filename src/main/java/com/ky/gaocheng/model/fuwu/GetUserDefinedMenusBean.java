/*
 * Reply listing the user's chosen home menus in rows, each a MoreMenusJiBean.
 */
package com.ky.gaocheng.model.fuwu;

import java.io.Serializable;
import java.util.List;

/**
 * 用户自选的首页菜单（按用户排好的顺序）
 */
public class GetUserDefinedMenusBean implements Serializable {
    public int code;
    public String msg;
    public List<MoreMenusJiBean> rows;
}
