/*
 * Menu entry with an int appMenuId and string name, type and icon.
 */
package com.ky.gaocheng.model;

public class TempBean {

    public Object defaultMenu;
    public int appMenuId;
    public String menuName;
    public String menuType;
    public String menuIcon;
}
