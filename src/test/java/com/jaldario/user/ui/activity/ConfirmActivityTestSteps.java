package com.jaldario.user.ui.activity;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.utils.PasswordView.GridPasswordView;

/** Entering the trade password on ConfirmActivity, as a person does. */
final class ConfirmActivityTestSteps {
    private ConfirmActivityTestSteps() {
    }

    static void enter(ConfirmActivity confirm, String password) {
        ((GridPasswordView) confirm.findViewById(R.id.gpv_passwordType)).setPassword(password);
        AppHarness.click(confirm, R.id.ok_btn);
    }
}
