/*
 * Holds two shared Gson instances that differ only in whether null fields are written, and routes
 * serialization and parsing through them. The no-argument getGson, toJson3 and every fromJson use
 * the instance that writes nulls.
 */
package com.jaldario.user.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.lang.reflect.Type;

public class GsonUtils {
    private static final Gson gsonSerializeNulls = createGson(true);
    private static final Gson gson = createGson(false);

    private GsonUtils() {
        // Throwing here also blocks instantiation through reflection, not just through normal
        // access.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static Gson getGson() {
        return getGson(true);
    }

    public static Gson getGson(boolean serializeNulls) {
        return serializeNulls ? gsonSerializeNulls : gson;
    }

    /**
     * For example, an object whose name field is null becomes {"name":null} here, while
     * toJson2(src, false) leaves the field out.
     */
    public static String toJson3(Object src) {
        return toJson2(src, true);
    }

    public static String toJson2(Object src, boolean serializeNulls) {
        return (serializeNulls ? gsonSerializeNulls : gson).toJson(src);
    }

    /**
     * serializeNulls affects only output, so parsing with either instance gives the same result.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gsonSerializeNulls.fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return gsonSerializeNulls.fromJson(json, typeOfT);
    }

    public static <T> T fromJson(Reader reader, Class<T> classOfT) {
        return gsonSerializeNulls.fromJson(reader, classOfT);
    }

    public static <T> T fromJson(Reader reader, Type typeOfT) {
        return gsonSerializeNulls.fromJson(reader, typeOfT);
    }

    private static Gson createGson(boolean serializeNulls) {
        GsonBuilder builder = new GsonBuilder();
        if (serializeNulls) {
            builder.serializeNulls();
        }
        return builder.create();
    }
}
