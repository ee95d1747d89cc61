/*
 * Loads one page of virtual miners and reports the result to a MillsContract.MillsView. Success
 * and failure both call back with the same loadType the caller passed in, so the view knows
 * whether it was a refresh or a load more. Both callbacks check for a null view, because the
 * screen may have detached before the response arrives.
 */
package com.jaldario.user.v2.module.mining.presenter;

import com.jaldario.user.bean.VirtualMillsEntity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.v2.module.mining.contract.MillsContract;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Takes the view type directly from BasePresenter rather than through a contract presenter class.
 */
public class MinerPresenter extends BasePresenter<MillsContract.MillsView> {

    // millType: 1 mini, 0 standard; loadType is handed back to the view
    public void requestMills(int millType, int pageNum, int pageSize, final int loadType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("millType", millType);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // loadType is final so the anonymous callback can capture it: requestMills(1, 2, 10, 1)
        // asks for page 2 of mini miners, 10 per page, and the view later gets loadType 1 (load
        // more).
        HttpUtil.post(context, AppConfig.virtualMillsPath, params, new ResponseCallback<ArrayList<VirtualMillsEntity>>() {
            @Override
            public void onSuccess(ArrayList<VirtualMillsEntity> data) {
                if (view != null)
                    view.onMillsLoaded(data, loadType);
            }

            @Override
            public void showError(String errCode, String errMsg) {
                // The base error handling runs first; then the view is told, so it can stop the
                // indicator for this loadType.
                super.showError(errCode, errMsg);
                if (view != null)
                    view.onLoadError(loadType);
            }
        });
    }
}
