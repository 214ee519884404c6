/*
 * Shares a web page link to a WeChat chat through the WeChat Open SDK. It wraps the URL, title,
 * description and thumbnail in a media message, puts that message in a send request and hands the
 * request to the SDK. When WeChat is not installed, it shows a toast and stops instead.
 */
package com.ky.gaocheng.utils.wx;

import android.content.Context;
import android.graphics.Bitmap;

import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareUtils {
    public static void shareWeb(Context context, String appId, String url, String title, String desc, Bitmap bmp) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("您还没有安装微信");
            return;
        }
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        //填写网页的url
        webpage.webpageUrl = url;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        //填写标题，描述，缩略图等参数
        msg.title = title;
        msg.description = desc;
        msg.setThumbImage(bmp);
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //请求标识
        req.transaction = "webpage";
        //填充要发送的消息
        req.message = msg;
        //分享到微信好友
        req.scene = SendMessageToWX.Req.WXSceneSession;
        //提交分享请求
        api.sendReq(req);
    }
}
