/*
 * Contract for issuing GET and POST requests with a parameter map, reporting results through an
 * ApiCallback.
 */
package com.jaldario.user.net;

import android.content.Context;

import java.util.Map;

public interface HttpClient {

    void get(Context context, String url, Map<String, Object> param, ApiCallback callback);

    void post(Context context, String url, Map<String, Object> param, ApiCallback callback);
}
