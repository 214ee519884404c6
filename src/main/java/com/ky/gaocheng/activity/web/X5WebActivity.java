/*
 * Shows web content in one WebView, driven by a single intent extra. toWebActivity stores either a
 * full address or a news id under "url". initData loads an address starting with "http" directly.
 * Any other value, including null, is sent as summaryId to the news detail request. On success
 * that request puts the news title into the page title and renders the returned HTML content in
 * the same WebView.
 */
package com.ky.gaocheng.activity.web;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;
import com.ky.gaocheng.model.NewsInfoBean;
import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.ky.gaocheng.utils.http.BusinessHttpReqUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * 网页：网址直接打开；新闻资讯的 id 通过资讯详情接口显示
 */
public class X5WebActivity extends BaseActivity {
    private WebView webView;

    /**
     * The one entry point: urlOrNewsId is passed through unchanged, and initData decides from its
     * prefix which path to take.
     */
    public static void toWebActivity(BaseActivity activity, String urlOrNewsId) {
        Intent intent = new Intent(activity, X5WebActivity.class);
        intent.putExtra("url", urlOrNewsId);
        activity.toActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        findView(R.id.back_iv, view -> finish());
        webView = findView(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        String url = intent.getStringExtra("url");
        if (url != null && url.startsWith("http")) {
            webView.loadUrl(url);
        } else {
            requestNewsInfo(url);
        }
    }

    //资讯详情
    private void requestNewsInfo(String summaryId) {
        RequestParams params = new RequestParams();
        params.put("summaryId", summaryId);
        AsyncHttpUtils.getInstance().get(BusinessHttpReqUtils.GETNEWSINFO, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.show("获取详情失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                NewsInfoBean bean = BusinessHttpReqUtils.getInstance().parseJsonObj(responseString, NewsInfoBean.class);
                // Success needs all three: a parsed bean, code 200 and non-null data. For example,
                // code 500 with msg "x" shows "获取详情失败: x", and an unparsable body shows the
                // message with nothing after the colon.
                if (bean != null && bean.code == 200 && bean.data != null) {
                    findTextView(R.id.page_title_tv, bean.data.title);
                    // The content is HTML text, not an address, so the service domain is given as
                    // base URL to resolve relative image and link paths inside it.
                    webView.loadDataWithBaseURL(BusinessHttpReqUtils.SERVICE_DOMAIN, bean.data.content, "text/html", "utf-8", null);
                } else {
                    ToastUtils.show("获取详情失败: " + (bean == null ? "" : bean.msg));
                }
            }
        });
    }
}
