// Stands in for Umeng share's ShareAction: hands the share to Android's share sheet (ACTION_SEND chooser).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private String title;
    private String targetUrl;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        targetUrl = url;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /** Opens the share sheet with no platform chosen; only a failure is reported. */
    public void open() {
        send(null, false);
    }

    /** Shares to the set platform through the share sheet and reports the result once it is launched. */
    public void share() {
        send(platform, true);
    }

    private void send(SHARE_MEDIA reportAs, boolean reportResult) {
        StringBuilder body = new StringBuilder();
        for (String s : new String[]{title, text, targetUrl}) {
            if (s != null && !s.isEmpty()) body.append(body.length() > 0 ? "\n" : "").append(s);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, body.toString());
        try {
            activity.startActivity(Intent.createChooser(send, title));
            if (reportResult && listener != null) listener.onResult(reportAs);
        } catch (RuntimeException e) {
            if (listener != null) listener.onError(reportAs, e);
        }
    }
}
