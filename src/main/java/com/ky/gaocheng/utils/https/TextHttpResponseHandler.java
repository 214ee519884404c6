/*
 * Narrows the loopj text response handler into an abstract base, so each subclass must implement
 * both the success and the failure callback and gets the body as a String.
 */
package com.ky.gaocheng.utils.https;

import cz.msebera.android.httpclient.Header;

/**
 * 文本响应回调，回调在创建它的线程的Looper上执行
 */
public abstract class TextHttpResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {

    public TextHttpResponseHandler() {
        super();
    }

    @Override
    public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

    @Override
    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);
}
