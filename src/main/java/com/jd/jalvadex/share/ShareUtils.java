/*
 * Sends web pages, remote images and bundled drawables to WeChat, QQ, Qzone and Weibo through
 * their SDKs, and checks whether those apps are installed. Each share method first checks its
 * input and shows a "share failed" toast on a null bean, empty URL or non-positive resource id. It
 * then builds the SDK's message or Bundle and hands it to the caller's IWXAPI, Tencent instance or
 * WbShareHandler. Remote images are fetched through ImageLoader, either on a new thread with a
 * blocking get() or in an asynchronous SimpleTarget callback, so those shares finish after the
 * method has returned. QQ and Qzone image shares pass a file written under external storage.
 * WeChat thumbnails are resized and JPEG-encoded by compressThumb, and transaction tags come from
 * appendTimestamp.
 */
package com.jd.jalvadex.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jd.jalvadex.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import config.ImageLoader;
import util.FileUtil;
import util.ToastUtil;
import util.LogUtils;

/**
 * Holds no state: every method is static, and callers own the SDK objects and listeners passed in.
 */
public class ShareUtils {


    /**
     * Shares bean as a WeChat web page into the given scene. The method returns at once while a
     * background thread loads a 100x100 center-cropped thumbnail and then sends the request. A
     * null bean only shows a toast.
     */
    public static void shareWebpageToWx(final Context context, final IWXAPI api, final int scene, final ShareBean bean) {
        if (bean == null) {
            ToastUtil.showToast(context, "分享失败");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = bean.url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = bean.title;
        msg.description = bean.content;
        //这个涉及到图片的拉取，只能通过线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap thumb = null;
                try {
                    if (!TextUtils.isEmpty(bean.imageUrl)) {
                        // get() blocks this worker thread until the load completes. error()
                        // substitutes the launcher icon when the load fails without throwing. A
                        // thrown failure goes to the outer catch, which retries with the icon.
                        thumb = ImageLoader.with(context).asBitmap().load(bean.imageUrl).error(R.mipmap.ic_launcher).centerCrop().submit(100, 100).get();
                    } else {
                        try {
                            // An empty imageUrl skips the network and uses the launcher icon
                            // directly; a failure here is only logged and leaves thumb null.
                            thumb = ImageLoader.with(context).asBitmap().load(Integer.valueOf(R.mipmap.ic_launcher)).centerCrop().submit(100, 100).get();
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    try {
                        thumb = ImageLoader.with(context).asBitmap().load(Integer.valueOf(R.mipmap.ic_launcher)).centerCrop().submit(100, 100).get();
                    } catch (Exception e2) {
                        ThrowableExtension.printStackTrace(e2);
                    }
                }

                // thumbData is set and the request sent only when some bitmap was obtained; a null
                // thumb ends the thread with no toast and no request.
                if (thumb != null) {
                    msg.thumbData = FileUtil.bitmapToBytes(thumb, false);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Produces "webpage" followed by the current milliseconds, so sends made in
                    // different milliseconds get different tags.
                    req.transaction = appendTimestamp("webpage");
                    req.message = msg;
                    req.scene = scene;
                    api.sendReq(req);
                }
            }
        }).start();
    }


