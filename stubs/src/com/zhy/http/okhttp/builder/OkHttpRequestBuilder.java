// Stands in for okhttputils' OkHttpRequestBuilder: url, tag and headers shared by all request builders.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    private final List<String[]> headers = new ArrayList<>();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    /**
     * Repeated names are all sent; okhttputils stores headers in a map, so the last value wins.
     */
    public T addHeader(String name, String value) {
        headers.add(new String[]{name, value});
        return (T) this;
    }

    protected Request.Builder requestBuilder(String url) {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (String[] header : headers) builder.addHeader(header[0], header[1]);
        return builder;
    }

    public abstract RequestCall build();
}
