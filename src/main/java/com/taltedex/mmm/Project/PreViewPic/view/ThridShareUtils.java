/*
 * Sends content to WeChat chats, Moments and mini programs through the WeChat open SDK, using one
 * shared instance obtained with getInstance. regWeiXin must run before any share method, because
 * it is the only place api is created and each share method calls api.isWXAppInstalled() first.
 * Each share method builds a media object, wraps it in a WXMediaMessage with a thumbnail, puts
 * that into a SendMessageToWX.Req with a transaction id and a scene, and hands it to api.sendReq.
 * When WeChat is not installed it shows a toast instead. Network images are first fetched with
 * Glide, and the request is sent only from Glide's callback.
 */
package com.taltedex.mmm.Project.PreViewPic.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.taltedex.base.Util.BitmapUtil;
import com.taltedex.base.Util.ToastUtil;

import java.io.File;

/**
 * 微信分享管理类
 */
public class ThridShareUtils {
    /**
     * Single shared instance. It keeps the Activity of the latest getInstance call, so callers
     * never use an Activity that has finished.
     */
    private static ThridShareUtils mThridShareUtils;
    /**
     * Activity used for resources, toasts and Glide. It is replaced on each getInstance call,
     * while api is created with whichever Activity was current at the first regWeiXin call.
     */
    private Activity mContext;

    /**
     * The instance is created on the first call only. Later calls reuse it and just swap in the
     * given Activity, so the share methods work against the Activity passed to the most recent
     * call.
     */
    public static ThridShareUtils getInstance(Activity mContext) {
        if (mThridShareUtils == null) {
            mThridShareUtils = new ThridShareUtils(mContext);
        }
        mThridShareUtils.mContext = mContext;
        return mThridShareUtils;
    }

    private ThridShareUtils(Activity mContext) {
        this.mContext = mContext;

    }

    /**
     * Null until regWeiXin runs, and none of the share methods check it for null.
     */
    private IWXAPI api;

