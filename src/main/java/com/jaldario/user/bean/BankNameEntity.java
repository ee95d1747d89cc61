/*
 * Holds one bank's id, name, two picture strings, a small logo, a remark, a status and a card
 * flag, all as Strings behind getters and setters.
 */
package com.jaldario.user.bean;

public class BankNameEntity{

    private String bankId;
    private String bankName;
    private String bankPic;
    private String bankMinPic;
    /**
     * Kept as a String, not a boolean, so callers must compare its text rather than test it.
     */
    private String hasBankCard;

    /**
     * Reads bankMinLogo, a field declared further down and separate from bankMinPic; setting one
     * leaves the other unchanged.
     */
    public String getBankMinLogo() {
        return bankMinLogo;
    }

    public void setBankMinLogo(String bankMinLogo) {
        this.bankMinLogo = bankMinLogo;
    }

    private String remark;

    private String status;
    private String bankMinLogo;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHasBankCard() {
        return hasBankCard;
    }

    public void setHasBankCard(String hasBankCard) {
        this.hasBankCard = hasBankCard;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankPic() {
        return bankPic;
    }

    public void setBankPic(String bankPic) {
        this.bankPic = bankPic;
    }

    public String getBankMinPic() {
        return bankMinPic;
    }

    public void setBankMinPic(String bankMinPic) {
        this.bankMinPic = bankMinPic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
