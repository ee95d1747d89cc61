/*
 * Sends the app's HTTP requests through OkHttpUtils and turns replies into ResponseCallback calls.
 * Relative URLs are resolved against a fixed base. JSON posts wrap the caller's params in a
 * "global"/"body" envelope and carry the user's auth token as a header, while form posts send
 * fields and files directly. Every successful reply, whichever sender made it, goes to
 * handleResponse, which reads the code field and either parses the body into the callback's type
 * or reports an error, redirecting to login or opening a pay retry dialog for certain codes. Where
 * progress is shown, the tag must be a Context, because it is cast to one for the dialog.
 */
package com.jaldario.user.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jaldario.user.MyApplication;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.dialog.PayDialogs;
import com.jaldario.user.ui.main.MainActivity;
import com.jaldario.user.utils.AppUtils;
import com.jaldario.user.utils.NetworkUtils;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

  public static final String JSON_CONTENT_TYPE = "text/mhs-;charset=utf-8";
  public static final String LOGIN_STATUS_KEY = "login_status";
  public static final String LOGIN_MESSAGE_KEY = "login_message";
  public static final int STATUS_NOT_LOGIN = 404;

  /**
   * The url is used as given, without the base prefix. Transport errors go straight to showError
   * with the exception's message, with no cancel check and no progress handling.
   */
  public static void get(final Object tag, String url, final ResponseCallback callback) {
    OkHttpUtils.get()
        .url(url)
        .tag(tag)
        .build()
        .execute(
            new StringCallback() {

              @Override
              public void onResponse(Object response) {
                handleResponse((String) response);
              }

              @Override
              public void onError(Call call, Exception e) {
                callback.showError("", e.getMessage());
              }

              public void handleResponse(String response) {
                HttpUtil.handleResponse(tag, response, callback);
              }
            });
  }

  /**
   * GET on the base URL (as the posts use it) with each param as a query parameter; values that
   * are not Strings go as their JSON text, e.g. filter={"keywords":"","price":""}.
   */
  public static void get(
      Object tag,
      String url,
      HashMap<String, Object> params,
      ResponseCallback callback) {
    Uri.Builder builder = Uri.parse(absoluteUrl(url)).buildUpon();
    if (params != null) {
      for (String key : params.keySet()) {
        Object value = params.get(key);
        // The HashMap's iteration order decides the order of the query parameters.
        builder.appendQueryParameter(key, value instanceof String ? (String) value : new Gson().toJson(value));
      }
    }
    get(tag, builder.build().toString(), callback);
  }

  public static void post(
      final Object tag,
      String url,
      Map<String, Object> params,
      final ResponseCallback callback) {
    // Plain post never shows the progress dialog; postJson always does, and postJsonRequest leaves
    // the choice to the caller.
    postJsonInternal(tag, url, params, callback, false);
  }

  public static void postJson(
      final Object tag,
      String url,
      Map<String, Object> params,
      final ResponseCallback callback) {
    postJsonInternal(tag, url, params, callback, true);
  }

  public static void postJsonRequest(
      final Object tag,
      String url,
      HashMap<String, Object> params,
      final ResponseCallback callback,
      boolean showProgress) {
    postJsonInternal(tag, url, params, callback, showProgress);
  }

  public static void postForm(
      final Object tag,
      String url,
      HashMap<String, Object> params,
      final ResponseCallback callback) {
    // Unlike the JSON path, form posts show progress without first checking the network, so tag
    // must be a Context here.
    callback.showProgress((Context) tag);

    PostFormBuilder postFormBuilder = OkHttpUtils.post();

    if (params != null && params.size() > 0) {
      Set<String> keset = params.keySet();
      for (String key : keset) {
        // String values become text fields, a File becomes a file part, and a File array adds one
        // part per file under the same key; values of any other type are skipped.
        if (params.get(key) instanceof String) {
          postFormBuilder.addParams(key, (String) params.get(key));
        } else if (params.get(key) instanceof File) {
          File file = (File) params.get(key);
          postFormBuilder.addFile(key, file.getName(), file);
        } else if (params.get(key).getClass().isArray()) {
          try {
            File[] files = (File[]) params.get(key);
            for (File file : files) {
              postFormBuilder.addFile(key, file.getName(), file);
            }
          } catch (Exception e) {
            // A non-File array fails the cast and is rethrown here as IllegalArgumentException,
            // before any request is sent.
            throw new IllegalArgumentException(
                "the " + key + " is not file or file array !");
          }
        }
      }
    }

    postFormBuilder
        .url(absoluteUrl(url))
        .addHeader(
            "auth",
            TextUtils.isEmpty(LoginHelper.getLoginUser().getAuth())
                ? ""
                : LoginHelper.getLoginUser().getAuth())
        .addParams("userId", LoginHelper.getLoginUser().getUserId())
        .addParams("deviceMode", "1")
        .addParams("appType", "1")
        .addParams("appVersion", AppUtils.getAppVersion())
        .tag(tag)
        .build()
        .execute(
            new StringCallback() {

              @Override
              public void onResponse(Object response) {
                handleResponse((String) response);
              }

              @Override
              public void onError(Call call, Exception e) {
                callback.hideProgress();
                // A cancelled call hides the dialog and reports nothing to the callback.
                if (call.isCanceled()) {
                  return;
                }

                String message = "连接服务端失败，请稍后再试!";
                // The classes are compared exactly, so a subclass of SocketTimeoutException gets
                // the general connection message rather than the poor-network one.
                if (e.getClass() == UnknownHostException.class) {
                  message = "连接服务端失败，请稍后再试!";
                } else if (e.getClass() == SocketTimeoutException.class) {
                  message = "手机网络不佳，请检查后重试!";
                }

                callback.showError("", message);
              }

              public void handleResponse(String response) {
                callback.hideProgress();
                HttpUtil.handleResponse(tag, response, callback);
              }
            });
  }

  private static void postJsonInternal(
      final Object tag,
      String url,
      Map<String, Object> params,
      final ResponseCallback callback,
      boolean showProgress) {

    // With no network the request is not sent: a toast and showError report it, and no progress
    // dialog is opened.
    if (!NetworkUtils.isNetworkAvailable()) {
      ToastUtil.showShortToast("网络连接不可用");
      callback.showError("", "网络连接不可用");
      return;
    }

    if (showProgress) {
      callback.showProgress((Context) tag);
    }
    OkHttpUtils.postString()
        .url(absoluteUrl(url))
        .addHeader(
            "auth",
            TextUtils.isEmpty(LoginHelper.getLoginUser().getAuth())
                ? ""
                : LoginHelper.getLoginUser().getAuth())
        .content(new Gson().toJson(buildRequestBody(params)))
        .mediaType(MediaType.parse(JSON_CONTENT_TYPE))
        .tag(tag)
        .build()
        .execute(
            new StringCallback() {

              @Override
              public void onResponse(Object response) {
                handleResponse((String) response);
              }

              @Override
              public void onError(Call call, Exception e) {
                callback.hideProgress();
                if (call.isCanceled()) {
                  return;
                }

                String message = "连接服务端失败，请稍后再试!";
                if (e.getClass() == UnknownHostException.class) {
                  message = "连接服务端失败，请稍后再试!";
                } else if (e.getClass() == SocketTimeoutException.class) {
                  message = "手机网络不佳，请检查后重试!";
                }

                callback.showError("", message);
              }

              public void handleResponse(String response) {
                callback.hideProgress();
                HttpUtil.handleResponse(tag, response, callback);
              }
            });
  }

  /**
   * Expects {"code","message","body"}, where "000000" means success. Text that is not valid JSON
   * is logged and reported to the callback through showError.
   */
  private static void handleResponse(
      final Object context,
      String result,
      final ResponseCallback callback) {
    try {
      final JSONObject js = new JSONObject(result);
      // optString yields "" for a missing code, which falls to the default branch and reaches
      // showError with an empty code.
      String code = js.optString("code");
      String message = js.optString("message");

      switch (code) {
        case "000000":
          // optString returns a nested object or array as its JSON text, which Gson then parses
          // into callback.type; a String-typed callback receives that text unchanged.
          String body = js.optString("body");
          if (callback.type == String.class) {
            callback.onSuccess(body);
          } else {
            try {
              Object data = new Gson().fromJson(body, callback.type);
              callback.onSuccess(data);
            } catch (JsonParseException e) {
              e.printStackTrace();
              // A body that does not match the callback's type is reported as a parse failure, and
              // onSuccess is not called.
              callback.showError("", "解析失败");
            }
          }
          break;
        case "E100000":
        case "E200000":
        case "E300000":
          // These three codes send the user to MainActivity with the not-logged-in status before
          // the callback also receives the error.
          redirectToLogin(message);
          callback.showError(code, message);
          break;
        case "E000120":
        case "E000072":
        case "E000084":
          // For these codes the tag is cast to Activity to host the retry dialog, so such requests
          // need an Activity as their tag.
          PayDialogs.showRetryDialog((Activity) context, message);
          callback.showError(code, message);
          break;
        default:
          callback.showError(code, message);
          break;
      }
    } catch (JSONException e) {
      e.printStackTrace();
      callback.showError("", "解析失败");
    }
  }

  private static void redirectToLogin(String message) {
    // Starts from the top activity, and MainActivity receives login_status 404 and the server
    // message as extras.
    Activity activity = MyApplication.getTopActivity();
    Intent intent = new Intent(activity, MainActivity.class);
    intent.putExtra(LOGIN_STATUS_KEY, STATUS_NOT_LOGIN);
    intent.putExtra(LOGIN_MESSAGE_KEY, message);
    activity.startActivity(intent);
  }

  @NonNull
  private static HashMap<String, Object> buildRequestBody(Map<String, Object> params) {
    HashMap<String, Object> global = new HashMap<>();
    global.put("deviceMode", "2");
    global.put("appType", "1");
    // userId is added only when a user is logged in and the application holds a login user;
    // otherwise "global" lacks it.
    if (LoginHelper.isLoggedIn() && MyApplication.getInstance().getLoginUser() != null) {
      global.put("userId", MyApplication.getInstance().getLoginUser().getUserId());
    }// auth放在Header里面
    global.put("appVersion", ScreenUtils.getVersionName(MyApplication.getInstance()));

    HashMap<String, Object> params0 = new HashMap<>();
    params0.put("global", global);
    // A null params map leaves "body" null, which Gson's default settings omit from the JSON text.
    params0.put("body", params);
    return params0;
  }

  private static String absoluteUrl(String relUrl) {
    // Any URL beginning with "http", which includes https, is kept as it is. Anything else, such
    // as "/goods/list", is appended to the fixed base, so relative paths need their leading slash.
    return relUrl.startsWith("http") ? relUrl : "https://api.shop.example" + relUrl;
  }
}
