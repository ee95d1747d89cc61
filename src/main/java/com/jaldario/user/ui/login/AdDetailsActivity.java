/*
 * Shows a web page in a WVJBWebView and lets the page's JavaScript call back into the app through
 * one registered handler. The page address and title come from the launching intent. Type 1 from
 * the page checks login and then real-name status, and only a status of 1 goes on to checkSoldOut.
 * checkSoldOut asks the server whether the user may claim, then either opens ConvertMinerActivity
 * or shows an alert. Type 2 shares an invite page built from the logged-in user's spread code.
 * Separately, every onResume refreshes the hasSzSerialRec value kept in shared preferences.
 */
package com.jaldario.user.ui.login;

import android.os.Bundle;
import android.webkit.WebSettings;

import butterknife.Bind;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.bean.HasMiniResponse;
import com.jaldario.user.bean.JSResponse;
import com.jaldario.user.bean.RealNameStatusResponse;
import com.jaldario.user.bean.RushResponse;
import com.jaldario.user.login.LoginChecker;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.mining.view.ConvertMinerActivity;
import com.jaldario.user.ui.my.userinfo.RealNameActivity;
import com.jaldario.user.utils.DialogUtils;
import com.jaldario.user.utils.GsonUtils;
import com.jaldario.user.utils.LoadingDialog;
import com.jaldario.user.utils.Logger;
import com.jaldario.user.utils.ShareUtils;
import com.jaldario.user.utils.SharedPrefsUtils;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.v2.base.BaseActivity;

