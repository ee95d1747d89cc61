/*
 * Holds one lenovoName string, readable through its getter only.
 */
package com.jaldario.user.bean;

public class LianXiangSearchKeyEntity {

    private String lenovoName;

    public String getLenovoName() {
        return lenovoName;
    }
}
