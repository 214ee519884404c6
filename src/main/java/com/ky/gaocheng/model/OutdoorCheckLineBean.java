/*
 * Holds one outdoor check line response: msg and code sit beside a single data record, and that
 * record nests lists of project entries and document entries. Every class in this graph implements
 * Serializable, so the whole object can go through Java serialization as one piece; a new field of
 * a non-serializable type would break that.
 */
package com.ky.gaocheng.model;

import java.io.Serializable;
import java.util.List;

public class OutdoorCheckLineBean implements Serializable {

    public String msg;
    public int code;
    public DataDTO data;

    public static class DataDTO implements Serializable {

        public String createBy;
        /**
         * Several fields here are typed Object, so they accept any value and a caller must check
         * the runtime type before casting.
         */
        public Object buildCompany;
        public Object remark;
        public String principal;
        public String projectNames;
        public int lineStatus;
        public Object lineLen;
        public ParamsDTO params;
        public String phoneNum;
        public int isDelete;
        public String repairTime;
        public int isEmphasis;
        public Object lineKpa;
        public String createTime;
        public String repairArea;
        public Object pointId;
        public String updateTime;
        public Object buildEra;
        public int createId;
        public String deptName;
        public int lineId;
        public String updateBy;
        public Object lineTexture;
        public int repairNum;
        public int deptId;
        public Object lineDia;
        public Object installWay;
        public Object searchValue;
        public int updateId;
        public List<ProjectListDTO> projectList;
        public List<DocListDTO> docList;

        /**
         * Empty holder class; it declares no fields and only gives params a type.
         */
        public static class ParamsDTO implements Serializable{
        }

        public static class ProjectListDTO implements Serializable{

            public Object relationId;
            public int projectId;
            public Object isNormal;
            public String projectName;
        }

        public static class DocListDTO implements Serializable {

            public String docUrl;
            public String docName;
        }
    }
}
