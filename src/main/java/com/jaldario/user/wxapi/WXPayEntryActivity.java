/*
 * Receives WeChat pay results delivered to this activity and turns each into a broadcast or a
 * failure toast before closing.
 */
package com.jaldario.user.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jaldario.user.utils.PayUtils;
import com.jaldario.user.utils.UiUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat pay result entry: a paid result (errCode 0) is sent on as the WXPAY_BROADCAST that the
 * paying screens listen for.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PayUtils.WX_APP_ID, true);
        // If the SDK does not handle the intent there is no result to wait for, so the activity
        // closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept as the current intent when the running activity is reused for a new result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any nonzero code, whatever its cause, counts as failure; both outcomes end the activity.
        if (resp.errCode == 0) {
            sendBroadcast(new Intent("WXPAY_BROADCAST"));
        } else {
            UiUtil.showToast(this, "支付失败");
        }
        finish();
    }
}
