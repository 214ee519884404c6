/*
 * Response holding one outdoor line record, close to OutdoorCheckLineBean.DataDTO but with
 * gasMeterNoId added, pointId as a String, and docList, projectList and projectNames typed Object
 * instead of lists or a string. Like that bean, every class here implements Serializable.
 */
package com.ky.gaocheng.model;

import java.io.Serializable;

public class SelectUserOutdoorBean implements Serializable {

    public String msg;
    public int code;
    public DataDTO data;

    public static class DataDTO implements Serializable {

        public String createBy;
        public Object buildCompany;
        /**
         * Typed Object, so a caller must check the runtime type before casting.
         */
        public Object docList;
        public String phoneNum;
        public int isDelete;
        public String repairTime;
        public int isEmphasis;
        public Object lineKpa;
        public Object lineLen;
        public String createTime;
        public String repairArea;
        public String pointId;
        public String gasMeterNoId;
        public ParamsDTO params;
        public String updateTime;
        public Object buildEra;
        public int createId;
        public int lineId;
        public String updateBy;
        public Object lineTexture;
        public int repairNum;
        public int deptId;
        public Object lineDia;
        public Object installWay;
        public Object searchValue;
        public int updateId;
        public Object projectList;
        public String deptName;
        public String principal;
        public Object remark;
        public Object projectNames;
        public int lineStatus;

        /**
         * Empty holder; it declares no fields.
         */
        public static class ParamsDTO implements Serializable {
        }
    }
}
