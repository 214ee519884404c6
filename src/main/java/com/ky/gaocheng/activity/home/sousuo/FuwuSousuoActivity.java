/*
 * Searches menus by the typed name through a GET request and lists the matching rows. Tapping a
 * row returns that row to the launching screen as Gson JSON in the "menu" extra with RESULT_OK,
 * then closes this screen. Empty input is stopped before any request is made. Replies with code
 * 401 or 502 are passed to autoPwdLogin instead of being shown.
 */
package com.ky.gaocheng.activity.home.sousuo;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.SelectMoreMenusBean;
import com.ky.gaocheng.utils.TextUtils;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

/**
 * 首页搜索：按名称搜索菜单（selectMoreMenus）
 */
public class FuwuSousuoActivity extends BaseActivity {
    private EditText etSearch;
    private TextView tvEmpty;
    private FuwuSousuoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fuwu_sousuo;
    }

    @Override
    protected void initView() {
        findView(R.id.back_iv, v -> finish());
        findTextView(R.id.page_title_tv, "搜索");
        etSearch = findView(R.id.et_search);
        tvEmpty = findView(R.id.tv_empty);
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FuwuSousuoAdapter(this, R.layout.item_fuwu_sousuo, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // The item is sent as a JSON string, so the receiver has to parse it back into the
            // same menu type.
            setResult(RESULT_OK, new Intent().putExtra("menu", new Gson().toJson(adapter.getItem(position))));
            finish();
        });
        findView(R.id.tv_search, v -> search());
    }

    @Override
    protected void initData() {
    }

    private void search() {
        String key = etSearch.getText().toString().trim();
        // A blank or whitespace-only key shows a toast and sends no request.
        if (TextUtils.isNullorEmpty(key)) {
            ToastUtils.show("请输入搜索内容");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("menuName", key);
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.SELECTMOREMENUS, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.show("接口异常，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                SelectMoreMenusBean bean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, SelectMoreMenusBean.class);
                if (bean != null && bean.code == 200) {
                    // setList replaces the previous results instead of appending to them.
                    adapter.setList(bean.rows);
                    // The empty-state text is driven by the adapter's data after the replacement,
                    // so a search with no matches shows it and a later search with matches hides
                    // it.
                    tvEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                } else if (bean != null && (bean.code == 401 || bean.code == 502)) {
                    // For these two codes no toast is shown; the current activity is handed to
                    // autoPwdLogin.
                    BusinessHttpReqUtils.getInstance().autoPwdLogin(mCurActivity);
                } else {
                    ToastUtils.show(bean == null ? "接口异常，请重试" : bean.msg);
                }
            }
        });
    }
}
