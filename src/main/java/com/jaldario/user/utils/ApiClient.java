/*
 * Sends HTTP requests through OkHttpUtils and turns each reply into a Result that is handed to the
 * calling screen's handleResponse. The postJson and request methods send the params as a JSON
 * string wrapped with a "global" block of device and user fields. postForm sends form fields and
 * files instead. Both paths map server code strings and transport errors onto Result status
 * constants. One static loading dialog is shared by all requests: each call shows it unless
 * loadingEnabled was cleared, and each error callback or an empty dispatcher queue closes it. Only
 * BaseActivity and BaseFragment targets receive results.
 */
package com.jaldario.user.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.jaldario.user.MyApplication;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.base.BaseFragment;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.main.MainActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ApiClient {
    // These values pick the builder in doRequest; any other value leaves the builder null, and the
    // call then fails when headers or the tag are set.
    static public final int TYPE_GET = 0;
    static public final int TYPE_POST_STRING = 1;
    /**
     * * 为false时下一次请求不显示加载框，之后恢复为true
     */
    static public boolean loadingEnabled = true;
    // The context the current loadingDialog was built for. A request from any other context
    // instance gets a new dialog.
    private static WeakReference<Context> lastContext;
    // One dialog shared by every request in the process. showLoadingDialog creates it, and
    // dismissLoadingDialog or a change of context discards it. The callbacks only cancel it and
    // leave the field set, so it can be shown again.
    private static LoadingDialog loadingDialog;

    // Only POST-string requests get these headers. getLoginUser() is dereferenced directly, so a user
    // object must exist.
    private static HashMap<String, String> buildAuthHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("auth", MyApplication.getInstance().getLoginUser().getAuth());
        return headers;
    }

    // Reuses one dialog while requests come from the same context instance. When the context changes,
    // the old dialog is cancelled and a new one is bound to the new context, because a dialog
    // belongs to the window of the context it was built with.
    private static void showLoadingDialog(final Context context) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
            loadingDialog.show();
            lastContext = new WeakReference<>(context);
        } else {
            // This is an identity check. A new instance of the same Activity class, or a context
            // whose weak reference was cleared, counts as a change and gets a fresh dialog.
            if (lastContext == null || lastContext.get() != context) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
                loadingDialog = null;
                loadingDialog = new LoadingDialog(context);
                lastContext = new WeakReference<>(context);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(true);
            }
            // When the context is unchanged, the same dialog is shown again even if a callback
            // cancelled it earlier.
            loadingDialog.show();
        }
    }

    // Any exception from cancel is swallowed, and the field is cleared in every case, so the next
    // request builds a new dialog.
    public static void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        } catch (Exception e) {
        } finally {
            loadingDialog = null;
        }
    }

    // Any url starting with "http" (so "https" too) is used as is. Anything else is treated as a
    // path and appended to the fixed host, so "/order/list" becomes the host followed by
    // "/order/list"; relative paths therefore need their leading slash.
    private static String toFullUrl(String url) {
        if (url.startsWith("http")) {
            return url;
        }
        return "https://api.example" + url;
    }

    /**
     * *json请求
     *
     * @param context 请求上下文
     * @param url     不带http头的url
     */
    public static void postJson(Context context, String url) {
        // An empty map is sent as the body, which Gson writes as "body":{} in the payload.
        request(context, url, TYPE_POST_STRING, new HashMap());
    }

    /**
     * *json请求
     *
     * @param fragment 请求回调函数
     * @param url      不带http头的url
     */
    public static void postJson(BaseFragment fragment, String url) {
        // The fragment's getContext() hosts the loading dialog, and its activity's class name
        // becomes the request tag.
        request(fragment, url, TYPE_POST_STRING, new HashMap());
    }

    /**
     * *json请求
     *
     * @param fragment 请求回调函数
     * @param url      不带http头的url
     * @param params   post参数
     */
    public static void postJson(final BaseFragment fragment, String url, HashMap<String, ?> params) {
        request(fragment, url, TYPE_POST_STRING, params);
    }

    /**
     * *json请求
     *
     * @param context 请求上下文
     * @param url     不带http头的url
     * @param params  post参数
     */
    public static void postJson(Context context, String url, HashMap<String, ?> params) {
        request(context, url, TYPE_POST_STRING, params);
    }

    /**
     * * 请求函数
     *
     * @param context 请求上下文
     * @param url     不带http头的url
     * @param type    请求类型，0:GET请求，1:POST字符串请求
     * @param params  post参数
     */
    public static void request(Context context, String url, int type, Map<String, ?> params) {
        // No extra headers are passed, so only the auth header added for POST string requests is
        // sent.
        request(context, url, type, null, params);
    }

    /**
     * * 请求函数
     *
     * @param fragment 请求上下文
     * @param url      不带http头的url
     * @param type     请求类型，0:GET请求，1:POST字符串请求
     * @param params   post参数
     */
    public static void request(BaseFragment fragment, String url, int type, HashMap<String, ?> params) {
        request(fragment, url, type, null, params);
    }


    /**
     * @param context 请求上下文
     * @param url     不带http头的url
     * @param type    请求类型，0:GET请求，1:POST字符串请求
     * @param params  post参数
     */
    public static void request(Context context, String url, int type, HashMap<String, String> header, Map<String, ?> params) {
        // isPost is passed as false; only the type argument decides between GET and POST string.
        doRequest(context, url, false, type, header, params);
    }

    /**
     * @param fragment 请求上下文
     * @param url      不带http头的url
     * @param type     请求类型，0:GET请求，1:POST字符串请求
     * @param params   post参数
     */
    public static void request(BaseFragment fragment, String url, int type, HashMap<String, String> header, HashMap<String, ?> params) {
        doRequest(fragment, url, false, type, header, params);
    }

    /**
     * *执行请求函数
     *
     * @param target  请求上下文
     * @param url     不带http头的url
     * @param isPost  未使用
     * @param type    请求类型，0:GET请求，1:POST字符串请求
     * @param header  未使用
     * @param params  post参数
     */
    private static void doRequest(final Object target, final String url, boolean isPost, int type, HashMap<String, String> header, Map<String, ?> params) {
        // One Result object is filled in up front and then completed by whichever callback fires,
        // so url, fullUrl and params are present in both the error and success cases.
        final Result result = new Result();
        result.url = url;
        result.fullUrl = toFullUrl(url);
        result.params = params;
        if (loadingEnabled) {
            if (target instanceof Context) {
                showLoadingDialog((Context) target);
            } else if (target instanceof BaseFragment) {
                // A BaseFragment target shows the dialog on its getContext(), which is the host
                // activity while the fragment is attached.
                showLoadingDialog(((BaseFragment) target).getContext());
            }
        } else {
            loadingEnabled = true;
        }
        // Every JSON request carries deviceMode "2", appType "1" and appVersion. userId is added
        // only when both the login check passes and a user object exists.
        HashMap<String, Object> headerParam = new HashMap<>();
        headerParam.put("deviceMode", "2");
        headerParam.put("appType", "1");
        if (LoginHelper.isLoggedIn() && MyApplication.getInstance().getLoginUser() != null) {
            headerParam.put("userId", MyApplication.getInstance().getLoginUser().getUserId());
        }
        headerParam.put("appVersion", ScreenUtils.getVersionName(MyApplication.getTopActivity()));
        HashMap<String, Object> tempParams = new HashMap<>();
        // The final payload has the shape {"body": params, "global": headerParam}.
        tempParams.put("body", params);
        tempParams.put("global", headerParam);
        String tempParamStr = new Gson().toJson(tempParams);
        OkHttpRequestBuilder builder = null;
        // Only TYPE_POST_STRING sends the JSON string as the request body; the GET builder
        // requests just the URL.
        if (type == TYPE_GET) {
            builder = OkHttpUtils.get().params(null);
        } else if (type == TYPE_POST_STRING) {
            builder = OkHttpUtils.postString().mediaType(MediaType.parse("text/mhs-;charset=utf-8")).content(tempParamStr);
        }
        assert builder != null;
        // Only POST string requests carry the auth header, and building it requires a logged-in
        // user object.
        if (type == TYPE_POST_STRING) {//POST方法添加HEADER
            HashMap<String, String> headers = buildAuthHeaders();
            for (String key : headers.keySet()) {
                builder.addHeader(key, headers.get(key));
            }
        }
        // Requests from one screen share the activity class name as their tag. A fragment must be
        // attached, because getActivity() is dereferenced here.
        String tag = "";
        if (target instanceof Context) {
            tag = target.getClass().getName();
        } else if (target instanceof BaseFragment) {
            tag = ((BaseFragment) target).getActivity().getClass().getName();
        }
        builder.tag(tag);
        builder.url(toFullUrl(url));
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, final Exception exp) {
                // A cancelled call returns here without setting a status or calling
                // handleResponse, and the dialog is left as it is.
                if (call.isCanceled()) {
                    return;
                }
                // These are exact class matches, so a subclass of either exception falls to the
                // last branch. That branch uses the same status and message as
                // UnknownHostException.
                if (exp.getClass() == UnknownHostException.class) {
                    result.status = Result.STATUS_NO_CONNECTION;
                    result.msg = "\u8fde\u63a5\u670d\u52a1\u7aef\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5!";
                } else if (exp.getClass() == SocketTimeoutException.class) {
                    result.status = Result.STATUS_TIMEOUT;
                    result.msg = "\u624b\u673a\u7f51\u7edc\u4e0d\u4f73\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5!";
                } else {
                    result.status = Result.STATUS_NO_CONNECTION;
                    result.msg = "\u8fde\u63a5\u670d\u52a1\u7aef\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5!";
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
                // Only unexpected failures go to the analytics error report. Missing host,
                // timeouts, empty messages and messages ending in "Canceled" are skipped.
                if (exp.getClass() != UnknownHostException.class && !TextUtils.isEmpty(exp.getMessage()) && !exp.getMessage().endsWith("Canceled") && exp.getClass() != SocketTimeoutException.class) {
                    com.umeng.analytics.MobclickAgent.reportError(MyApplication.getInstance(), "Error url = " + toFullUrl(result.url) + "\n" + exp.toString());
                }
                // A plain Context that is not a BaseActivity still gets the dialog but never
                // receives the result.
                if (target instanceof BaseActivity) {
                    ((BaseActivity) target).handleResponse(result);
                } else if (target instanceof BaseFragment) {
                    ((BaseFragment) target).handleResponse(result);
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    int length = response.length();
                    String temp = response;
                    // 去掉响应中的BOM字符
                    for (int i = length - 1; i >= 0; i--) {
                        if (temp.substring(i, i + 1).equals("\uFEFF")) {
                            temp = temp.substring(0, i) + temp.substring(i + 1);
                        }
                    }
                    if (!TextUtils.isEmpty(temp)) {
                        JSONObject jo = new JSONObject(temp);
                        String code = jo.optString("code");
                        // msg is taken from "message" for every code, while data is filled only
                        // for "000000".
                        result.msg = jo.optString("message");
                        result.data = "";
                        switch (code) {
                            case "000000":
                                result.status = Result.STATUS_OK;
                                result.data = jo.optString("body");
                                break;
                            // This code and the next two each also open MainActivity with login
                            // extras through startLoginActivity before the result is delivered.
                            case "E100000":
                                result.status = Result.STATUS_NOT_LOGGED_IN;
                                startLoginActivity(result.msg);
                                break;
                            case "E200000":
                                result.status = Result.STATUS_SERVER_MESSAGE;
                                startLoginActivity(result.msg);
                                break;
                            case "E300000":
                                result.status = Result.STATUS_RELOGIN;
                                startLoginActivity(result.msg);
                                break;
                            case "E000000":
                                // This code only sets STATUS_LOGOUT and does not navigate.
                                result.status = Result.STATUS_LOGOUT;
                                break;
                            default:
                                // Any other code, including a missing "code" field (optString
                                // returns ""), becomes STATUS_ERROR.
                                result.status = Result.STATUS_ERROR;
                        }
                    } else {
                        result.status = Result.STATUS_ERROR;
                        result.msg = "\u672a\u83b7\u53d6\u5230\u6570\u636e!";
                        result.data = "";
                    }
                } catch (JSONException e) {
                    // data keeps the raw response so handlers can inspect it, and the failure is
                    // reported with the URL.
                    result.status = Result.STATUS_PARSE_ERROR;
                    result.msg = "\u54e6\u5662\uff0c\u51fa\u9519\u4e86\u3002\u5bf9\u4e8e\u51fa\u73b0\u8fd9\u6837\u7684\u60c5\u51b5\uff0c\u6211\u4eec\u4e5f\u611f\u5230\u5f88\u62b1\u6b49,\u540e\u53f0\u5de5\u7a0b\u5e08\u6b63\u5728\u7d27\u6025\u5904\u7406\u4e2d!";
                    result.data = response;
                    Log.e("JSONException", e.getMessage());
                    Log.e("Callback", response);
                    com.umeng.analytics.MobclickAgent.reportError(MyApplication.getInstance(), "JSONException url = " + toFullUrl(result.url) + "\n" + e.toString());
                } catch (Exception e) {
                    // Other exceptions are only logged, and the result keeps whatever fields were
                    // set before the failure.
                    Log.e("response", url + ":        " + response);
                    e.printStackTrace();
                } finally {
                    // The target is notified whether parsing succeeded or not, and this happens
                    // before the dialog check below.
                    if (target instanceof BaseActivity) {
                        ((BaseActivity) target).handleResponse(result);
                    } else if (target instanceof BaseFragment) {
                        ((BaseFragment) target).handleResponse(result);
                    }
                }
                // 没有排队中的请求时关闭加载框
                if (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().queuedCallsCount() == 0
                        && loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
            }
        });
    }

    /**
     * *未登录时跳转登录页
     */
    private static void startLoginActivity(String msg) {
        // The top activity must be non-null. The server message is passed along as login_message,
        // with login_status set to 404.
        Activity topActivity = MyApplication.getTopActivity();
        Intent intent = new Intent(topActivity, MainActivity.class);
        intent.putExtra("login_status", 404);
        intent.putExtra("login_message", msg);
        topActivity.startActivity(intent);
    }

    /**
     * *表单请求
     *
     * @param context 请求上下文
     * @param url     url
     * @param params  参数
     */
    public static void postForm(final Object context, String url, HashMap<String, ?> params) {
        final Result result = new Result();
        result.params = params;
        result.url = url;
        PostFormBuilder tempBuilder = OkHttpUtils.post();
        tempBuilder.url(toFullUrl(url));
        // Both MyApplication's getLoginUser() and LoginHelper.getLoginUser() are dereferenced without checks, so a
        // logged-in user is required.
        tempBuilder.addHeader("auth", MyApplication.getInstance().getLoginUser().getAuth());
        result.url = url;
        // The dialog is handled the same way as in doRequest, including the one-shot reset of
        // loadingEnabled.
        if (loadingEnabled) {
            if (context instanceof Context) {
                showLoadingDialog((Context) context);
            } else if (context instanceof BaseFragment) {
                showLoadingDialog(((BaseFragment) context).getContext());
            }
        } else {
            loadingEnabled = true;
        }
        if (params != null && params.size() > 0) {
            // String values become form fields, and File values become file parts named after the
            // file. Arrays are cast to File[], and an array of any other type ends in
            // IllegalArgumentException. Values of other types are skipped, and values must not be
            // null because getClass() is called on them.
            for (String key : params.keySet()) {
                if (params.get(key) instanceof String) {
                    tempBuilder.addParams(key, (String) params.get(key));
                } else if (params.get(key) instanceof File) {
                    File paramFile = (File) params.get(key);
                    tempBuilder.addFile(key, paramFile.getName(), paramFile);
                } else if (params.get(key).getClass().isArray()) {
                    try {
                        for (File file : (File[]) params.get(key)) {
                            tempBuilder.addFile(key, file.getName(), file);
                        }
                    } catch (Exception e) {
                        throw new IllegalArgumentException("the " + key + " is not file or file array !");
                    }
                }
            }
        }
        // Login and device fields are sent here as ordinary form fields, with deviceMode "1"
        // rather than the "2" used in the JSON global block.
        tempBuilder.addParams("userId", LoginHelper.getLoginUser().getUserId());
        tempBuilder.addParams("deviceMode", "1");
        tempBuilder.addParams("appType", "1");
        tempBuilder.addParams("appVersion", AppUtils.getAppVersion());
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Unlike doRequest, this path has no cancellation check, and every exception is
                // reported before the target is notified.
                if (e.getClass() == UnknownHostException.class) {
                    result.status = Result.STATUS_NO_CONNECTION;
                    result.msg = "\u8fde\u63a5\u670d\u52a1\u7aef\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5!";
                } else if (e.getClass() == SocketTimeoutException.class) {
                    result.status = Result.STATUS_TIMEOUT;
                    result.msg = "\u624b\u673a\u7f51\u7edc\u4e0d\u4f73\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5!";
                } else {
                    result.status = Result.STATUS_NO_CONNECTION;
                    result.msg = "\u8fde\u63a5\u670d\u52a1\u7aef\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5!";
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
                com.umeng.analytics.MobclickAgent.reportError(MyApplication.getInstance(), "Exception url = " + toFullUrl(result.url) + "\n" + e.toString());
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).handleResponse(result);
                } else if (context instanceof BaseFragment) {
                    ((BaseFragment) context).handleResponse(result);
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jo = new JSONObject(response);
                        String code = jo.optString("code");
                        result.data = "";
                        // Only two codes are recognised here. "E100000" gets a fixed local message
                        // and does not navigate, and any other code keeps the server message with
                        // STATUS_ERROR.
                        switch (code) {
                            case "000000":
                                result.status = Result.STATUS_OK;
                                result.msg = jo.optString("message");
                                result.data = jo.optString("body");
                                break;
                            case "E100000":
                                result.status = Result.STATUS_NOT_LOGGED_IN;
                                result.msg = "\u8d26\u6237\u672a\u767b\u5f55,\u8bf7\u767b\u5f55\u8d26\u6237\uff01";
                                break;
                            default:
                                result.status = Result.STATUS_ERROR;
                                result.msg = jo.optString("message");
                        }
                    } else {
                        result.status = Result.STATUS_ERROR;
                        result.msg = "\u672a\u83b7\u53d6\u5230\u6570\u636e!";
                        result.data = "";
                    }
                } catch (JSONException e) {
                    result.status = Result.STATUS_PARSE_ERROR;
                    result.msg = "\u54e6\u5662\uff0c\u51fa\u9519\u4e86\u3002\u5bf9\u4e8e\u51fa\u73b0\u8fd9\u6837\u7684\u60c5\u51b5\uff0c\u6211\u4eec\u4e5f\u611f\u5230\u5f88\u62b1\u6b49,\u540e\u53f0\u5de5\u7a0b\u5e08\u6b63\u5728\u7d27\u6025\u5904\u7406\u4e2d!";
                    result.data = response;
                    com.umeng.analytics.MobclickAgent.reportError(MyApplication.getInstance(), "JSONException url = " + toFullUrl(result.url) + "\n" + e.toString());
                } finally {
                    // 没有排队中的请求时关闭加载框
                    if (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().queuedCallsCount() == 0
                            && loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                    }
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).handleResponse(result);
                    } else if (context instanceof BaseFragment) {
                        ((BaseFragment) context).handleResponse(result);
                    }
                }
            }
        };
        tempBuilder.build().execute(callback);
    }

    // Negative statuses come from server code strings, positive ones from transport or parse
    // failures, and 0 means success. The constants without public are visible only inside this
    // package.
    public static class Result {
        public static final int STATUS_NOT_LOGGED_IN = -1;
        static final int STATUS_ERROR = -2;
        public static final int STATUS_OK = 0;
        public static final int STATUS_SERVER_MESSAGE = -3;
        public static final int STATUS_RELOGIN = -4;
        public static final int STATUS_LOGOUT = -5;
        static final int STATUS_TIMEOUT = 1;
        static final int STATUS_NO_CONNECTION = 2;
        static final int STATUS_PARSE_ERROR = 3;
        public int status = STATUS_OK; //返回状态码
        public boolean handled = false;
        /**
         * * 返回消息
         */
        public String msg = "";
        /**
         * * 返回数据
         */
        public String data = "";
        /**
         * url holds the path as passed in. fullUrl is set only by doRequest, so postForm results
         * keep "".
         */
        public String url = "";
        public String fullUrl = "";// 请求url
        public Map<String, ?> params = null;//参数

        /**
         * url, fullUrl and params are left out of the text.
         */
        @Override
        public String toString() {
            return "Result{" +
                    "status=" + status +
                    ", msg='" + msg + '\'' +
                    ", data='" + data + '\'' +
                    '}';
        }
    }
}
