/*
 * Shows a web page in a bridged web view and reacts to messages the page sends. setupWebView
 * configures the view, registers the page-to-app handler, then loads the url from the launching
 * intent's extras and shows its title. A message whose type is "3" opens the native share sheet
 * for an invite poster. onDestroy tears the web view down after the base class has run.
 */
package com.jaldario.user.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;

import butterknife.Bind;

import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.bean.JSResponse;
import com.jaldario.user.utils.ShareUtils;
import com.jaldario.user.utils.StatusBarUtil;
import com.jaldario.user.utils.GsonUtils;
import com.jaldario.user.utils.Logger;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class H5WithJSActivity extends BaseActivity {

    @Bind(R.id.web)
    WVJBWebView web;


    @Override
    public void setupWebView() {
        super.setupWebView();
        StatusBarUtil.setStatusBar(activity, true, -1);
        //WebSettings 接口的各种方法
        WebSettings settings = web.getSettings();
        //关闭数据库
        settings.setDatabaseEnabled(false);
        //设置DomStorage开启缓存，一般跟存储相关
        settings.setDomStorageEnabled(true);
        //设置js交互
        settings.setJavaScriptEnabled(true);
        //设置Cache模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        /**
         * 注册JSBridge回调事件
         */
        web.registerHandler("testObjcCallback", new WVJBWebView.WVJBHandler() {

            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback jsCallback) {
                Logger.error("testObjcCallback", data.toString());
                // The message text is parsed as JSON into a JSResponse, and the null check skips
                // any message that yields no JSResponse.
                JSResponse result = GsonUtils.fromJson(data.toString(), JSResponse.class);
                if (result != null) {
                    String type = result.getType();
                    // A string switch on null throws NullPointerException, so a missing type
                    // becomes "" and falls to default; only "3" does anything.
                    switch (type == null ? "" : type) {
                        case "3":
                            // 分享
                            shareInvite();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        Bundle bundle = getIntent().getExtras();
        // With no extras the page stays blank; title and url are read only when the bundle exists.
        if (bundle != null) {
            String title = bundle.getString("title");
            String url = bundle.getString("url");
            titleTv.setText(title);
            web.loadUrl(url);
        }
    }


    private void shareInvite() {
        // The invite link carries the logged-in user's spread code, so a user must be logged in
        // before a type "3" message arrives.
        final String url = "https://center.example/user/MiniPosters.html?uid=" + LoginHelper.getLoginUser().getSpreadCode();
        final String shareTitle = "百万迷你矿工领抢大作战，邀你拼手速!";
        final String shareContent = "矿工免费领，赚钱好省力！";
        final String zippingUrl = "http://img.example/share/user.png";
        ShareUtils.share2(activity, shareTitle, shareContent, zippingUrl, url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //保证webview完全销毁
        web.destroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_js;
    }


}