    /**
     * Creates and registers the SDK handle once. Repeated calls do nothing, so calling it from
     * several screens registers the app id a single time.
     */
    public void regWeiXin() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(mContext, WX_APPID, false);
            api.registerApp(WX_APPID);
        }
    }

    /**
     * Although it is declared below its first use, it is set before regWeiXin can run, because
     * field initializers run during construction.
     */
    public final String WX_APPID = "YOUR_WX_APPID"; // 填应用AppId

    /**
     * 分享h5到微信
     *
     * @param shareUrl 分享内容
     * @param title    标题
     * @param desc     描述
     * @param resIcon  缩略图资源id
     */
    public void shareH5ToWx(String shareUrl, String title, String desc, int resIcon) {
        boolean installed = api.isWXAppInstalled();
        Log.e("wxshare", "是否安装" + installed);
        if (installed) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = desc;
            // The thumbnail is the whole decoded resource turned into bytes, without the 100x100
            // scaling the image methods apply.
            Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), resIcon);
            msg.thumbData = BitmapUtil.bmpToByteArray(thumb);
            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");// transaction字段用于唯一标识一个请求
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;//WXSceneSession  是分享到好友会话   WXSceneTimeline 是分享到朋友圈   WXSceneFavorite  是分享到收藏
            //调用api接口，发送数据到微信
            api.sendReq(req);
        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 构造一个用于请求的唯一标识
     *
     * @param type 前缀
     * @return 唯一标识
     */
    private String buildTransaction(final String type) {
        // With type "img" and a clock reading of 1234 ms, the id is "img1234"; a null type gives
        // just "1234". Two calls in the same millisecond with the same prefix produce the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }


    /**
     * 图片分享到微信好友   缩略图被缩放为100*100
     *
     * @param resIcon 图片资源id
     */
    public void shareLocalPicToWeiXin(int resIcon) {
        boolean installed = api.isWXAppInstalled();
        Log.e("wxshare", "是否安装" + installed);
        if (installed) {
            WXImageObject imgObj = new WXImageObject();
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resIcon);
            // The full bitmap becomes the shared image, and a 100x100 copy becomes the thumbnail.
            // Both target sizes are fixed, so the copy is stretched to a square whatever the
            // source's proportions.
            imgObj.imageData = new WXImageObject(bitmap).imageData; // 分享的图本身
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
            msg.setThumbImage(thumbBmp);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // This is a plain timestamp id, without the prefix that buildTransaction adds.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;//WXSceneSession  是分享到好友会话   WXSceneTimeline 是分享到朋友圈   WXSceneFavorite  是分享到收藏
            api.sendReq(req);
        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 分享到微信小程序，网络图片作为缩略图
     *
     * @param templateId 模板id
     * @param url        缩略图地址url
     */
    public void shareWangLuoPicToWeiXinXiaochengXu(final int templateId, String url) {
        boolean installed = api.isWXAppInstalled();
        Log.e("wxshare", "是否安装" + installed);
        if (installed) {
            // The request is built only inside onResourceReady, so nothing goes to WeChat until
            // Glide delivers the bitmap. Loading with the application context ties the load to the
            // application rather than to the Activity.
            Glide.with(mContext.getApplicationContext()).asBitmap().load(url).error(com.taltedex.mmm.R.mipmap.actiondefault).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = "https://m.app.example";
                    //正式版:0，测试版:1，体验版:2
                    miniProgramObj.miniprogramType = 0;
                    miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
                    // For templateId 42, the path is "/pages/edit/edit?id=42".
                    miniProgramObj.path = "/pages/edit/edit?id=" + templateId;
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = "示例应用-新生代做图神器10s快速出图";
                    msg.description = "";
                    // The thumbnail is the downloaded image passed through
                    // BitmapUtil.ScalingCompression with 128.
                    msg.setThumbImage(BitmapUtil.ScalingCompression(resource, 128));
                    final SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("miniProgram");
                    req.message = msg;
                    //WXSceneSession  是分享到好友会话，weixin://    WXSceneTimeline 是分享到朋友圈   WXSceneFavorite  是分享到收藏
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                }
            });
        } else {
            // Unlike the other methods, this one reports through ToastUtil and passes the Activity
            // itself.
            ToastUtil.showTextToast(mContext, "请安装微信客户端再进行登陆");
        }
    }


    /**
     * 获取文件的Uri路径，并授权微信读取
     *
     * @param mContext 上下文
     * @param file     文件
     * @return 返回路径
     */
    public Uri getFileUri(Context mContext, File file) {
        // Returns null when the file is null or missing, so callers must check the result before
        // using the Uri.
        if (file != null && file.exists()) {
            // The authority string must match a FileProvider declared for the app; otherwise
            // getUriForFile throws IllegalArgumentException.
            Uri fileUri = FileProvider.getUriForFile(mContext, "com.taltedex.mmm.fileProvider", file);
            // Grants the WeChat package read access to this content Uri, which it needs in order
            // to open a Uri it did not create.
            mContext.grantUriPermission("com.tencent.mm", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return fileUri;
        } else {
            return null;
        }
    }


    /**
     * 分享本地文件到朋友圈   缩略图被缩放为100*100
     *
     * @param path 路径
     */
    public void shareLocalPicToFriendCricle(String path) {
        boolean installed = api.isWXAppInstalled();
        Log.e("wxshare", "是否安装" + installed);
        if (installed) {
            WXImageObject imgObj = new WXImageObject();
            // The image is passed by path, so WeChat reads the file itself. The bitmap below is
            // decoded only to make the thumbnail.
            imgObj.setImagePath(path);//设置图片路径
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            Bitmap bitmap = BitmapFactory.decodeFile(path);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
            msg.setThumbImage(thumbBmp);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            //                WXSceneSession  是分享到好友会话，weixin://    WXSceneTimeline 是分享到朋友圈   WXSceneFavorite  是分享到收藏
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 网络图片分享到微信好友   缩略图被缩放为100*100
     *
     * @param url 图片地址
     */
    public void shareWangLuoPicToWeiXin(String url) {
        shareWangLuoPic(url, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 日签分享到朋友圈：朋友圈只收图片，文案先复制到剪贴板
     *
     * @param activity 当前页面
     * @param url      图片地址
     * @param content  日签文案
     */
    public void shareRiQianToFriendCricle(Activity activity, String url, String content) {
        // The clipboard is filled and the toast shown before the install check in shareWangLuoPic,
        // so the text is copied even when WeChat is missing.
        android.content.ClipboardManager cm = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(android.content.ClipData.newPlainText("Label", content));
        ToastUtil.showTextToast(activity, "内容已复制");
        shareWangLuoPic(url, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * Shared body of the two network-image methods. The scene argument picks chat or Moments and
     * is read inside the Glide callback.
     */
    private void shareWangLuoPic(String url, int scene) {
        boolean installed = api.isWXAppInstalled();
        Log.e("wxshare", "是否安装" + installed);
        if (installed) {
            Glide.with(mContext.getApplicationContext()).asBitmap().load(url).error(com.taltedex.mmm.R.mipmap.actiondefault).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The downloaded bitmap serves as the image, and a copy scaled to 100x100
                    // serves as the thumbnail.
                    WXMediaMessage msg = new WXMediaMessage(new WXImageObject(resource));
                    msg.setThumbImage(Bitmap.createScaledBitmap(resource, 100, 100, true));
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    req.scene = scene;
                    api.sendReq(req);
                }
            });
        } else {
            Toast.makeText(mContext.getApplicationContext(), "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
        }
    }

}
