/*
 * Shows one page of inspection records for a fixed checkStatus and type. newInstance stores both
 * strings as fragment arguments, and initView reads them back and builds the list and its click
 * handler. initData then requests up to 100 records from the verification record list endpoint and
 * puts them in the adapter. Tapping a row opens a detail screen with request code 100, and a
 * RESULT_OK return reloads the list through initData.
 */
package com.ky.gaocheng.adapter.hechashebei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.activity.equipmentInstallation.check.CheckShebeiInfoActivity;
import com.ky.gaocheng.activity.equipmentInstallation.check.zhenggai.CheckShebeiInfoanzhuangZhenggaiActivity;
import com.ky.gaocheng.base.BaseFragment;
import com.ky.gaocheng.model.CheckShebeiListBean;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

/**
 * 核查记录列表的一页：某个 checkStatus 的记录。type "1" 核查人员自己的记录（点开 CheckShebeiInfoActivity），
 * type "2" 员工要整改的记录（点开 CheckShebeiInfoanzhuangZhenggaiActivity）
 */
public class CheckShebeiListFragment extends BaseFragment {
    /**
     * Status string taken from the arguments, for example "0" for the first pager page; sent
     * unchanged as the checkStatus query parameter.
     */
    private String checkStatus;
    /**
     * Either "1" or "2"; it decides both the query's type parameter and which detail activity a
     * click opens.
     */
    private String type;
    private RecyclerView recyclerView;
    private ListAdapter adapter;

    /**
     * Both values travel in the argument Bundle, which the system keeps when it recreates the
     * fragment.
     */
    public static CheckShebeiListFragment newInstance(String checkStatus, String type) {
        CheckShebeiListFragment fragment = new CheckShebeiListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("checkStatus", checkStatus);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_check_shebei_list;
    }

    @Override
    protected void initView(View view) {
        // Relies on newInstance having set the arguments; without them getArguments() returns
        // null.
        checkStatus = getArguments().getString("checkStatus");
        type = getArguments().getString("type");
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ListAdapter();
        adapter.setOnItemClickListener((a, v, position) -> {
            // Any type other than "2", including null, opens CheckShebeiInfoActivity.
            Intent intent = new Intent(getContext(), "2".equals(type) ? CheckShebeiInfoanzhuangZhenggaiActivity.class : CheckShebeiInfoActivity.class);
            // The whole Serializable row is handed to the detail screen as the "item" extra.
            intent.putExtra("item", adapter.getItem(position));
            // Request code 100 is the value onActivityResult checks before reloading.
            startActivityForResult(intent, 100);
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        RequestParams params = new RequestParams();
        // Only the first page of 100 rows is requested, so records beyond the hundredth are not
        // shown.
        params.put("pageNum", 1);
        params.put("pageSize", 100);
        params.put("checkStatus", checkStatus);
        params.put("type", type);
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.VERIFICATIONRECORDLIST, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                CheckShebeiListBean bean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, CheckShebeiListBean.class);
                // Stops if parsing failed or the fragment is no longer attached, since the
                // re-login call below needs a Context.
                if (bean == null || getContext() == null) return;
                if (bean.code == 200) {
                    // setList replaces the adapter's whole list, so a reload after
                    // onActivityResult does not duplicate rows.
                    adapter.setList(bean.rows);
                } else if (bean.code == 401 || bean.code == 502) {
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(getContext());
                } else {
                    ToastUtils.show("获取列表数据失败: " + bean.msg);
                }
            }

            // Network failures change nothing; the list keeps what it showed before.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results leave the list as it is.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            initData(); // 状态变了，重新加载
        }
    }

    /**
     * Starts with an empty list; rows arrive only through setList in initData.
     */
    private static class ListAdapter extends BaseQuickAdapter<CheckShebeiListBean.RowsDTO, BaseViewHolder> {
        ListAdapter() {
            super(R.layout.item_check_shebei, new ArrayList<>());
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, CheckShebeiListBean.RowsDTO item) {
            // Name and meter number share one line, joined by two spaces.
            holder.setText(R.id.tv_name, item.userName + "  " + item.gasMeterNumber)
                    .setText(R.id.tv_address, item.address)
                    .setText(R.id.time_tv, item.creationTime);
        }
    }
}
