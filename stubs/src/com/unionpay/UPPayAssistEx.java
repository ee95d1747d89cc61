// Stands in for UnionPay's UPPayAssistEx: no plugin, startPay answers 2 (plugin missing, unpaid) unless a test sets paid.
package com.unionpay;

import android.app.Activity;
import android.content.Context;

public class UPPayAssistEx {

    private static boolean paidForTest;

    /** For tests only: makes startPay answer 0 (plugin started). Default false. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return paidForTest ? 0 : 2;
    }

    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
