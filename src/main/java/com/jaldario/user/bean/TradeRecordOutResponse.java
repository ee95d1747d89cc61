/*
 * Wraps a list of recharge records, each holding an id, an apply date string, an amount, a status
 * code and a URL.
 */
package com.jaldario.user.bean;

import java.util.ArrayList;

public class TradeRecordOutResponse {

    private ArrayList<RechargeListBean> rechargeList;

    public ArrayList<RechargeListBean> getRechargeList() {
        return rechargeList;
    }

    public void setRechargeList(ArrayList<RechargeListBean> rechargeList) {
        this.rechargeList = rechargeList;
    }

    public static class RechargeListBean {

        private String applyDate;
        private int id;
        /** 充值金额 */
        private double rechargeNum;
        /** 充值状态 */
        private int status;
        private String rechargeUrl;

        /**
         * applyDate has two accessor pairs, getApplyDate/setApplyDate and
         * getApplyTime/setApplyTime. Both read and write the same field, so a value set through
         * one is seen through the other.
         */
        public String getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(String applyDate) {
            this.applyDate = applyDate;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRechargeUrl() {
            return rechargeUrl;
        }

        public void setRechargeUrl(String rechargeUrl) {
            this.rechargeUrl = rechargeUrl;
        }

        public String getApplyTime() {
            return applyDate;
        }

        public void setApplyTime(String applyDate) {
            this.applyDate = applyDate;
        }

        public double getRechargeNum() {
            return rechargeNum;
        }

        public void setRechargeNum(double rechargeNum) {
            this.rechargeNum = rechargeNum;
        }

        /**
         * A raw int code; this class gives no names to its values.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
