/*
 * Response holding one release record: version and versionCode as strings, int isForce and type,
 * apk size and md5 strings, a url and a description.
 */
package com.ky.gaocheng.model;

public class UpdateVersionBean {

    public String msg;
    public int code;
    public DataDTO data;

    public static class DataDTO {

        public int isForce;
        public String apkMd5;
        public String apkSize;
        public String desc;
        public String createTime;
        public int type;
        public String version;
        public int id;
        public String versionCode;
        public String url;
    }
}
