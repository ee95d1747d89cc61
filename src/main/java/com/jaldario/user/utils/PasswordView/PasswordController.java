/*
 * Lists the operations a password input widget offers: input focus, clearing, reading and setting
 * the value, visibility, input type, and change notification.
 */
package com.jaldario.user.utils.PasswordView;

interface PasswordController {

    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

    void requestInput();

    void clearPassword();

    String getPassWord();

    /**
     * 设置密码
     * @param password 密码
     */
    void setPassword(String password);

    void setPasswordVisibility(boolean visible);

    void setPasswordType(PasswordType passwordType);


}
