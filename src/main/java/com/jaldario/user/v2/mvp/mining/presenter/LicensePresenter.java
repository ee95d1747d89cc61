/*
 * Loads one page of licences, filtered by status and licence type, and reports the result to a
 * MiningLicenceContract.View2. The caller's loadType travels through the callback unchanged to
 * onDataLoaded or onLoadFailed. Both callbacks skip the view when it has detached.
 */
package com.jaldario.user.v2.mvp.mining.presenter;

import com.jaldario.user.bean.MinerLicenceResponse;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.v2.mvp.mining.contract.MiningLicenceContract;

import java.util.ArrayList;
import java.util.HashMap;

public class LicensePresenter extends BasePresenter<MiningLicenceContract.View2> {

    public void getLicenceList(int pageNum, int pageSize, String status, String licenceType, final int loadType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // status and licenceType are sent as the given strings; this code does not check them.
        params.put("status", status);
        params.put("licenceType", licenceType);
        // loadType is final so the anonymous callback can capture it and pass it back unchanged.
        HttpUtil.post(context, AppConfig.querySzLicencePath, params, new ResponseCallback<ArrayList<MinerLicenceResponse>>() {
            @Override
            public void onSuccess(ArrayList<MinerLicenceResponse> data) {
                if (view != null)
                    view.onDataLoaded(data, loadType);
            }

            @Override
            public void showError(String errCode, String errMsg) {
                // Base error handling runs before the view hears of the failure, and both happen
                // on every error.
                super.showError(errCode, errMsg);
                if (view != null)
                    view.onLoadFailed(loadType);
            }
        });
    }
}
