/*
 * Contract for the mining dashboard: two independent loads, each with its own display callback.
 */
package com.jaldario.user.v2.ui.mining.contract;

import com.jaldario.user.bean.SLResponse;
import com.jaldario.user.bean.SZResponse;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.v2.base.BaseView;

/**
 * The mining dashboard: SZ holdings and today's computing power.
 */
public interface MiningContract {
    interface View2 extends BaseView {
        void showMiningInfo(SZResponse data);

        /**
         * Called with the computing-power response; it is separate from showMiningInfo, so the two
         * can arrive in either order.
         */
        void showSuanliInfo(SLResponse response);
    }

    abstract class Presenter extends BasePresenter<View2> {
        public abstract void loadMiningInfo();

        public abstract void loadSuanliInfo();
    }
}
