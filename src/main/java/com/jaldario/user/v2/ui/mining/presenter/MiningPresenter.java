/*
 * Fetches the SZ summary and the computing-power value with two separate requests, and passes each
 * response to its own view method. The two loads do not depend on each other, so their order of
 * calls and arrival is free. Each callback drops the result if the view has detached.
 */
package com.jaldario.user.v2.ui.mining.presenter;

import com.jaldario.user.bean.SLResponse;
import com.jaldario.user.bean.SZResponse;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.v2.ui.mining.contract.MiningContract;

public class MiningPresenter extends MiningContract.Presenter {

    @Override
    public void loadMiningInfo() {
        // Sends no parameter map; the request is identified only by its path and the activity
        // context used as the tag.
        HttpUtil.post(context, AppConfig.szSummaryPath, null, new ResponseCallback<SZResponse>() {
            @Override
            public void onSuccess(SZResponse response) {
                // Only success reaches the view; failures are left to ResponseCallback's own
                // handling.
                if (view != null)
                    view.showMiningInfo(response);
            }
        });
    }

    @Override
    public void loadSuanliInfo() {
        // Same pattern as loadMiningInfo, using the computing-power endpoint and its response
        // type.
        HttpUtil.post(context, AppConfig.calculatedValuePath, null, new ResponseCallback<SLResponse>() {
            @Override
            public void onSuccess(SLResponse response) {
                if (view != null)
                    view.showSuanliInfo(response);
            }
        });
    }
}
