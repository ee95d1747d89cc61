/*
 * Sends a payment-password request straight through HttpUtil as a logged-in user and checks how a
 * wrong password is handled. The error code reaches the callback, a dialog offers retry and
 * recovery, and its confirm button opens the screen for recovering the password.
 */
package com.jaldario.user.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.ui.my.AboutUsActivity;
import com.jaldario.user.ui.my.SetPayPassWordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** J1.6 wrong payment password: retry or recover it. */
public class HttpUtilTest extends AppHarness {

    @Test
    public void wrongTradePasswordOffersRetryAndRecovery() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.phone_number_et, "13800000001");
        type(login, R.id.password_et, "123456");
        click(login, R.id.login_btn);
        // Serves as the activity that the request and its dialog are tied to.
        AboutUsActivity screen = launch(AboutUsActivity.class);
        // A one-element array, since the anonymous callback can only write to effectively final
        // locals.
        final String[] error = {""};
        Map<String, Object> params = new HashMap<>();
        params.put("szAmount", "100");
        params.put("password", "e128ad21e312686f82f7e6b83ee49cb9");
        HttpUtil.post(screen, "/exchangeSz/1.0/", params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void showError(String code, String message) {
                error[0] = code;
            }
        });
        settle();
        assertEquals("E000120", error[0]);
        // The helper joins texts with a bar separator, so this also checks their order.
        assertTrue(dialogText().contains("交易密码错误，请重试 | 重试 | 找回交易密码"));
        // The confirm button leads to recovery, not to a retry.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_base_confirm).performClick();
        Intent recover = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(SetPayPassWordActivity.class.getName(), recover.getComponent().getClassName());
        assertEquals(2, recover.getIntExtra("isxiugai", 0));
        assertEquals("找回交易密码", recover.getStringExtra("title"));
    }
}
