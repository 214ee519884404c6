/*
 * Adds an integer data field to BaseBean; MsgCenterFragment uses it as the unread count.
 */
package com.ky.gaocheng.model;

/**
 * 未读通知数量（getNoticeCount）
 */
public class NoticeCountBean extends BaseBean {
    public int data;
}
