/*
 * Checks that the wallet address screen shows the logged-in user's address, which starts with SZ.
 * It also checks that the copy link toasts success and puts that same text on the system
 * clipboard.
 */
package com.jaldario.user.ui.mining.view.withdraw;

import com.jaldario.user.ui.mining.view.MiningActivityTest;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;

import org.junit.Test;

/** J11.14 showing and copying my own wallet address. */
public class MyWalletAddressActivityTest extends AppHarness {

    @Test
    public void addressShownAndCopied() {
        MiningActivityTest.login(ME);
        MyWalletAddressActivity mine = launch(MyWalletAddressActivity.class);
        String address = ((TextView) mine.findViewById(R.id.et_activity_my_wallet_address)).getText().toString();
        assertTrue(address, address.startsWith("SZ"));
        click(mine, R.id.tv_activity_my_wallet_address_copy);
        assertEquals("复制成功", toast());
        ClipboardManager clip = (ClipboardManager) mine.getSystemService(Context.CLIPBOARD_SERVICE);
        // Compares the clipboard's first item with the text on screen, so the test fails if the
        // copied value differs from what is displayed.
        assertEquals(address, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
