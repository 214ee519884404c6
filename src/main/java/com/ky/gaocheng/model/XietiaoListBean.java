/*
 * Holds a paged list of records, each with a type id and name, date values, address and region
 * fields, and remark, hidden danger and processing results texts. Every class here implements
 * Serializable.
 */
package com.ky.gaocheng.model;

import java.io.Serializable;
import java.util.List;

public class XietiaoListBean implements Serializable {

    public int total;
    public int code;
    public String msg;
    public List<RowsDTO> rows;

    public static class RowsDTO implements Serializable {

        public String mode;
        /**
         * openDateTime and endDateTime are Object while dateTime is a String.
         */
        public Object openDateTime;
        public Object deptId;
        /**
         * The region name and code fields are all typed Object, so their runtime type must be
         * checked before use.
         */
        public Object city;
        public Object cityCode;
        public Object countryside;
        public Object countrysideCode;
        public String addressList;
        public Object village;
        public int typeId;
        public String dateTime;
        public Object province;
        public Object provinceCode;
        public Object endDateTime;
        public String typeName;
        public String remark;
        public Object docList;
        public Object county;
        public Object countyCode;
        public String processingResults;
        public String hiddenDanger;
        public String detailedAddress;
        public Object updateBy;
        public ParamsDTO params;
        public Object updateTime;
        public int isDelete;
        public String address;
        public Object createBy;
        public int id;
        public Object updateId;
        public Object createTime;
        public Object deptName;
        public Object searchValue;
        public Object createId;
        public Object villageCode;

        /**
         * Empty holder with no fields.
         */
        public static class ParamsDTO implements Serializable {
        }
    }
}
