/*
 * Gives SZ to a registered friend from an available 1000 passed in the intent. A risk notice is
 * acknowledged, typing the friend's number shows the nickname, and the records link opens. The
 * amount checks then run for an empty amount, an amount below 10 and one above 20000. Finally 100
 * SZ goes through after one wrong and one right trade password, and the fee in the dialogs and the
 * server balance are checked.
 */
package com.jaldario.user.ui.mining.view.transfer;

import com.jaldario.user.ui.mining.view.MiningActivityTest;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.ME;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.enterPassword;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J11.10 giving SZ to a friend, with the amount limits and the wrong trade password retry. */
public class TransferActivityTest extends AppHarness {

    /**
     * This is the receiving account. The nickname set on it appears in parentheses after the
     * number in the confirmation and success dialogs.
     */
    static final String FRIEND = "13800000002";

    @Test
    public void friendGetsSzLessFee() {
        server.state.addUser(FRIEND, "e10adc3949ba59abbe56e057f20f883e").nickName = "好友";
        MiningActivityTest.login(ME);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferActivity.class).putExtra("available", 1000.0);
        TransferActivity transfer = launch(TransferActivity.class, intent);
        assertTrue(dialogText(), dialogText().contains("资产转赠有风险"));
        tapDialog("我知道了");
        type(transfer, R.id.et_activity_transfer_phone, FRIEND);
        settle();
        assertTrue(screenText(transfer), screenText(transfer).contains("好友"));
        click(transfer, R.id.tv_activity_transfer_records);
        next(transfer, TransferRecordActivity.class);

        click(transfer, R.id.btn_activity_transfer_confirm);
        assertEquals("请输入转赠SZ数量", toast());
        // 5 and 30000 fall outside the allowed 10 to 20000, and each one stops at its own toast.
        type(transfer, R.id.et_activity_transfer_sz, "5");
        click(transfer, R.id.btn_activity_transfer_confirm);
        assertEquals("SZ数量不能小于10", toast());
        type(transfer, R.id.et_activity_transfer_sz, "30000");
        click(transfer, R.id.btn_activity_transfer_confirm);
        assertEquals("SZ数量不能大于20000", toast());

        type(transfer, R.id.et_activity_transfer_sz, "100");
        click(transfer, R.id.btn_activity_transfer_confirm);
        // Here the fee is 1 SZ on 100, so 99.0000 SZ arrives; both are shown to four decimals
        // while the typed amount is shown as entered.
        assertTrue(dialogText(), dialogText().contains("你将向13800000002(好友)转赠100SZ,扣除1.0000SZ手续费，实际到账99.0000SZ"));
        tapDialog("确认");
        enterPassword("111111");
        assertTrue(dialogText(), dialogText().contains("交易密码错误，请重试"));
        tapDialog("重试");
        // After the retry the amount is still filled in, so confirm goes straight back to the
        // confirmation dialog.
        click(transfer, R.id.btn_activity_transfer_confirm);
        tapDialog("确认");
        enterPassword("123456");
        assertTrue(dialogText(), dialogText().contains("成功转赠99.0000到13800000002(好友)账号"));
        // The sender's balance drops by the full 100, from 1000 to 900, and not by the 99 the
        // friend receives.
        assertEquals(900, server.state.usersByMobile.get(ME).szAvailable, 0);
        tapDialog("确定");
        assertTrue(transfer.isFinishing());
    }
}
