/*
 * Opens Umeng social sharing with a title, text, image and target link. share2 shows the library's
 * panel limited to QQ, QZone, WeChat and WeChat Moments. shareToPlatform builds the same content
 * through prepareShare and shares straight to one platform. Both install a LoadingDialog as
 * Config.dialog and report outcomes through ShareListener toasts. The static fields keep only the
 * last activity, image and action, so each call replaces the previous ones.
 */
package com.jaldario.user.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareUtils {

    private static Activity activity;
    private static UMImage shareMedia;
    private static ShareListener shareListener;
    private static ShareAction shareAction;

    public static void share2 (Activity activity1, String title, String content, String image,
                               String url) {
        ShareUtils.activity = activity1;
        Config.dialog = new LoadingDialog(activity);
        // 分享图片位置
        if (image.equals("")) {
            image = "http://img.sharehost.example/share/user_ico.png";
        }
        shareMedia = new UMImage(activity, image);
        new ShareAction(activity).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(content)
                .withTitle(title)
                .withMedia(shareMedia)
                .withTargetUrl(url)
                .setCallback(new ShareListener())
                .open();
    }

    /* 分享到指定社交媒体 */
    public static void shareToPlatform(Activity activity, SHARE_MEDIA platform, String title,
                                       String content, String imgUrl, String webUrl) {
        prepareShare(activity, title, content, imgUrl, webUrl);
        // prepareShare must run first because it creates shareAction. setPlatform then sends the
        // share directly, with no selection panel.
        shareAction.setPlatform(platform).share();
    }


    private static void prepareShare(Activity activity1, String title,
                                     String content, String image, String url) {
        ShareUtils.activity = activity1;
        Config.dialog = new LoadingDialog(activity);
        if (TextUtils.isEmpty(image)) {
            image = "http://app.sharehost.example/upload/headpic/defaultheader.png";
        }
        shareMedia = new UMImage(activity, image);
        shareAction = new ShareAction(activity);
        shareAction.withText(content)
                .withTitle(title)
                .withMedia(shareMedia)
                .withTargetUrl(url)
                .setCallback(new ShareListener());
    }

    // 实现分享的回调
    static class ShareListener implements UMShareListener {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            // Matched by enum name: only WEIXIN_FAVORITE toasts the saved message, and every other
            // platform toasts share success.
            if (platform.name().equals("WEIXIN_FAVORITE")){
                ToastUtil.showShortToast("收藏成功!");
            }else {
                ToastUtil.showShortToast("分享成功!");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShortToast("分享失败!");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShortToast("分享取消了!");
        }
    }
}
