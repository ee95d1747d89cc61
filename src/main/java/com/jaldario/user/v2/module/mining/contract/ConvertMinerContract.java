package com.jaldario.user.v2.module.mining.contract;

import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.v2.base.BaseView;

/**
 * Buying a miner through a third-party payment: the presenter fetches the sign data for the pay SDK.
 */
public interface ConvertMinerContract {
    interface IView extends BaseView {
        void handlePayData(String objInfo);
    }

    abstract class IPresenter extends BasePresenter<IView> {
        public abstract void requestPayData(String licenceNo, String payType, String dicId);
    }
}
