/*
 * Holds a licence number and a message body as two plain strings with matching getters and
 * setters.
 */
package com.jaldario.user.bean;

public class RushResponse {

    /** 执照号 */
    private String licenceNo;

    /** 信息 */
    private String body;

    public String getLicenceNo() {
        return licenceNo;
    }

    public void setLicenceNo(String licenceNo) {
        this.licenceNo = licenceNo;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
