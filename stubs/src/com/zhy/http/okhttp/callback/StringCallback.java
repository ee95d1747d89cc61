// Stands in for okhttputils' StringCallback: receives a reply body as text on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onError(Call call, Exception e);

    public void onResponse(String response) {
    }

    public void onResponse(Object response) {
        onResponse((String) response);
    }
}
