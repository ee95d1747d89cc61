/*
 * Shows a web page inside the app. initViews sets the title from the "title" extra, turns on
 * JavaScript and DOM storage, keeps link navigation in the same WebView and loads the "url" extra.
 * While the page has history, the back key walks back through it before the screen itself handles
 * back. The screen has no presenter.
 */
package com.jaldario.user.ui;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.jaldario.user.R;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;

/**
 * Web page with a fixed title. Callers pass "title" and "url" in the extras bundle.
 */
public class H5Activity extends BaseActivity {

    /**
     * Not private, because H5Activity$$ViewBinder assigns it directly.
     */
    @Bind(R.id.webView)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        setToolbarStyle(true, -1);
        toolbar.setNavigationIcon(R.drawable.back);
        String pageTitle = getIntent().getStringExtra("title");
        titleTv.setText(pageTitle == null ? "" : pageTitle);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Links open inside this page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true after loadUrl keeps the link in this WebView instead of passing
                // it to another app.
                return true;
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a url extra the WebView stays empty.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page only when the WebView has one; otherwise the key passes
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
