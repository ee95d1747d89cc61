/*
 * Shows a web page inside the app and turns custom link schemes into app actions. onCreate first
 * deletes cache entries older than the current time. initWebView then reads the title, url and
 * type extras, sets up the WebView, and loads the url in place or, for type 2, hands it to an
 * external viewer. The link handler keeps web links in this view, opens product details for
 * goodsid links, and closes or shares for luckdrawtype links. The back key and the toolbar's home
 * button both step back through the web history before closing.
 */
package com.jaldario.user.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.utils.ShareUtils;
import com.jaldario.user.utils.UiUtil;

import java.io.File;

public class H5TopIcActivity extends BaseActivity {
    @Bind(R.id.webView)
    WebView wv; // H5页面控件
    private int type; // 默认 1，2 为浏览器打开（将本页关闭）

    private String url; // 网址

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_topic);
        ButterKnife.bind(this);

        // 清理H5临时文件
        clearOldFiles(getCacheDir(), System.currentTimeMillis());
        // 初始化WebView控件
        initWebView();

    }

    // 清理H5临时文件，返回删除的文件数
    private int clearOldFiles(File f, long timeStamp) {
        // Walks the tree depth first, emptying a subdirectory before checking its own timestamp,
        // so it can be deleted once empty. With timeStamp set to the current time, any entry last
        // modified earlier is removed; count totals the files and directories actually deleted.
        int count = 0;
        try {
            if (f != null && f.isDirectory()) {
                for (File x : f.listFiles()) {
                    if (x.isDirectory()) {
                        count += clearOldFiles(x, timeStamp);
                    }
                    if (x.lastModified() < timeStamp) {
                        if (x.delete())
                            count++;
                    }
                }
            }
        } catch (Exception e) {
            // A failure, such as listFiles returning null for an unreadable directory, ends the
            // walk here and returns the count reached so far.
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web history first and closes only when none is left. The method
        // returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wv.canGoBack()) {
                wv.goBack(); //返回上一个页面
            } else {
                finish();
            }
        }
        return false;
    }

    // 初始化WebView控件
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        // Intent中获取地址
        String title = "专题";
        Intent intent = getIntent();

        // The default title stays when no title extra is passed, and onPageFinished later replaces
        // it with the page's own title.
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }

        titleTv.setText(title);
        toolbar.setNavigationIcon(R.drawable.back);

        try {
            url = intent.getStringExtra("url");
            type = intent.getIntExtra("type", 1);

            wv = (WebView) findViewById(R.id.webView);
            // 白色背景
            wv.setBackgroundColor(getResources().getColor(R.color.white));

            // 不使用缓存
            wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            // 缩放至屏幕大小
            wv.getSettings().setLoadWithOverviewMode(true);
            // 支持JS脚本打开窗口
            wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // 启动JS
            wv.getSettings().setJavaScriptEnabled(true);
            // The mixed-content setting exists only from Lollipop onward, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 允许加载混合内容
                wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            // Before KitKat, images are held back until onPageFinished turns loading on, so the
            // text appears first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                wv.getSettings().setLoadsImagesAutomatically(true);
            } else {
                wv.getSettings().setLoadsImagesAutomatically(false);
            }

            // 设置WebChromeClient
            wv.setWebChromeClient(new WebChromeClient());

            // 设置WebViewClient，拦截页面中的链接
            wv.setWebViewClient(new WebViewClient() {
                /**
                 * http/wwww 开头的地址在本页加载，其余按自定义协议处理
                 */
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The "http" prefix also matches https. A "wwww" link gets the http scheme
                    // added in front before loading.
                    if (url.startsWith("http") || url.startsWith("wwww")) {

                        if (url.startsWith("wwww")) {
                            url = "http://" + url;
                        }

                        Log.e("TAG", "url = " + url);

                        view.loadUrl(url);
                        // Returning true skips the WebView's default handling. The other branches
                        // also end at the final return true, so non-web links never navigate.
                        return true;
                    } else if (url.startsWith("goodsid")) {
                        // goodsid:商品id
                        String id[] = url.split(":");
                        // Only a link with exactly one colon opens the product screen; for
                        // example, "goodsid:123" splits into two parts and "123" is passed as
                        // "id".
                        if (id != null && id.length == 2) {
                            Intent intent = new Intent(H5TopIcActivity.this, ProductDetailsActivity.class);
                            intent.putExtra("id", id[1]);
                            startActivity(intent);
                        }
                    } else if (url.startsWith("luckdrawtype")) { // luckdrawtype:confirm 或 luckdrawtype:share

                        String types[] = url.split(":");

                        if (types != null && types.length == 2) {
                            // "confirm" closes this screen, and "share" shares a promotion link
                            // built from the logged-in user's spread code; any other value does
                            // nothing.
                            if (types[1].equals("confirm")) {
                                finish();
                            } else {
                                if (types[1].equals("share")) {
                                    // 分享推广链接
                                    String shareUrl = "https://center.shopapp.example/user/user.html?uid=" + MyApplication.getInstance().getLoginUser().getSpreadCode();
                                    ShareUtils.share2(H5TopIcActivity.this, "衣食住行，还是蛮划算!", "衣食住行，还是蛮划算!", "", shareUrl);

                                }
                            }
                        }
                    } else if (url.startsWith("flzh")) {
                        String types[] = url.split(":");
                        if (types != null) {
                            int length = types.length;
                        }
                    }

                    return true;
                }

                @Override
                public void onPageFinished(WebView webview, String s) {
                    //当wv控件的LoadsImagesAutomatically是false的时候才需要打开：
                    if (!wv.getSettings().getLoadsImagesAutomatically()) {
                        wv.getSettings().setLoadsImagesAutomatically(true);
                    }
                    // The toolbar title follows each finished page, overriding the title extra.
                    titleTv.setText(webview.getTitle());
                    super.onPageFinished(webview, s);

                }

            });


            if (url != null) {
                // A url starting with "www" gets the http scheme added, so Uri.parse and loadUrl
                // receive a full address.
                if (url.startsWith("www")) {
                    url = "http://" + url;
                }

                if (type == 2) { //浏览器打开（将本页关闭）
                    // The VIEW intent lets the system choose an app for the url, and then this
                    // activity finishes.
                    Intent intent1 = new Intent();
                    intent1.setAction("android.intent.action.VIEW");
                    Uri u = Uri.parse(url);
                    intent1.setData(u);
                    startActivity(intent1);
                    finish();
                }
                wv.loadUrl(url);
            }

        } catch (Exception e) {
            // Any exception during setup, such as having no app to handle the VIEW intent, ends
            // here with a retry prompt.
            UiUtil.showToast(this, "加载失败，请重试!");
        }


        // Hardware acceleration is requested for the window when the reported SDK level is 14 or
        // higher; a result of 0 from a parse failure skips it.
        if (sendLocationBroadcast() >= 14) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }


    /**
     * 获取当前系统SDK版本号，解析失败时返回 0
     */
    public static int sendLocationBroadcast() {
        // Build.VERSION.SDK holds the level as text; for example, "21" parses to 21.
        int sdkVersion = 0;
        try {
            sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return sdkVersion;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home button behaves like the back key: it steps back in the web
            // history, or closes when there is none.
            if (wv.canGoBack()) {
                wv.goBack(); //返回上一个页面
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
