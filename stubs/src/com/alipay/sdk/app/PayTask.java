// Stands in for Alipay's PayTask: no payment is made; pay() answers "cancelled by user" (6001) unless a test sets paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static boolean paidForTest;

    /** For tests only: makes pay() answer success (9000). Default false. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        if (paidForTest) return "resultStatus={9000};memo={};result={}";
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
