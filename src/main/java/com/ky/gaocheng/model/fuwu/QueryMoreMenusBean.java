/*
 * Reply grouping every menu: the outer rows are groups, and each group's own rows holds its
 * MoreMenusJiBean entries.
 */
package com.ky.gaocheng.model.fuwu;

import java.io.Serializable;
import java.util.List;

/**
 * 全部菜单，按分组
 */
public class QueryMoreMenusBean implements Serializable {
    public int code;
    public String msg;
    public List<RowsDTO> rows;

    public static class RowsDTO implements Serializable {
        /** 分组名 */
        public String groupName;
        public List<MoreMenusJiBean> rows;
    }
}
