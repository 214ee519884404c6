/*
 * Detail response whose data reuses the list's Row type.
 */
package com.ky.gaocheng.model;

/**
 * 新闻资讯详情
 */
public class NewsInfoBean {
    public int code;
    public String msg;
    public NewsListBean.Row data;
}
