/*
 * Holds a paged list of menu rows; each serializable row keeps appMenuId as a string, whereas
 * TempBean holds the same name as an int.
 */
package com.ky.gaocheng.model;

import java.io.Serializable;
import java.util.List;

public class SelectMoreMenusBean implements Serializable {

    public int total;
    public int code;
    public String msg;
    public List<RowsDTO> rows;

    public static class RowsDTO implements Serializable {

        public Object defaultMenu;
        public String appMenuId;
        public String menuName;
        public String menuType;
        public String menuIcon;
        public String canshu;
        public String openornot;
    }
}
