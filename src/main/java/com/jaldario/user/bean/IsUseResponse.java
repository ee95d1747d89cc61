/*
 * Holds an interface description and status as Strings with plain accessors.
 */
package com.jaldario.user.bean;

public class IsUseResponse {

    private String interfaceDesc;
    /**
     * Status is text, so any check on it must compare strings.
     */
    private String interfaceStatus;

    public String getInterfaceDesc() {
        return interfaceDesc;
    }

    public void setInterfaceDesc(String interfaceDesc) {
        this.interfaceDesc = interfaceDesc;
    }

    public String getInterfaceStatus() {
        return interfaceStatus;
    }

    public void setInterfaceStatus(String interfaceStatus) {
        this.interfaceStatus = interfaceStatus;
    }
}