import java.util.HashMap;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class AdDetailsActivity extends BaseActivity {


    @Bind(R.id.web)
    WVJBWebView web;


    @Override
    public void setupView() {
        super.setupView();
        titleView.setText("迷你矿工免费抢");
        setupToolbar(true, -1);
        // JavaScript must be on for the bridge handler to be reachable; LOAD_NO_CACHE makes each
        // load fetch the page from the network rather than from a cached copy.
        WebSettings settings =web.getSettings();
        settings.setDatabaseEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Handler called by the page's JavaScript; "type" selects the action
        web.registerHandler("testObjcCallback", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback2) {
                Logger.error("testObjcCallback", data.toString());
                JSResponse jsResponse = GsonUtils.fromJson(data.toString(), JSResponse.class);
                if(jsResponse!=null){
                    // A missing type becomes an empty string so the string switch does not throw
                    // on null; unknown types, including the empty one, match no case and do
                    // nothing.
                    switch (jsResponse.getType() == null ? "" : jsResponse.getType()){
                        case "1":
                            // The status request is sent only from onLoggedIn, so it goes out for
                            // a logged-in user.
                            LoginChecker.getInstance().checkLogin(activity, new LoginChecker.LoginCallback() {
                                @Override
                                public void onLoggedIn() {
                                    HttpUtil.postJson(activity, "/getAuthStatus/1.0/", null, new ResponseCallback<RealNameStatusResponse>() {
                                        @Override
                                        public void onSuccess(RealNameStatusResponse response) {

                                            // Status 1 continues to the stock check; 2 shows the
                                            // server's solution text in a dialog that cannot be
                                            // cancelled; 3 and 4 offer a button leading to
                                            // RealNameActivity; any other status does nothing.
                                            switch (response.getStatus()){
                                                case 1:
                                                    checkSoldOut();
                                                    break;
                                                case 2:
                                                    DialogUtils.newBuilder(activity).setTitle("提示").setMessage(response.getSolution()).setCancelable(false).setConfirmText("确认").show();
                                                    break;
                                                case 3:
                                                case 4:
                                                    DialogUtils.newBuilder(activity).setTitle("提示").setMessage(response.getSolution()).setPositiveButton("实名认证", new DialogUtils.OnButtonClickListener() {
                                                        @Override
                                                        public void onClick2() {
                                                            UiUtil.startActivity(activity, RealNameActivity.class);
                                                        }
                                                    }).show();
                                                    break;
                                            }
                                        }
                                    });
                                }
                            });
                            break;
                        case "2":
                            // The invite link carries the current user's spread code as its uid
                            // query parameter.
                            String PageUrl = "https://center.app.example/user/MiniPosters.html?uid=" + MyApplication.getInstance().getLoginUser().getSpreadCode();
                            ShareUtils.share2(activity, "“百万迷你矿工领抢大作战，邀你拼手速!",
                                    "矿工免费领，赚钱好省力！"
                                    , "http://img.app.example/share/user.png", PageUrl);

                            break;
                    }
                }
            }
        });


        // Extras are optional: without them the fixed title set above stays and no page is loaded.
        // With them, title replaces the heading and url is loaded; the local String named web
        // shadows the field, which is why the load goes through this.web.
        Bundle bundle = getIntent().getExtras();
       if(bundle!=null){
           String url = bundle.getString("title");
           String web = bundle.getString("url");
           titleView.setText(url);
           this.web.loadUrl(web);
       }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so the stored hasSzSerialRec value is refreshed
        // each time the screen comes back to the front, and only inside onLoggedIn.
        LoginChecker.getInstance().checkLogin(activity, new LoginChecker.LoginCallback() {
            @Override
            public void onLoggedIn() {
                HttpUtil.post(activity, "/hasSzSerialRec/1.0/", null, new ResponseCallback<HasMiniResponse>() {
                    @Override
                    public void onSuccess(HasMiniResponse response) {
                        SharedPrefsUtils.putValue(activity, "hasSzSerialRec", Integer.valueOf(response.getHasSzSerialRec()));
                    }
                });
            }
        });
    }

    /**
     * Shows a loading dialog, posts the user's id to the sold-out check and maps the body code to
     * an action. The dialog is dismissed in both onSuccess and showError so it does not stay up
     * whichever way the request ends.
     */
    private void checkSoldOut(){
        final LoadingDialog loadingDialog =new LoadingDialog(activity);
        loadingDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", MyApplication.getInstance().getLoginUser().getUserId());
        HttpUtil.post(activity, "/isSoldOut/1.0/", map, new ResponseCallback<RushResponse>() {
            @Override
            public void onSuccess(RushResponse response) {
                if(loadingDialog!=null&&loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // Codes 1 and 2 both open ConvertMinerActivity; 0 and any unrecognised code show
                // the sold-out message; 3 and 4 show the two new-user restrictions. For example, a
                // body of "2" goes to openConvertMiner with the response's licence number.
                switch (response.getBody()) {
                    case "0":
                        showAlert("今日迷你矿工的数量已被抢完，可明日再来哦~");
                        break;
                    case "1":
                        openConvertMiner(response);
                        break;
                    case "2":
                        openConvertMiner(response);
                        break;
                    case "3":
                        showAlert("此活动新用户仅限抢购一次");
                        break;
                    case "4":
                        showAlert("此活动仅针对新用户开放~");
                        break;
                    default:
                        showAlert("今日迷你矿工的数量已被抢完，可明日再来哦~");
                        break;
                }
            }

            @Override
            public void showError(String errorMsg, String errorCode) {
                super.showError(errorMsg, errorCode);
                if(loadingDialog!=null&&loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }

    /**
     * Passes the licence number and isShowResult set to true to ConvertMinerActivity in the extras
     * bundle.
     */
    private void openConvertMiner(RushResponse response) {
        Bundle b = new Bundle();
        b.putString("licenceNo", response.getLicenceNo());
        b.putBoolean("isShowResult", true);
        UiUtil.startActivity(activity, ConvertMinerActivity.class, b);
    }

    /**
     * Non-cancellable message dialog whose single button adds no action of its own.
     */
    private void showAlert(String msg) {

        DialogUtils.newBuilder(activity).setMessage(msg).setCancelable(false).setPositiveButton("确定", new DialogUtils.OnButtonClickListener() {
            @Override
            public void onClick2() {

            }
        }).show();
    }

    /**
     * No presenter is used; this screen calls HttpUtil directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    /**
     * This layout supplies the R.id.web view that the view binder looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_js;
    }
}
