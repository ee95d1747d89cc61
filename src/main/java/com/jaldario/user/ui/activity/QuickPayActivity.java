/*
 * Runs a card payment inside a WebView and returns whether it succeeded to the calling activity.
 * onCreate reads the form body from the intent extra urlParameter, shows a non-cancelable loading
 * dialog and calls sendLocationBroadcast, which configures the WebView and POSTs that body to
 * payUrl. The WebViewClient watches each navigation: a redirect to the merchant URL is parsed for
 * payResult, and the outcome is set as the activity result before finishing. The loading dialog
 * closes on the first intercepted navigation or when page progress reaches 100. The toolbar home
 * button and the back key finish with the current paySuccess.
 */
package com.jaldario.user.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.user.R;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.utils.LoadingDialog;

public class QuickPayActivity extends BaseActivity {
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.webView)
    WebView webView;
    /**
     * Shown from onCreate until the page loads or the first navigation is intercepted; it is not
     * cancelable, so the user cannot dismiss it early.
     */
    private LoadingDialog loadingDialog4;
    private String payUrl = "https://www.99bill.com/mobilegateway/recvMerchantInfoAction.htm";
    private String payParams="";
    /**
     * Stays false unless the merchant redirect carries a payResult ending in 10.
     */
    private boolean paySuccess = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_h5_topic);
        ButterKnife.bind(this);
        payParams = getIntent().getStringExtra("urlParameter");
        Log.i("TAG",payParams);
        loadingDialog4 = new LoadingDialog(QuickPayActivity.this);
        loadingDialog4.setCancelable(false);
        loadingDialog4.show();
        sendLocationBroadcast();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Reports the result collected so far, which is false if the gateway has not yet
            // redirected.
            Intent intent = new Intent();
            intent.putExtra("isOK",paySuccess);
            setResult( RESULT_OK, intent );
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    private void sendLocationBroadcast() {
        webView=(WebView) findViewById(R.id.webView);

        titleTv.setText("快钱");
        toolbar.setNavigationIcon(R.drawable.back);

        WebSettings webSettings =  webView.getSettings();
        // JavaScript and automatic window opening are enabled for the gateway page; wide viewport
        // with overview mode fits the page width to the screen.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        Log.d("TAG", "url:" + payUrl);
        try {
            // Sends payParams as the raw POST body in UTF-8; any exception from encoding or
            // posting is ignored.
            webView.postUrl(payUrl, payParams.getBytes("UTF-8"));
        } catch (Exception e) {
        }

        // Exposes an HtmlLogBridge instance to page scripts under the name local_obj.
        webView.addJavascriptInterface(new HtmlLogBridge(), "local_obj");
        webView.setWebChromeClient(new JsDialogChromeClient());

        webView.setWebViewClient(new WebViewClient() {
            // The payment gateway redirects to the merchant URL with the payment result in the query
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("TAG", "url:" + url);
                if (loadingDialog4!=null && loadingDialog4.isShowing()){
                    loadingDialog4.dismiss();
                }
                // Only redirects to this address end the payment; all other URLs are loaded in
                // this WebView, and true is returned so the system browser is never used.
                if (url.startsWith("http://merchant.example")) {
                    // The query string is read only when the URL has exactly one question mark.
                    String[] params = url.split("\\?");
                    if (params.length == 2) {
                        String[] data = params[1].split("&");
                        for (String item:data){
                            // For example, payResult=10 sets success and payResult=11 sets
                            // failure; either way the result is posted and the activity finishes.
                            if (item.startsWith("payResult")){
                                if (item.endsWith("10")){
                                    paySuccess = true;
                                }else{
                                    paySuccess = false;
                                }
                                Intent intent = new Intent();
                                intent.putExtra("isOk",paySuccess);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });

    }

    /**
     * Writes whatever HTML string the page passes to the log under the tag HTML.
     */
    final class HtmlLogBridge {
        public void logHtml(String html)
        {
            Log.d("HTML", html);
        }
    }
    /**
     * Replaces page confirm() boxes with a native dialog, logs alerts and prompts before using the
     * default handling, and closes the loading dialog when a page is fully loaded.
     */
    final class JsDialogChromeClient extends WebChromeClient {
        @Override
        public boolean onJsConfirm(WebView view,
                                   String url, String message, final JsResult result) {

            // OK and Cancel map to confirm and cancel on result; returning true tells the WebView
            // the dialog is handled here, so the script waits for that choice.
            new AlertDialog.Builder(QuickPayActivity.this)
                    .setTitle("MyApplication Titler")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            result.confirm();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            result.cancel();
                        }
                    })
                    .create().show();
            Log.e("onJsConfirm", "onJsConfirm");
            return true;
        }
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {

            Log.e("onJsAlert", "onJsAlert");
            return super.onJsAlert(view, url, message, result);
        }
        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {

            Log.e("onJsPrompt", "onJsPrompt");
            return super.onJsPrompt(view, url, message, defaultValue, result);

        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                if (loadingDialog4!=null && loadingDialog4.isShowing()){
                    loadingDialog4.dismiss();
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes with the current result instead of going back through WebView
        // history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("isOK",paySuccess);
            setResult( RESULT_OK, intent );
            finish();
            return true;
        }
        return super
                .onKeyDown(keyCode, event);
    }
}
