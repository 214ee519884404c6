/*
 * Holds one check point response: msg and code plus a data record whose projectList entries each
 * carry their own docList, separate from the record-level docList. Unlike OutdoorCheckLineBean,
 * none of these classes implements Serializable.
 */
package com.ky.gaocheng.model;

import java.util.List;

public class OutdoorCheckPointItemListResp {

    public String msg;
    public int code;
    public DataDTO data;

    public static class DataDTO {

        public Object createId;
        public Object remark;
        public String principal;
        public String finishTime;
        public int status;
        public int isNormal;
        public int isMend;
        public int id;
        /**
         * jValue and wValue are doubles here, while PointListBean holds fields of the same names
         * as strings.
         */
        public double jValue;
        public String pointName;
        public String pointLocation;
        public int reportedId;
        public double wValue;
        public String checkPersonTel;
        public int pointId;
        public String checkPersonName;
        public String phoneNum;
        public List<ProjectListDTO> projectList;
        public List<DocListDTO> docList;

        public static class ProjectListDTO {

            public int relationId;
            public int projectId;
            public String isNormal;
            public String remark;
            public String projectName;
            public List<DocInfo> docList;

            /**
             * Builds a debug string whose order differs from the field order, with projectName
             * before isNormal. With relationId 1, projectId 2, projectName A and the rest null it
             * yields ProjectListDTO{relationId=1, projectId=2, projectName='A', isNormal='null',
             * remark='null', docList=null}.
             */
            @Override
            public String toString() {
                return "ProjectListDTO{" +
                        "relationId=" + relationId +
                        ", projectId=" + projectId +
                        ", projectName='" + projectName + '\'' +
                        ", isNormal='" + isNormal + '\'' +
                        ", remark='" + remark + '\'' +
                        ", docList=" + docList +
                        '}';
            }
        }

        public static class DocListDTO {

            public String docUrl;
            public String docName;
        }
    }
}
