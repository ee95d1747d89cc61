/*
 * Pairs an integer asset type with an amount kept as text.
 */
package com.jaldario.user.bean;

public class BackCash {

    private int assetType;
    private String amount;

    public int getAssetType() {
        return assetType;
    }

    public String getAmount() {
        return amount;
    }
}
