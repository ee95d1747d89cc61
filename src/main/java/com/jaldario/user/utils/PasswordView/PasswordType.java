/*
 * Lists the input kinds a password view can be switched to.
 */
package com.jaldario.user.utils.PasswordView;

public enum PasswordType {

    /**
     * 数字密码类型
     */
    NUMBER,
    /**
     * 普通文本类型
     */
    TEXT,
    /**
     * 文本可见类型
     */
    TEXTVISIBLE,
    /**
     * web可见类型
     */
    TEXTWEB

}
