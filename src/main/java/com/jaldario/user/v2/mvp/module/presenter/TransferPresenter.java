/*
 * Sends an SZ transfer to the user with the given phone number. It shows a loading indicator
 * before the request and hides it on both success and failure. On failure it shows the server's
 * message unless the code is one of three trade-password codes.
 */
package com.jaldario.user.v2.mvp.module.presenter;

import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.v2.mvp.module.contract.TransferContract;

import java.util.HashMap;

public class TransferPresenter extends TransferContract.Presenter {

    // password is already md5-hashed by the caller
    @Override
    public void transfer(String phone, String szAmount, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("toUserPhone", phone);
        params.put("szAmount", szAmount);
        params.put("password", password);
        // Called before the request, so the indicator is up while the call is in flight.
        view.showLoading();
        HttpUtil.post(context, AppConfig.szTransferPath, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (view != null) {
                    view.hideLoading();
                    view.showTransferSuccess();
                }
            }

            @Override
            public void showError(String errCode, String errMsg) {
                // The view may have detached before the response arrived; then neither hideLoading
                // nor the toast runs.
                if (view != null) {
                    view.hideLoading();
                    // HttpUtil has already shown the retry dialog for the trade-password codes.
                    if (!errCode.matches("E000120|E000072|E000084")) view.showToast(errCode, errMsg);
                }
            }
        });
    }
}
