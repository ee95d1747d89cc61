/*
 * Holds one keyword string, exposed read-only through its getter.
 */
package com.jaldario.user.bean;

public class HotKeyWordsEntity {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
