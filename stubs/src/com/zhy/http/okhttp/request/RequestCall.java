// Stands in for okhttputils' RequestCall: enqueues a built request and delivers the result on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Only onResponse or onError ever reaches the callback here; okhttputils also calls the
     * callback's onBefore before sending and onAfter after either result.
     */
    public void execute(final StringCallback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        utils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(utils, call, e, callback);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        deliverError(utils, call, new IOException("Canceled"), callback);
                    } else if (!response.isSuccessful()) {
                        deliverError(utils, call, new IOException("request failed , reponse's code is : " + response.code()), callback);
                    } else {
                        final String body = response.body().string();
                        utils.getDelivery().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse((Object) body);
                            }
                        });
                    }
                } catch (IOException e) {
                    deliverError(utils, call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(OkHttpUtils utils, final Call call, final Exception e, final StringCallback callback) {
        utils.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
            }
        });
    }
}
