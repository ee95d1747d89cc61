package com.jaldario.user.utils;

import android.text.TextUtils;

/**
 * Alipay's pay() answer, "resultStatus={9000};memo={...};result={...}", split into its fields.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        resultStatus = field(rawResult, "resultStatus");
        result = field(rawResult, "result");
    }

    /**
     * The text between "key={" and the "}" that ends the field; "" when the key is absent.
     */
    private static String field(String raw, String key) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        int start = raw.startsWith(key + "={") ? 0 : raw.indexOf(";" + key + "={") + 1;
        if (!raw.startsWith(key + "={", start)) {
            return "";
        }
        start += key.length() + 2;
        int end = raw.indexOf("};", start);
        if (end < 0) {
            end = raw.lastIndexOf('}');
        }
        return end < start ? "" : raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
