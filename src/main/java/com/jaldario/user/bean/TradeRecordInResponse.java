/*
 * Wraps a list of withdrawal records, each holding an apply date string, an amount, a status code
 * and a URL.
 */
package com.jaldario.user.bean;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordInResponse {

    private ArrayList<WithdrawListBean> withdrawList;

    /**
     * Declared to return List while the field and setter use ArrayList, so callers get the same
     * list object, but only through the List interface.
     */
    public List<WithdrawListBean> getWithdrawList() {
        return withdrawList;
    }

    public void setWithdrawList(ArrayList<WithdrawListBean> withdrawList) {
        this.withdrawList = withdrawList;
    }

    public static class WithdrawListBean {
        private String applyDate;
        /** 提现金额 */
        private double withdrawNum;
        /** 状态 */
        private int status;
        private String withdrawUrl;

        public String getWithdrawUrl() {
            return withdrawUrl;
        }

        public void setWithdrawUrl(String withdrawUrl) {
            this.withdrawUrl = withdrawUrl;
        }

        /**
         * The accessor names say ApplyTime while the field is applyDate; a mapper that reads
         * fields sees applyDate, and one that reads bean properties sees applyTime.
         */
        public String getApplyTime() {
            return applyDate;
        }

        public void setApplyTime(String applyDate) {
            this.applyDate = applyDate;
        }

        public double getWithdrawNum() {
            return withdrawNum;
        }

        public void setWithdrawNum(double withdrawNum) {
            this.withdrawNum = withdrawNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
