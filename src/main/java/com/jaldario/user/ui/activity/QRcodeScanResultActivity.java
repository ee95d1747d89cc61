package com.jaldario.user.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.user.R;
import com.jaldario.user.base.BaseActivity;

public class QRcodeScanResultActivity extends BaseActivity {
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.cotent)
    TextView mCotent;
    @Bind(R.id.webView)
    WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan_result);
        ButterKnife.bind(this);
        // initView sets the default title first. sendLocationBroadcast then reads the scan result
        // and picks between web and text display.
        initView();
        sendLocationBroadcast();
    }

    private void initView() {
        mTitleTv.setText("扫描结果");
        mToolbar.setNavigationIcon(R.drawable.back);
    }

    public void sendLocationBroadcast() {
        // Replaces the default title with each page's title as the WebView reports it.
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTitleTv.setText(title);
            }
        };

        // Returning true after loadUrl keeps followed links inside this WebView instead of handing
        // them to another app.
        WebViewClient viewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return true;
            }
        };

        String result = getIntent().getStringExtra("result");


        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        if (result.startsWith("http://weixin")) {//微信
            result = "微信内容";
        } else if (result.startsWith("http") || result.startsWith("www")) {//网页地址
            if (result.startsWith("www")) result = "http://" + result;
            mWebView.loadUrl(result);
            mWebView.setWebChromeClient(wvcc);
            mWebView.setWebViewClient(viewClient);
            // The return skips the text display below, so only the WebView is visible.
            mCotent.setVisibility(View.GONE);
            return;
        }
        // Reached for the fixed weixin text and for any result that is not a web address.
        mCotent.setVisibility(View.VISIBLE);
        mCotent.setText(result);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
