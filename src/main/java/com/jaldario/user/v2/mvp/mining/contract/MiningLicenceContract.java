package com.jaldario.user.v2.mvp.mining.contract;

import com.jaldario.user.bean.MinerLicenceResponse;
import com.jaldario.user.v2.base.BaseView;

import java.util.ArrayList;

/**
 * The licence list; loadType is the caller's own value, handed back unchanged.
 */
public interface MiningLicenceContract {
    interface View2 extends BaseView {
        void onDataLoaded(ArrayList<MinerLicenceResponse> data, int loadType);

        void onLoadFailed(int loadType);
    }
}
