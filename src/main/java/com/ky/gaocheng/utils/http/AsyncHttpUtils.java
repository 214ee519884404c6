/*
 * Wraps one shared AsyncHttpClient for GET, POST, PUT, JSON and multipart requests. Every public
 * call goes through client(), which reads the current token from BusinessHttpReqUtils and sets or
 * removes the Authorization header just before the request. A login or logout therefore affects
 * the next request without rebuilding the client. Responses go to the caller's
 * TextHttpResponseHandler.
 */
package com.ky.gaocheng.utils.http;

import android.content.Context;
import android.text.TextUtils;

import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import org.json.JSONObject;

/**
 * http请求封装，每次请求在请求头Authorization中带上保存的token
 */
public class AsyncHttpUtils {
    private static final String JSON_TYPE = "application/json";
    private static AsyncHttpUtils mInstance;
    /**
     * Shared by all requests, so headers set on it apply to every one of them.
     */
    private final AsyncHttpClient mClient;

    private AsyncHttpUtils() {
        mClient = new AsyncHttpClient() {
            // 每个请求用自己的 HttpContext（以共用的为父）：共用一个时，并发的请求会取到别的请求的连接，
            // 偶尔失败（Connection has been shut down）
            @Override
            protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                                           String contentType, ResponseHandlerInterface responseHandler, Context context) {
                // The per-request context falls back to the shared parent for any attribute it
                // does not set itself.
                return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
            }
        };
        // 20 s for both connect and response timeouts.
        mClient.setTimeout(20 * 1000);
    }

    public static AsyncHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (AsyncHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new AsyncHttpUtils();
                }
            }
        }
        return mInstance;
    }

    private AsyncHttpClient client() {
        String token = BusinessHttpReqUtils.getInstance().getToken();
        // This is android.text.TextUtils: only null or "" removes the header, and any other token
        // is sent as-is, with no scheme prefix.
        if (TextUtils.isEmpty(token)) {
            mClient.removeHeader("Authorization");
        } else {
            mClient.addHeader("Authorization", token);
        }
        return mClient;
    }

    public void get(String url, TextHttpResponseHandler handler) {
        client().get(url, handler);
    }

    public void get(String url, RequestParams params, TextHttpResponseHandler handler) {
        client().get(url, params, handler);
    }

    /**
     * url后拼接查询串：url?query
     */
    public void getwenhao(String url, String query, TextHttpResponseHandler handler) {
        // query is appended without encoding, so callers must pass an already-encoded string.
        client().get(url + "?" + query, handler);
    }

    public void post(String url, TextHttpResponseHandler handler) {
        client().post(url, handler);
    }

    public void post(String url, RequestParams params, TextHttpResponseHandler handler) {
        client().post(url, params, handler);
    }

    public void postJson(Context context, String url, JSONObject body, TextHttpResponseHandler handler) {
        // body is serialized with toString and sent as UTF-8 with the application/json content
        // type; body must not be null.
        client().post(context, url, new StringEntity(body.toString(), "UTF-8"), JSON_TYPE, handler);
    }

    public void put(Context context, String url, JSONObject body, TextHttpResponseHandler handler) {
        client().put(context, url, new StringEntity(body.toString(), "UTF-8"), JSON_TYPE, handler);
    }

    /**
     * 上传文件（multipart，文件在params中）
     */
    public void uploadFile(String url, RequestParams params, TextHttpResponseHandler handler) {
        // The same call as post(url, params, handler); the multipart encoding comes from the files
        // placed in params.
        client().post(url, params, handler);
    }
}
