/*
 * Holds a page count and a list of amount entries as public fields with no accessors.
 */
package com.jaldario.user.bean;

import java.util.List;

public class AvailableDetailsResponse {

    public int totalPage;
    public List<ResultBean> result;

    public static class ResultBean {

        public String amountDate;
        public double amount;
        public String amountRemark;
        public String chargeStatus;
    }
}
