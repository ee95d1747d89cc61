/*
 * Callbacks for the miner list screen; MinerPresenter calls them, passing back the loadType it was
 * given.
 */
package com.jaldario.user.v2.module.mining.contract;

import com.jaldario.user.bean.VirtualMillsEntity;
import com.jaldario.user.v2.base.BaseView;

import java.util.ArrayList;

/**
 * The miner list; loadType 0 = refresh, 1 = load more.
 */
public interface MillsContract {
    interface MillsView extends BaseView {
        void onMillsLoaded(ArrayList<VirtualMillsEntity> data, int loadType);

        /**
         * The loadType is passed back so the view can stop the refresh or the load-more indicator,
         * whichever is running.
         */
        void onLoadError(int loadType);
    }
}
