/*
 * An identity record: an int status, real name, identityCode, the three values identityFacade,
 * identityCon and identityHalf, and a remark. All values are read-only, and status reads 0 if
 * never filled.
 */
package com.jaldario.user.bean;

public class RealNameResponse {

    private int status;
    private String realName;
    private String identityCode;
    private String identityFacade;
    private String identityCon;
    private String identityHalf;
    private String remark;

    public int getStatus() {
        return status;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public String getIdentityFacade() {
        return identityFacade;
    }

    public String getIdentityCon() {
        return identityCon;
    }

    public String getIdentityHalf() {
        return identityHalf;
    }

    public String getRemark() {
        return remark;
    }
}
