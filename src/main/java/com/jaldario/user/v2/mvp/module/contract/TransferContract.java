/*
 * Contract between the SZ transfer screen and its presenter. The presenter brackets each request
 * with showLoading and hideLoading.
 */
package com.jaldario.user.v2.mvp.module.contract;

import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.v2.base.BaseView;

/**
 * Giving SZ to another user by phone number.
 */
public interface TransferContract {
    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void showTransferSuccess();

        /**
         * Receives the server's error code along with the message; TransferPresenter does not call
         * this for the trade-password codes.
         */
        void showToast(String code, String message);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void transfer(String phone, String szAmount, String password);
    }
}
