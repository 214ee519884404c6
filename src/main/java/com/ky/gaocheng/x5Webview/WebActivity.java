/*
 * Shows one web page under a title bar. toWebActivity puts title and url into the intent extras.
 * initView reads the title, wires the back button and sets up the WebView. initData then loads the
 * url, and it needs webView, which initView assigns first.
 */
package com.ky.gaocheng.x5Webview;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ky.gaocheng.R;
import com.ky.gaocheng.base.BaseActivity;

/**
 * 网页（标题 + WebView）
 */
public class WebActivity extends BaseActivity {
    private WebView webView;

    public static void toWebActivity(BaseActivity activity, String title, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.toActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        findView(R.id.back_iv, view -> finish());
        findTextView(R.id.page_title_tv, intent.getStringExtra("title"));
        webView = findView(R.id.web_view);
        // A plain WebViewClient keeps link clicks loading inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        webView.loadUrl(intent.getStringExtra("url"));
    }
}
