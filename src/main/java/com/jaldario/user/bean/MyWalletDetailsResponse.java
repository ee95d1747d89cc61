/*
 * A page of wallet records: totalPage gives the page count and result holds this page's entries,
 * each with a double amount, a reason and a creation time string.
 */
package com.jaldario.user.bean;

import java.util.List;

public class MyWalletDetailsResponse {

    private int totalPage;
    private List<ResultBean> result;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private double transAmount;
        private String reason;
        private String createTime;

        public double getTransAmount() {
            return transAmount;
        }

        public String getReason() {
            return reason;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
