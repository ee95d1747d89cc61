// Stands in for the WeChat SDK's WXAPIFactory: no WeChat is reached, so nothing is sent (unpaid) unless a test sets paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    private static boolean paidForTest;

    /** For tests only: makes registerApp and sendReq succeed. Default false. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return paidForTest;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return paidForTest;
            }

            @Override
            public boolean handleIntent(android.content.Intent intent, IWXAPIEventHandler handler) {
                com.tencent.mm.sdk.modelbase.BaseResp resp = new com.tencent.mm.sdk.modelbase.BaseResp();
                resp.errCode = paidForTest ? 0 : -2;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
