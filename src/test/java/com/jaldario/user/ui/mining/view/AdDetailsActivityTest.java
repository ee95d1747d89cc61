/*
 * Logs in a certified user, opens the campaign web page and imitates its button by calling the
 * JavaScript bridge object the page registers. The first call leads to the miner-conversion screen
 * at a price of 0SZ, where confirming grants the miner and opens the miner list. A second call
 * from the same page must be refused as a repeat grab.
 */
package com.jaldario.user.ui.mining.view;

import static com.jaldario.user.ui.mining.view.MiningActivityTest.tapDialog;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.login.AdDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J11.19 the free mini-miner campaign page: a new user grabs one, once. */
public class AdDetailsActivityTest extends AppHarness {

    /** What the page's button does: calls the bridge handler with {type}. */
    static void pageCalls(AdDetailsActivity page, String type) throws Exception {
        // The Robolectric WebView shadow exposes the object registered under this interface name,
        // which is how the test reaches the page's bridge without running JavaScript.
        Object bridge = shadowOf((android.webkit.WebView) page.findViewById(R.id.web)).getJavascriptInterface("WVJBInterface");
        java.lang.reflect.Method notice = bridge.getClass().getMethod("notice", String.class);
        // Reflection must be allowed to call notice in case the bridge class is not public.
        notice.setAccessible(true);
        // The message names the handler and carries {type} in its data, the same JSON shape the
        // page would post.
        notice.invoke(bridge, "{\"handlerName\":\"testObjcCallback\",\"data\":{\"type\":\"" + type + "\"}}");
        settle();
    }

    @Test
    public void newUserGrabsFreeMiniMinerOnce() throws Exception {
        // The extra user is marked certified so the campaign does not stop at identity
        // verification.
        server.state.addUser("13800000009", "e14fcd72fc01736928c70c08a0328de5").certification = true;
        MiningActivityTest.login("13800000009");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdDetailsActivity.class)
                .putExtra("title", "迷你矿工免费抢").putExtra("url", "http://center.shop.example/user/BannerPosters.html");
        AdDetailsActivity page = launch(AdDetailsActivity.class, intent);

        pageCalls(page, "1");
        ConvertMinerActivity convert = next(page, ConvertMinerActivity.class);
        assertTrue(convert.getIntent().getBooleanExtra("isShowResult", false));
        assertTrue(screenText(convert), screenText(convert).contains("0SZ"));
        assertTrue(screenText(convert), screenText(convert).contains("已选择"));
        click(convert, R.id.btn_activity_convert_miner_confirm);
        assertTrue(dialogText(), dialogText().contains("恭喜您成功抢到一个迷你矿工，次日0点开始采矿~"));
        tapDialog("确定");
        // Confirming the success dialog moves on to the miner list.
        next(convert, MinerActivity.class);

        // Calling from the same page after a successful grab must produce the once-only refusal.
        pageCalls(page, "1");
        assertTrue(dialogText(), dialogText().contains("此活动新用户仅限抢购一次"));
    }
}
