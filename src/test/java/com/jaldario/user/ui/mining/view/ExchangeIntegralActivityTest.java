/*
 * Opens the exchange screen with a given ratio and balance, and checks its refusals for empty, too
 * small and too large amounts. It also checks the live preview for a partial entry and for 200,
 * then exchanges 200 with the password and verifies both server balances. The success dialog leads
 * on to the wallet.
 */
package com.jaldario.user.ui.mining.view;

import static com.jaldario.user.ui.mining.view.MiningActivityTest.ME;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.enterPassword;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.my.MyWalletActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J11.8 exchanging SZ for points, with the amount checks. */
public class ExchangeIntegralActivityTest extends AppHarness {

    @Test
    public void exchangeWithinLimitsCreditsPoints() {
        MiningActivityTest.login(ME);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeIntegralActivity.class);
        // The ratio and available amount come from these extras, so the preview and limit checks
        // use 2.5 and 1000.
        intent.putExtra("ratio", 2.5).putExtra("available", 1000.0);
        ExchangeIntegralActivity exchange = launch(ExchangeIntegralActivity.class, intent);

        click(exchange, R.id.submit_btn);
        assertEquals("请输入有效的SZ数量!", toast());
        type(exchange, R.id.et_coin_count, "50");
        click(exchange, R.id.submit_btn);
        // 50 is below the minimum of 100, so the toast starts with the minimum-amount message.
        assertTrue(toast(), toast().startsWith("兑换SZ数量不能小于100"));
        type(exchange, R.id.et_coin_count, "1000.5");
        click(exchange, R.id.submit_btn);
        // 1000.5 exceeds the 1000 passed as available.
        assertEquals("大于可用SZ数量!", toast());

        // the first key of ".5"
        type(exchange, R.id.et_coin_count, ".");
        // A lone "." does not break the preview, which shows zero points to four decimals.
        assertTrue(screenText(exchange), screenText(exchange).contains("转换.SZ，将成功到账0.0000礼积分"));
        type(exchange, R.id.et_coin_count, "200");
        // 200 SZ × 2.5 gives 500, shown as 500.0000.
        assertTrue(screenText(exchange), screenText(exchange).contains("转换200SZ，将成功到账500.0000礼积分"));
        click(exchange, R.id.submit_btn);
        enterPassword("123456");
        assertTrue(dialogText() + toast(), dialogText().contains("成功兑换500.0000礼积分，可前往个人中心\"我的-我的钱包\"查看"));
        // The SZ balance falls from 1000 to 800.
        assertEquals(800, server.state.usersByMobile.get(ME).szAvailable, 0);
        // 5500 means the 500 points were added to a balance of 5000.
        assertEquals(5500, server.state.usersByMobile.get(ME).availableAmount, 0);
        tapDialog("查看礼积分");
        next(exchange, MyWalletActivity.class);
    }
}
