/*
 * Shares a bitmap to a WeChat chat through the WeChat open SDK. The constructor creates the IWXAPI
 * handle from the application context. shareImage wraps the image, attaches a 50x50 PNG thumbnail,
 * gives the request a transaction id with a timestamp, and sends it to the chat scene held in
 * scene.
 */
package com.selrinia.aprilIdiom.wechat;

import android.graphics.Bitmap;
import android.os.Environment;

import com.selrinia.aprilIdiom.common.AppContextHolder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享帮助类
 *
 */
public class WxShareHelper {

    // 分享到微信会话
    private static int scene = SendMessageToWX.Req.WXSceneSession;

    private static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();


    private IWXAPI wxApi;

    public WxShareHelper() {
        wxApi = WXAPIFactory.createWXAPI(AppContextHolder.appContext, "YOUR_WECHAT_APP_ID", false);
    }

    /**
     * Bitmap to byte array
     */
    private static byte[] toPngBytes(Bitmap bitmap, boolean needRecycle) {
        // Compresses the whole bitmap into memory before any recycling, so the bytes are complete.
        // When needRecycle is true, the bitmap must not be used afterwards.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();


        try {
            output.close();
        } catch (Exception e) {

            e.printStackTrace();
        }

        return result;
    }

    private String buildTransactionId(String type) {
        // The id is the type followed by the current milliseconds, or just the milliseconds when
        // the type is null, so the ids differ between calls made in different milliseconds.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享图片
     */
    public void shareImage(Bitmap originBitmap) {
        WXImageObject imgObj = new WXImageObject(originBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is made before originBitmap is recycled, because scaling reads its pixels.
        // After shareImage returns, the caller's bitmap is recycled and cannot be drawn again.
        Bitmap thumb = Bitmap.createScaledBitmap(originBitmap, 50, 50, true);
        originBitmap.recycle();
        // toPngBytes recycles the thumbnail once it is encoded, so only its PNG bytes stay with
        // the message.
        msg.thumbData = toPngBytes(thumb, true); // 缩略图数据

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("img");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req); // 发起微信分享
    }
}
