/*
 * Response with msg, code, a long total and one data record holding icon, title, link and brief
 * introduction strings.
 */
package com.ky.gaocheng.model;

public class WeixinshareBean {

    public String msg;
    public int code;
    public DataDTO data;
    public long total;

    public static class DataDTO {

        public String icon;
        public String briefIntroduction;
        public String link;
        public String title;
    }
}
