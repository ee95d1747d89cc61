/*
 * Holds a licence record: dates as Strings, an int term, a public int type and an int STATUS. It
 * keeps two number fields, licence_no and licenceNo, each with its own accessors. getId and setId
 * act on licenceNo alone.
 */
package com.jaldario.user.bean;

public class MinerLicenceResponse {

    private String create_date;
    private String licence_no;
    /**
     * Public with no accessor, so it is read and written directly.
     */
    public int licence_type;
    private String expiration_date;
    private int licence_term;
    private String issuance_date;
    private String effective_date;
    /**
     * Int status; its upper-case name carries into the getter and setter names.
     */
    private int STATUS;
    /**
     * Separate from licence_no above; setting one leaves the other unchanged.
     */
    private String licenceNo;

    public String getLicenceNo() {
        return licenceNo;
    }

    public void setLicenceNo(String licenceNo) {
        this.licenceNo = licenceNo;
    }

    public String getLicence_no() {
        return licence_no;
    }

    public void setLicence_no(String licence_no) {
        this.licence_no = licence_no;
    }

    /**
     * Alias for getLicenceNo. It returns licenceNo and never licence_no, so the two results can
     * differ.
     */
    public String getId() {
        return licenceNo;
    }

    public void setId(String id) {
        this.licenceNo = id;
    }

    public String getExpiration_date() {
        return expiration_date;
    }

    public void setExpiration_date(String expiration_date) {
        this.expiration_date = expiration_date;
    }

    public int getLicence_term() {
        return licence_term;
    }

    public void setLicence_term(int licence_term) {
        this.licence_term = licence_term;
    }

    public String getIssuance_date() {
        return issuance_date;
    }

    public void setIssuance_date(String issuance_date) {
        this.issuance_date = issuance_date;
    }

    public String getEffective_date() {
        return effective_date;
    }

    public void setEffective_date(String effective_date) {
        this.effective_date = effective_date;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
