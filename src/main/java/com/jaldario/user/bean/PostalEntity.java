/*
 * One record with log id, asset name, amount, start time and status text plus an int statusVal.
 * Only status has a setter, so a caller can replace the shown text without touching statusVal.
 */
package com.jaldario.user.bean;

public class PostalEntity {

    private String logId;
    private String assetName;
    private String amount;
    private String startTime;
    private String status;
    private int statusVal;

    public String getLogId() {
        return logId;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getAmount() {
        return amount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStatusVal() {
        return statusVal;
    }
}
