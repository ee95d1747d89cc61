/*
 * Base for typed response handlers. The constructor records the type argument S so that HttpUtil
 * can parse a reply body into it, and the class owns an optional loading dialog plus a default
 * error toast.
 */
package com.jaldario.user.net;

import android.content.Context;

import com.google.gson.internal.$Gson$Types;
import com.jaldario.user.utils.LoadingDialog;
import com.jaldario.user.utils.ToastUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResponseCallback<S> {
    /**
     * For new ResponseCallback<List<Foo>>(){...}, the anonymous subclass's generic superclass
     * yields List<Foo>. A subclass extending a raw or non-generic parent gets a plain Class and
     * fails with "Missing type parameter."
     */
    public Type type = resolveTypeArgument(getClass());

    private LoadingDialog progressDialog;

    static Type resolveTypeArgument(Class<?> clazz) {
        Type superclass = clazz.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }

        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public abstract void onSuccess(S response);

    public void showProgress(Context context) {
        // The dialog is created once per callback and reused; with a null context and no dialog
        // yet, nothing is shown.
        if (progressDialog == null && context != null) {
            progressDialog = new LoadingDialog(context);
        }

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The error code is ignored here; only the message is toasted.
     */
    public void showError(String errCode, String errMsg) {
        ToastUtil.showShortToast(errMsg);
    }

}
