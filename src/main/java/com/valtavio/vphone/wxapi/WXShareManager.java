package com.valtavio.vphone.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valtavio.vphone.util.ToastUtil;
import com.valtavio.vphone.util.user.ConfigUtil;

/**
 * Shares a web page to a WeChat chat or to the timeline through the WeChat SDK, under the WeChat
 * app id that open_app delivered. Without WeChat on the phone it says so and shares nothing.
 */
public class WXShareManager {
    // WeChat refuses a thumbnail over 32 KB
    private static final int THUMB_SIZE = 120;

    private static WXShareManager instance;
    private final Context context;

    private WXShareManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WXShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new WXShareManager(context);
        }
        return instance;
    }

    public void shareUrlToWX(boolean isTimeline, String url, Bitmap thumb, String title, String description) {
        String appId = ConfigUtil.getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        if (!api.isWXAppInstalled()) {
            ToastUtil.show("您还没有安装微信");
            return;
        }
        api.registerApp(appId);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
