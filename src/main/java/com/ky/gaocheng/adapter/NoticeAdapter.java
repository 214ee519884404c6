/*
 * Adapter for the notice list in the message centre: title, time, content and an unread dot.
 */
package com.ky.gaocheng.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ky.gaocheng.R;
import com.ky.gaocheng.model.NoticeListBean;

import java.util.List;

/**
 * 消息中心：通知公告列表，未读的带红点
 */
public class NoticeAdapter extends BaseQuickAdapter<NoticeListBean.RowsDTO, BaseViewHolder> {

    public NoticeAdapter(List<NoticeListBean.RowsDTO> data) {
        super(R.layout.item_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeListBean.RowsDTO item) {
        helper.setText(R.id.notice_title_tv, item.noticeTitle)
                .setText(R.id.notice_time_tv, item.createTime)
                .setText(R.id.notice_content_tv, item.noticeContent)
                .setVisible(R.id.notice_unread_view, "0".equals(item.isRead));
    }
}
