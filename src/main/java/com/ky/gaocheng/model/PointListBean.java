/*
 * Holds a paged list of points; each row carries its own docList of url and name pairs. Every
 * class here implements Serializable, so a row can be passed on whole.
 */
package com.ky.gaocheng.model;

import java.io.Serializable;
import java.util.List;

public class PointListBean implements Serializable {

    public int total;
    public int code;
    public String msg;
    public List<RowsDTO> rows;

    public static class RowsDTO implements Serializable {

        /**
         * jValue and wValue are strings here, so numeric use needs parsing first.
         */
        public String jValue;
        /**
         * Typed Object, so a caller must check the runtime type before using it.
         */
        public Object projectList;
        public String pointName;
        public Object createId;
        public String type;
        public int reportedId;
        public String pointId;
        public int isNormal;
        public String outdoorRecheckId;
        public String principal;
        public String address;
        public String wValue;
        public String finishTime;
        public String pointLocation;
        public String phoneNum;
        public int status;
        public String isitspecial;
        public String qrcodeId;
        public int isMend;
        public List<DocList> docList;
        public Object remark;

        public static class DocList implements Serializable {

            public String docUrl;
            public String docName;
        }
    }
}
