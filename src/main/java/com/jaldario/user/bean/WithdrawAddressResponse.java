/*
 * Read-only wallet entry holding an id, a contact name, a contact mobile and a wallet address, all
 * as strings. Because it implements Serializable it can be put into an Intent or Bundle, or
 * written by CacheManager.
 */
package com.jaldario.user.bean;

import java.io.Serializable;

public class WithdrawAddressResponse implements Serializable {

    private String walletId;
    private String contactsName;
    private String contactsMobile;
    private String walletUrl;

    public String getWalletId() {
        return walletId;
    }

    public String getContactsName() {
        return contactsName;
    }

    public String getContactsMobile() {
        return contactsMobile;
    }

    public String getWalletUrl() {
        return walletUrl;
    }
}
