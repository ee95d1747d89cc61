/*
 * Shows a product's rich-text detail inside a WebView. As soon as the view is created, it requests
 * the detail for the host activity's current goods id. It then wraps the returned HTML fragment in
 * a page whose style stretches images and videos to full width, and loads that page. The host must
 * be a GoodsDetailActivity, because onCreate casts it and the request reads its currentGoodsId.
 * The WebView is paused and resumed with the fragment and destroyed with its view.
 */
package com.jaldario.user.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.user.R;
import com.jaldario.user.base.BaseFragment;
import com.jaldario.user.ui.activity.GoodsDetailActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.WebViewUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 商品详情页中以网页形式展示的图文详情
 */
public class ToCGoodsDetailDetailFragment extends BaseFragment {
    @Bind(R.id.webView)
    WebView webView;

    private GoodsDetailActivity goodsDetailActivity;
    private String detailHtml;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast runs in onCreate, before onCreateView sends the request that needs the
        // activity.
        goodsDetailActivity = (GoodsDetailActivity) getActivity();

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_toc_goods_detail_detail, container, false);
        ButterKnife.bind(this, rootView);
        // The WebView is configured before the request goes out, so it is ready when the response
        // arrives.
        WebViewUtil.setupWebView(webView);
        requestGoodsDetail();

        return rootView;
    }

    private void requestGoodsDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsId", goodsDetailActivity.currentGoodsId);
        ApiClient.request(this, "/gsDetail/1.0/", 1, params);
    }

    /**
     * Reloads whatever the WebView currently shows; it does not ask the server for the detail
     * again.
     */
    public void reload() {
        webView.reload();
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        if (result.status == 0) {
            // Only the detail endpoint's response is handled; other successful results are
            // ignored.
            if (result.url.equals("/gsDetail/1.0/")) {
                try {
                    JSONObject data = new JSONObject(result.data);
                    // optString gives empty text when detail is absent, so the page then renders
                    // with an empty body.
                    detailHtml = "<html><head> " +
                            " <style type=\"text/css\"> " +
                            "body { " +
                            "width:100%; text-align: center;" +
                            "vertical-align:middle;line-height: normal;" +
                            "}" +
                            "img { width:100%;} " +
                            "video { width:100%;}" +
                            "</style> " +
                            "</head><body> " +
                            data.optString("detail") +
                            "</body></html>";
                    // Loads the built page as inline HTML with a null base URL, so relative links
                    // inside the detail have nothing to resolve against.
                    webView.loadDataWithBaseURL(null, detailHtml, "text/html", "utf-8", null);
                } catch (Exception e) {
                    // 解析失败时不展示详情
                }
            }
        } else {
            // On a non-zero status, the server's message is shown and the WebView keeps its
            // previous content.
            ToastUtil.showShortToast(result.msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check lets teardown run even if the field was never bound.
        if (webView != null) {
            webView.destroy();
        }
    }

}
