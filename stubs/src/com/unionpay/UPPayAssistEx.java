// Stands in for UnionPay's UPPayAssistEx: no plugin, startPay answers 2 (plugin missing, unpaid).
package com.unionpay;

import android.app.Activity;
import android.content.Context;

public class UPPayAssistEx {

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return 2;
    }

    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
