/*
 * Response holding a code, a message and a list of banner entries, each with an id, picture URL,
 * type and target URL.
 */
package com.ky.gaocheng.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页轮播图（按位置）
 */
public class BannerBean implements Serializable {
    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String bannerId;
        public String picUrl;
        /** 1 外部链接，4 应用内网页 */
        public int bannerType;
        public String url;
    }
}
