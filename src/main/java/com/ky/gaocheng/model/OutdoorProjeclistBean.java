/*
 * Holds a paged list response: total and code beside rows, where each row describes one project
 * with most values kept as strings, plus audit fields such as createBy and updateTime.
 */
package com.ky.gaocheng.model;

import java.util.List;

public class OutdoorProjeclistBean {

    public int total;
    public int code;
    public String msg;
    public List<RowsDTO> rows;

    public static class RowsDTO {

        public int isCheck;
        public String projectName;
        public String preinstallValue;
        public String createBy;
        public Object updateBy;
        public ParamsDTO params;
        public Object updateTime;
        public int deptId;
        public String referenceValue;
        public int isDelete;
        public Object remark;
        /**
         * projectId is a String here, while other beans hold projectId as an int.
         */
        public String projectId;
        public Object updateId;
        public int createId;
        public String createTime;
        public String deptName;
        public Object searchValue;
        public String checkCycle;

        public static class ParamsDTO {
        }
    }
}
