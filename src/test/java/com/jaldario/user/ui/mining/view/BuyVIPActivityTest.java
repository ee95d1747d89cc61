/*
 * Walks the VIP purchase path from refusal to a failed payment. Without login the page refuses and
 * closes, and after login it checks the agreement, package choice and missing-address rules. It
 * then posts an address through the app's own request code and ends on a payment choice that
 * fails. The user stays non-VIP on both the client and the server state.
 */
package com.jaldario.user.ui.mining.view;

import static com.jaldario.user.ui.mining.view.MiningActivityTest.ME;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.tapDialog;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.tapDialogId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;

import org.junit.Test;

import java.util.HashMap;

/** J11.17 choosing a VIP package, J11.18 ordering it; payment stays unpaid. */
public class BuyVIPActivityTest extends AppHarness {

    @Test
    public void vipOrderIsPlacedButStaysUnpaid() {
        // Starting the app without logging in loads the dictionaries but leaves no user, which
        // triggers the not-logged-in dialog.
        MiningActivityTest.startApp();
        BuyVIPActivity vip = launch(BuyVIPActivity.class);
        assertTrue(dialogText(), dialogText().contains("未登录账号，无法购买VIP"));
        tapDialog("取消");
        // Cancelling that dialog finishes the purchase page.
        assertTrue(vip.isFinishing());

        MiningActivityTest.login(ME);
        vip = launch(BuyVIPActivity.class);
        assertTrue(screenText(vip), screenText(vip).contains("一年VIP会员"));
        click(vip, R.id.submit);
        // Submitting before ticking the agreement box is refused with a toast.
        assertEquals("未同意会员手册", toast());
        click(vip, R.id.cb_activity_buy_vip_agree);
        click(vip, R.id.rb_three);
        // The third radio button shows the 998 price and is passed on as vipType 3.
        assertTrue(screenText(vip), screenText(vip).contains("¥998"));
        click(vip, R.id.submit);
        BuyVIPConfirmActivity confirm = next(vip, BuyVIPConfirmActivity.class);
        assertEquals(3, confirm.getIntent().getIntExtra("vipType", 0));
        click(confirm, R.id.btn_activity_confirm_buy_vip_confirm);
        // The confirm page refuses to order while the user has no address.
        assertEquals("请完善地址信息", toast());

        HashMap<String, Object> address = new HashMap<>();
        address.put("type", "2");
        address.put("acceptName", "张三");
        address.put("mobile", ME);
        address.put("provinceId", "广东省");
        address.put("cityId", "深圳市");
        address.put("countyId", "南山区");
        address.put("address", "科技路1号");
        address.put("isDefault", "1");
        // The address is created through the backend directly, since address entry itself is not
        // what this test covers.
        MiningActivityTest.post(confirm, "/usGetAddDeleteModifyAdress/1.0/", address);
        // Relaunching with the same intent keeps vipType 3 and makes the page read the new
        // address.
        confirm = launch(BuyVIPConfirmActivity.class, confirm.getIntent());
        assertTrue(screenText(confirm), screenText(confirm).contains("收货人：张三"));

        click(confirm, R.id.btn_activity_confirm_buy_vip_confirm);
        tapDialogId(R.id.zhifubao_pay);
        // The failure toast arrives asynchronously, so the test polls for it rather than reading
        // it once.
        waitFor(() -> "支付失败".equals(toast()));
        assertEquals(0, LoginHelper.getLoginUser().getIsVip());
        // The server-side flag is checked too, so a client-only VIP upgrade would also fail the
        // test.
        assertEquals(0, server.state.usersByMobile.get(ME).isVip);
    }
}