    /**
     * Shares bean to a QQ chat synchronously on the calling thread, and the Tencent SDK reports
     * the outcome to listener. The Bundle keys are the names the SDK reads.
     */
    public static void shareWebpageToQq(Activity activity, Tencent tencent, ShareBean bean, IUiListener listener) {
        if (bean == null) {
            ToastUtil.showToast(activity, "分享失败");
            return;
        }
        Bundle params = new Bundle();
        params.putString("title", bean.title);
        params.putString("targetUrl", bean.url);
        params.putString("summary", bean.content);
        if (!TextUtils.isEmpty(bean.imageUrl)) {
            params.putString("imageUrl", bean.imageUrl);
        } else {
            // Without an image URL, the launcher icon is exported once to this fixed path and
            // reused by later calls, including calls from the Qzone variant. If the export fails,
            // the path is still passed even though the file may not exist.
            String picPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "pp_ershou" + File.separator + "ershou_app_icon.png";
            File file = new File(picPath);
            if (!file.exists()) {
                try {
                    // The cast requires the icon drawable to be a BitmapDrawable; any exception
                    // here or during writing is caught below and only logged.
                    Bitmap bitmap = ((BitmapDrawable) activity.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();
                    FileUtil.createFile(picPath);
                    FileOutputStream fos = new FileOutputStream(picPath);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            params.putString("imageLocalUrl", picPath);
        }
        // QQ passes 2 here and the Qzone variant passes 1; otherwise the two methods build the
        // same bundle and both call shareToQQ.
        params.putInt("cflag", 2);
        params.putString("appName", "示例商城");
        tencent.shareToQQ(activity, params, listener);
    }

    /**
     * Follows the same steps as shareWebpageToQq, including the cached icon file, and differs only
     * in the cflag value.
     */
    public static void shareWebpageToQzone(Activity activity, Tencent tencent, ShareBean bean, IUiListener listener) {
        if (bean == null) {
            ToastUtil.showToast(activity, "分享失败");
            return;
        }
        Bundle params = new Bundle();
        params.putString("title", bean.title);
        params.putString("targetUrl", bean.url);
        params.putString("summary", bean.content);
        if (!TextUtils.isEmpty(bean.imageUrl)) {
            params.putString("imageUrl", bean.imageUrl);
        } else {
            String picPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "pp_ershou" + File.separator + "ershou_app_icon.png";
            File file = new File(picPath);
            if (!file.exists()) {
                try {
                    Bitmap bitmap = ((BitmapDrawable) activity.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();
                    FileUtil.createFile(picPath);
                    FileOutputStream fos = new FileOutputStream(picPath);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            params.putString("imageLocalUrl", picPath);
        }
        params.putInt("cflag", 1);
        params.putString("appName", "示例商城");
        tencent.shareToQQ(activity, params, listener);

    }

    /**
     * Shares bean to Weibo as text made of title followed directly by url, with no separator, plus
     * a 200x200 center-cropped image. Sending happens later on a background thread.
     */
    public static void shareWebpageToWeibo(final Activity activity, final WbShareHandler handler, final ShareBean bean) {
        if (bean == null) {
            ToastUtil.showToast(activity, "分享失败");
            return;
        }
        final WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = bean.title + bean.url;
        message.textObject = textObject;
        //这个涉及到图片的拉取，只能通过线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap thumb = null;
                try {
                    if (!TextUtils.isEmpty(bean.imageUrl)) {
                        thumb = ImageLoader.with(activity).asBitmap().load(bean.imageUrl).centerCrop().submit(200, 200).get();
                    }
                    // The icon fallback runs only when the URL is empty or its load returned null.
                    // If the URL load throws, the catch leaves thumb null and nothing is shared.
                    if (thumb == null) {
                        thumb = ImageLoader.with(activity).asBitmap().load(Integer.valueOf(R.mipmap.ic_launcher)).centerCrop().submit(200, 200).get();
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }


                if (thumb != null) {
                    ImageObject imageObject = new ImageObject();
                    imageObject.setImageObject(thumb);
                    message.imageObject = imageObject;
                    handler.shareMessage(message, false);
                }
            }
        }).start();
    }


    /**
     * Downloads url to a cached file through ImageLoader and, inside the load callback, shares it
     * to WeChat as a full image with a thumbnail. If the file cannot be decoded, nothing is sent
     * and no toast is shown.
     */
    public static void shareImageUrlToWx(final Context context, final IWXAPI api, final int scene, String url) {

        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(context, "分享失败");
            return;
        }
        ImageLoader.with(context).asFile().load(url).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> glideAnimation) {

                if (resource != null) {
                    Bitmap bmp = BitmapFactory.decodeFile(resource.getAbsolutePath());

                    if (bmp != null) {

                        // 图片压缩
                        int bmpSize = bmp.getByteCount() / 1024;
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.JPEG, 85, baos);
                        byte[] photoCompress = baos.toByteArray();

                        // The full-size bitmap is handed to WXImageObject here, before it is
                        // recycled further down.
                        WXImageObject imgObj = new WXImageObject(bmp);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;

                        // 格式压缩
                        int width = bmp.getWidth();
                        int height = bmp.getHeight();
                        int newWidth = 300;
                        int newHeight = 300;
                        // Scales the longer side to 300 and keeps the aspect ratio. For example,
                        // 1200x800 becomes 300x200 and 600x900 becomes 200x300. A square image
                        // takes the else branch and becomes 300x300.
                        if (width > height) {
                            newWidth = 300;
                            newHeight = (int) (height * 1.0f * newWidth / width);
                        } else {
                            newHeight = 300;
                            newWidth = (int) (width * 1.0f * newHeight / height);
                        }
                        // filter=true smooths the downscale. The original bmp is recycled right
                        // after, and compressThumb also recycles thumbBmp because needRecycle is
                        // true.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
                        bmp.recycle();
                        msg.thumbData = compressThumb(thumbBmp, true);

                        int thumbSize = msg.thumbData.length / 1024;

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The tag is "img" followed by the current milliseconds.
                        req.transaction = appendTimestamp("img");
                        req.message = msg;
                        req.scene = scene;
                        api.sendReq(req);
                    }
                }
            }
        });
    }

    /**
     * Downloads url, saves a copy as a new file under external storage, and shares that local file
     * to QQ from the load callback. Each call creates a fresh file named with the current
     * milliseconds, and nothing here deletes it.
     */
    public static void shareImageUrlToQq(final Activity activity, final Tencent tencent, String url, final IUiListener listener) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(activity, "分享失败");
            return;
        }
        final Bundle params = new Bundle();
        params.putInt("req_type", 5);
        ImageLoader.with(activity).asFile().load(url).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> glideAnimation) {


                try {
                    if (resource != null) {
                        // Any exception from decoding, saving or sharing is caught below and only
                        // logged. In that case no share starts and the user sees no toast.
                        Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath());
                        String picPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "pp_ershou" + File.separator + "ershou_dog_" + System.currentTimeMillis() + ".jpg";
                        FileUtil.createFile(picPath);
                        FileUtil.saveBitmap(bitmap, new File(picPath));
                        params.putString("imageLocalUrl", picPath);
                        params.putInt("cflag", 2);
                        params.putString("appName", "示例商城");
                        tencent.shareToQQ(activity, params, listener);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Identical to shareImageUrlToQq apart from cflag 1 in place of 2, and it also writes a new
     * timestamped file on each call.
     */
    public static void shareImageUrlToQzone(final Activity activity, final Tencent tencent, String url, final IUiListener listener) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(activity, "分享失败");
            return;
        }

        final Bundle params = new Bundle();
        params.putInt("req_type", 5);
        ImageLoader.with(activity).asFile().load(url).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> glideAnimation) {
                try {
                    if (resource != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath());
                        String picPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "pp_ershou" + File.separator + "ershou_dog_" + System.currentTimeMillis() + ".jpg";
                        FileUtil.createFile(picPath);
                        FileUtil.saveBitmap(bitmap, new File(picPath));
                        params.putString("imageLocalUrl", picPath);
                        params.putInt("cflag", 1);
                        params.putString("appName", "示例商城");
                        tencent.shareToQQ(activity, params, listener);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        });

    }

    /**
     * Shares the downloaded image to Weibo with an empty TextObject attached. Sending waits for
     * the load callback and is skipped when the file cannot be decoded into a bitmap.
     */
    public static void shareImageUrlToWeibo(final Activity activity, final WbShareHandler shareHandler, String url) {

        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(activity, "分享失败");
            return;
        }
        final WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        message.textObject = textObject;

        ImageLoader.with(activity).asFile().load(url).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> glideAnimation) {
                if (resource != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath());
                    if (bitmap != null) {
                        ImageObject imageObject = new ImageObject();
                        imageObject.setImageObject(bitmap);
                        message.imageObject = imageObject;
                        shareHandler.shareMessage(message, false);
                    }
                }
            }
        });
    }


    /**
     * Shares a drawable resource to WeChat entirely on the calling thread, using the same
     * 300-pixel thumbnail rule as shareImageUrlToWx. Ids of zero or below, and resources
     * BitmapFactory cannot decode, produce the failure toast.
     */
    public static void shareResourceToWx(Context context, IWXAPI api, int scene, int resId) {

        if (resId <= 0) {
            ToastUtil.showToast(context, "分享失败");
            return;
        }

        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);

        if (bmp == null) {
            ToastUtil.showToast(context, "分享失败");
            return;

        }

        // 图片压缩
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, baos);

        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // 格式压缩
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int newWidth = 300;
        int newHeight = 300;
        // The rule is the same as in shareImageUrlToWx: for example, a 400x1000 bitmap takes the
        // else branch and becomes 120x300, since 400*300/1000 = 120.
        if (width > height) {
            newWidth = 300;
            newHeight = (int) (height * 1.0f * newWidth / width);
        } else {
            newHeight = 300;
            newWidth = (int) (width * 1.0f * newHeight / height);
        }
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
        bmp.recycle();
        // thumbBmp is recycled inside compressThumb, so it must not be touched after this line.
        msg.thumbData = compressThumb(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is "img" plus milliseconds, the same form as for URL image shares.
        req.transaction = appendTimestamp("img");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);

    }


    /**
     * Decodes the resource, saves it to a fresh timestamped file under external storage, and
     * shares that file to QQ, all synchronously. A failed decode shows a toast before any file is
     * created.
     */
    public static void shareResourceToQq(Activity activity, Tencent tencent, int resId, IUiListener listener) {

        if (resId <= 0) {
            ToastUtil.showToast(activity, "分享失败");
            return;
        }

        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);

        if (bitmap == null) {
            ToastUtil.showToast(activity, "分享失败");
            return;
        }

        String picPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "pp_ershou" + File.separator + "ershou_dog_" + System.currentTimeMillis() + ".jpg";
        FileUtil.createFile(picPath);
        FileUtil.saveBitmap(bitmap, new File(picPath));
        params.putString("imageLocalUrl", picPath);
        params.putInt("cflag", 2);
        params.putString("appName", "示例商城");
        tencent.shareToQQ(activity, params, listener);
    }

    /**
     * Same flow as shareResourceToQq, except that cflag is 1.
     */
    public static void shareResourceToQzone(Activity activity, Tencent tencent, int resId, IUiListener listener) {

        if (resId <= 0) {
            ToastUtil.showToast(activity, "分享失败");
            return;
        }

        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
        if (bitmap == null) {
            ToastUtil.showToast(activity, "分享失败");
            return;
        }

        String picPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "pp_ershou" + File.separator + "ershou_dog_" + System.currentTimeMillis() + ".jpg";
        FileUtil.createFile(picPath);
        FileUtil.saveBitmap(bitmap, new File(picPath));
        params.putString("imageLocalUrl", picPath);
        params.putInt("cflag", 1);
        params.putString("appName", "示例商城");
        tencent.shareToQQ(activity, params, listener);
    }

    /**
     * Shares the decoded resource bitmap to Weibo immediately with an empty text object. It shows
     * a toast when the id is not positive or the decode returns null.
     */
    public static void shareResourceToWeibo(Activity activity, WbShareHandler shareHandler, int resId) {

        if (resId <= 0) {
            ToastUtil.showToast(activity, "分享失败");
            return;
        }

        final WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        message.textObject = textObject;

        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
        if (bitmap == null) {
            ToastUtil.showToast(activity, "分享失败");
            return;
        }

        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        message.imageObject = imageObject;
        shareHandler.shareMessage(message, false);

    }


    /**
     * Builds a transaction tag from prefix followed by System.currentTimeMillis(), or returns just
     * the digits when prefix is null.
     */
    private static String appendTimestamp(String prefix) {
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        }

        return prefix + System.currentTimeMillis();
    }

    //根据包名判断用户是否安装了指定的app
    public static boolean isWechatInstalled(Context context) {
        // Lists every installed package with no extra flags and compares each name to
        // com.tencent.mm exactly, case included. It returns false when the list is null or has no
        // match.
        List<PackageInfo> pInfo = context.getPackageManager().getInstalledPackages(0);
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                String pn = pInfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true at the first package named com.tencent.qqlite or com.tencent.mobileqq, ignoring
     * case, and logs which name matched.
     */
    public static boolean isQqInstalled(Context context) {
        List<PackageInfo> pInfo = context.getPackageManager().getInstalledPackages(0);
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                String pn = pInfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    LogUtils.d("ShareUtils", "pn = " + pn);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the same full package scan, matching com.sina.weibo while ignoring case.
     */
    public static boolean isWeiboInstalled(Context context) {
        List<PackageInfo> pInfo = context.getPackageManager().getInstalledPackages(0);
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                String pn = pInfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.sina.weibo")) {
                    LogUtils.d("ShareUtils", "pn = " + pn);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the same full package scan for the single name com.weltetia.app.mall, ignoring case,
     * and logs the match.
     */
    public static boolean isJingdongInstalled(Context context) {
        List<PackageInfo> pInfo = context.getPackageManager().getInstalledPackages(0);
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                String pn = pInfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.weltetia.app.mall")) {
                    LogUtils.d("ShareUtils", "pn = " + pn);
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Encodes bitmap as JPEG at quality 60 and returns the bytes. With needRecycle, the bitmap is
     * recycled only after compress has read its pixels, so callers must not use it afterwards.
     */
    public static byte[] compressThumb(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        // The bytes are taken out before close. The catch exists because close() declares
        // IOException, and closing a ByteArrayOutputStream has no effect on the returned array.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }


}
