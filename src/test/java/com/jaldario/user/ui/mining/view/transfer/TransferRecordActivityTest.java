/*
 * Posts a 100 SZ transfer to a second user straight to the server, then relaunches the records
 * screen, which shows the transfer as arriving at midnight the next day. Confirming arrival from
 * the row's button and its frozen-funds dialog toasts, marks the row as arrived and credits the
 * friend at once.
 */
package com.jaldario.user.ui.mining.view.transfer;

import com.jaldario.user.ui.mining.view.MiningActivityTest;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.ME;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.post;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.tapDialog;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.utils.PayUtils;

import org.junit.Test;

import java.util.HashMap;

/** J11.11 transfer records: the sender confirms a frozen transfer and the friend gets it. */
public class TransferRecordActivityTest extends AppHarness {

    @Test
    public void senderConfirmsArrival() {
        server.state.addUser("13800000002", "e14fcd72fc01736928c70c08a0328de5");
        MiningActivityTest.login(ME);
        TransferRecordActivity records = launch(TransferRecordActivity.class);
        HashMap<String, Object> sent = new HashMap<>();
        sent.put("toUserPhone", "13800000002");
        sent.put("szAmount", "100");
        sent.put("password", PayUtils.md5("123456"));
        // The transfer is posted outside the UI, so the screen launched above does not list it,
        // which is why the screen is launched again.
        post(records, "/atsSzTransfer/1.0/", sent);

        records = launch(TransferRecordActivity.class);
        assertTrue(screenText(records), screenText(records).contains("次日0点到账"));
        // Presses the confirm button inside the first row. That opens a notice that the SZ is
        // frozen until it is confirmed.
        tapRow(records.getWindow().getDecorView(), 0, R.id.btn_item_transfer_record_confirm);
        assertTrue(dialogText(), dialogText().contains("目前转赠的SZ处于冻结状态，确认成功即时到账~"));
        tapDialog("确定");
        assertEquals("确认到账", toast());
        assertTrue(screenText(records), screenText(records).contains("已到账"));
        // The friend receives 99, which is the 100 sent less a 1 SZ fee.
        assertEquals(99, server.state.usersByMobile.get("13800000002").szAvailable, 0);
    }
}
