/*
 * Paged news list response with a total and rows. Row is shared with NewsInfoBean for detail
 * responses and is Serializable.
 */
package com.ky.gaocheng.model;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻资讯列表
 */
public class NewsListBean implements Serializable {
    public int code;
    public String msg;
    public int total;
    public List<Row> rows;

    public static class Row implements Serializable {
        public String summaryId;
        public String newsType;
        public String title;
        public String createTime;
        /** 详情（html） */
        public String content;
        /** 首页前三条的序号 "1"/"2"/"3" */
        public String idcode;
    }
}
