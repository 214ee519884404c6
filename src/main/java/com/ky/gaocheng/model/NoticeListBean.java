/*
 * Paged notice list: total plus rows of RowsDTO, and InfoBean, which wraps a single RowsDTO in
 * data so the list reply and the detail reply share one row type.
 */
package com.ky.gaocheng.model;

import java.io.Serializable;
import java.util.List;

/**
 * 通知公告列表（getNoticeList）
 */
public class NoticeListBean extends BaseBean {
    public int total;
    public List<RowsDTO> rows;

    public static class RowsDTO implements Serializable {
        public String noticeId;
        public String noticeTitle;
        public String noticeType;
        public String noticeContent;
        public String createTime;
        //是否已读：0未读 1已读
        public String isRead;
    }

    /** 一条通知（getNoticeInfo） */
    public static class InfoBean extends BaseBean {
        public RowsDTO data;
    }
}
