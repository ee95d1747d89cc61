/*
 * Holds the two login mode values and the hook that receives mode changes.
 */
package com.jaldario.user.login;

public interface LoginModeListener {

    public static final int MODE_CALLBACK = 1;
    public static final int MODE_DIALOG = 2;

    void onModeChanged(int mode);
}
