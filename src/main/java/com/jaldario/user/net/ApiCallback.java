/*
 * Callback contract for a request: a result map on success, or an error given as an exception or a
 * text message.
 */
package com.jaldario.user.net;

import android.content.Context;

import java.util.Map;

public interface ApiCallback {

    void onSuccess(Context context, Map<String, Object> map);

    void onError(Exception e);

    void onError(String string);

    /**
     * Shared no-op implementation for callers that ignore the outcome.
     */
    ApiCallback EMPTY_CALLBACK = new ApiCallback() {

        @Override
        public void onSuccess(Context context, Map<String, Object> map) {

        }

        @Override
        public void onError(Exception e) {

        }

        @Override
        public void onError(String string) {

        }
    };
}
