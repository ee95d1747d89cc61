package com.jaldario.user.mode;

import com.jaldario.user.login.LoginChecker;
import com.jaldario.user.login.LoginModeListener;

/**
 * Sets the app's login mode (LoginModeListener.MODE_CALLBACK when a user is logged in,
 * MODE_DIALOG otherwise); LoginChecker holds it.
 */
public class ModeManager implements LoginModeListener {
    private static final ModeManager INSTANCE = new ModeManager();

    private ModeManager() {
    }

    public static ModeManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void onModeChanged(int mode) {
        LoginChecker.getInstance().onModeChanged(mode);
    }
}
