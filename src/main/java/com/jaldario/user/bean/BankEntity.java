/*
 * Describes one bank card: bank name, code and id, true_name, card account and the minsrc and src
 * values, all strings with getters only. Fields stay null unless filled from outside.
 */
package com.jaldario.user.bean;

public class BankEntity {

    private String bank_name;
    private String bank_code;
    private String bank_id;
    private String true_name;
    private String cardAccount;
    private String minsrc;
    private String src;

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_code() {
        return bank_code;
    }

    public String getBank_id() {
        return bank_id;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getCardAccount() {
        return cardAccount;
    }

    public String getMinsrc() {
        return minsrc;
    }

    public String getSrc() {
        return src;
    }
}
