/*
 * Sends the licence number, pay type and dicId as a JSON body to the miner exchange endpoint, and
 * hands the raw response string to the view, which passes it to the pay SDK.
 */
package com.jaldario.user.v2.module.mining.presenter;

import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.v2.module.mining.contract.ConvertMinerContract;

import java.util.HashMap;

public class ConvertMinerPresenter extends ConvertMinerContract.IPresenter {

    @Override
    public void requestPayData(String licenceNo, String payType, String dicId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("licenceNo", licenceNo);
        params.put("payType", payType);
        params.put("dicId", dicId);
        HttpUtil.postJson(context, AppConfig.millsExchangePath, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Only success reaches the view from this callback; a failure is left to
                // ResponseCallback's own handling, and no view method is called.
                if (view != null)
                    view.handlePayData(response);
            }
        });
    }
}
