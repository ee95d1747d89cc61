/*
 * Holds a user's data as a plain bean: ids, the mobile number and profile text, a user type, a VIP
 * flag and a term as ints, and two boolean flags. Setters exist only for the values that code can
 * change after loading: nickname, sex, signature, VIP flag, term, the two flags and the two
 * id-card strings. Every other field can only be read.
 */
package com.jaldario.user.bean;

public class UserResponse {

    /**
     * userId and auth start as empty strings, so their getters give "" rather than null when
     * nothing filled them; the other reference fields start as null.
     */
    private String userId = "";
    private String auth = "";
    private String mobile;
    private String nickName;
    private String img;
    private String sex;
    private String signature;
    private int userType;
    private int isVip;
    private int term;
    private String spreadCode;
    private boolean istransaction;
    private boolean certification;
    private String idCard;
    private String idCardName;

    public String getUserId() {
        return userId;
    }

    public String getAuth() {
        return auth;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImg() {
        return img;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getUserType() {
        return userType;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public String getSpreadCode() {
        return spreadCode;
    }

    /**
     * The getter has the same name as the field, istransaction, instead of a name that starts with
     * is plus the field name; callers must use that exact name.
     */
    public boolean istransaction() {
        return istransaction;
    }

    public void setIstransaction(boolean istransaction) {
        this.istransaction = istransaction;
    }

    public boolean isCertification() {
        return certification;
    }

    public void setCertification(boolean certification) {
        this.certification = certification;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardName(String idCardName) {
        this.idCardName = idCardName;
    }
}
