/*
 * Shows the notice list and keeps the unread count that drives the bottom tab badge. When logged
 * in, initData fetches the list and the count. Opening a notice fetches its detail, shows it in a
 * dialog and then refetches both. The count is written to OverallData.sMsgCnt and announced with a
 * MsgCntChangeEvent. Login events reload both, and logout events clear both.
 */
package com.ky.gaocheng.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.BaseApplication;
import com.ky.gaocheng.R;
import com.ky.gaocheng.adapter.NoticeAdapter;
import com.ky.gaocheng.base.BaseFragment;
import com.ky.gaocheng.constant.OverallData;
import com.ky.gaocheng.model.LoginUserInfo;
import com.ky.gaocheng.model.MsgCntChangeEvent;
import com.ky.gaocheng.model.NoticeCountBean;
import com.ky.gaocheng.model.NoticeListBean;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 消息中心：通知公告列表和未读数量（底部tab的角标）
 */
public class MsgCenterFragment extends BaseFragment {
    private TextView mEmptyTv;
    private NoticeAdapter mAdapter;
    /**
     * Passed to NoticeAdapter at construction, then changed only in place by showNotices, which
     * always calls notifyDataSetChanged afterwards.
     */
    private final List<NoticeListBean.RowsDTO> mNoticeList = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.fragment_msg_center;
    }

    @Override
    protected void initView(View rootView) {
        // The shared title bar's back button is hidden, and the title is set in code.
        findView(R.id.back_iv).setVisibility(View.GONE);
        ((TextView) findView(R.id.page_title_tv)).setText("消息");
        mEmptyTv = findView(R.id.msg_empty_tv);
        RecyclerView msgRv = findView(R.id.msg_rv);
        msgRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new NoticeAdapter(mNoticeList);
        msgRv.setAdapter(mAdapter);
        // Clicks index mNoticeList directly; the positions stay in step with the adapter because
        // showNotices notifies after every change.
        mAdapter.setOnItemClickListener((adapter, view, position) -> getNoticeInfo(mNoticeList.get(position).noticeId));
    }

    @Override
    protected void initData() {
        // When logged out, no request is sent and the list is emptied, which shows the empty text.
        if (BaseApplication.isValidLogin()) {
            // Both requests go out together and their responses update different state, so either
            // may finish first.
            getNoticeList();
            getNoticeCount();
        } else {
            showNotices(null);
        }
    }

    /**
     * 登录状态变更：登录后加载消息，退出后清空
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChange(LoginUserInfo event) {
        // mAdapter is null until initView has run; earlier events are dropped because initData
        // runs with the view anyway.
        if (null == event || null == mAdapter) {
            return;
        }
        if (event.isLogin) {
            initData();
        } else {
            showNotices(null);
            // Logging out resets the unread count to 0 locally, so the badge clears without a
            // request.
            changeMsgCnt(0);
        }
    }

    private void getNoticeList() {
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.GETNOTICELIST, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A null bean means the body could not be parsed; it gets the same message as a
                // network failure.
                NoticeListBean noticeListBean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, NoticeListBean.class);
                if (noticeListBean == null) {
                    ToastUtils.show("获取消息失败");
                } else if (noticeListBean.code == 200) {
                    showNotices(noticeListBean.rows);
                } else if (noticeListBean.code == 401 || noticeListBean.code == 502) {
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(mContext);
                } else {
                    ToastUtils.show("获取消息失败: " + noticeListBean.msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.show("获取消息失败");
            }
        });
    }

    private void getNoticeCount() {
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.GETNOTICECOUNT, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                NoticeCountBean noticeCountBean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, NoticeCountBean.class);
                // Failures and non-200 codes keep the previous count and show no message.
                if (noticeCountBean != null && noticeCountBean.code == 200) {
                    changeMsgCnt(noticeCountBean.data);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    //打开一条通知（服务器记为已读），再刷新列表和未读数量
    private void getNoticeInfo(String noticeId) {
        // The id is appended directly to the endpoint path; for example, id 7 requests
        // GETNOTICEINFO followed by 7.
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.GETNOTICEINFO + noticeId, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                NoticeListBean.InfoBean infoBean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, NoticeListBean.InfoBean.class);
                if (infoBean == null) {
                    ToastUtils.show("获取消息失败");
                } else if (infoBean.code == 200) {
                    // The dialog body is the creation time, a blank line, then the content.
                    new AlertDialog.Builder(mContext).setTitle(infoBean.data.noticeTitle)
                            .setMessage(infoBean.data.createTime + "\n\n" + infoBean.data.noticeContent)
                            .setPositiveButton("确定", null).show();
                    // These reloads happen only after a 200 detail response; errors leave both the
                    // list and the count untouched.
                    getNoticeList();
                    getNoticeCount();
                } else if (infoBean.code == 401 || infoBean.code == 502) {
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(mContext);
                } else {
                    ToastUtils.show(infoBean.msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.show("获取消息失败");
            }
        });
    }

    /**
     * Both null and an empty list leave mNoticeList empty and show mEmptyTv.
     */
    private void showNotices(List<NoticeListBean.RowsDTO> rows) {
        mNoticeList.clear();
        if (rows != null) {
            mNoticeList.addAll(rows);
        }
        mAdapter.notifyDataSetChanged();
        mEmptyTv.setVisibility(mNoticeList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    //未读数量变更，通知首页更新角标
    private void changeMsgCnt(int cnt) {
        // Stored before posting, because the event carries no number and subscribers read
        // OverallData.sMsgCnt instead.
        OverallData.sMsgCnt = cnt;
        EventBus.getDefault().post(new MsgCntChangeEvent());
    }
}
