/*
 * Holds the mining dashboard tests and the helpers the other mining tests import. The helpers
 * start the app when needed and log in, and they find and tap dialog views by exact text or id,
 * enter passwords, tap toolbar menu items and list rows, and pass activity results back. textOf
 * and find walk the view tree depth first. The dashboard tests check the shown balances and the
 * screens each button opens. They also check the refusals for non-VIP users, for a backend switch
 * closed for withdrawals and for a user without real-name certification.
 */
package com.jaldario.user.ui.mining.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.ui.mining.view.transfer.TransferActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J11.1 the mining dashboard (and J11.17's already-VIP refusal). */
public class MiningActivityTest extends AppHarness {
    /**
     * ME is the mobile number the mining tests log in with and whose server-side balances they
     * inspect.
     */
    public static final String ME = "13800000001";

    /** Logs in on the login screen as a user would. */
    public static void login(String mobile) {
        // The splash runs only when the dictionary cache lacks "millsBuy", so a second login in
        // the same test skips it.
        if (!com.jaldario.user.MyApplication.dictCache.containsKey("millsBuy")) startApp();
        AppHarness.login(mobile);
    }

    /** Starts the app at its splash, which loads the dictionaries the mining screens read. */
    public static void startApp() {
        // The storage and location permissions are granted before the splash launches, so it runs
        // with them already held.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        launch(com.jaldario.user.ui.login.SplashActivity.class);
        // waitFor holds the test until the splash has put "millsBuy" into the cache, since the
        // mining screens read it.
        waitFor(() -> com.jaldario.user.MyApplication.dictCache.containsKey("millsBuy"));
    }

    /** Taps the view showing exactly this text in the latest dialog. */
    public static void tapDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is searched, and the text must match a view's whole text
        // exactly.
        View view = find(dialog.getWindow().getDecorView(), text);
        // The failure message includes the dialog's text so that a wrong label is easy to see.
        if (view == null) throw new AssertionError("no '" + text + "' in " + dialogText());
        view.performClick();
        settle();
    }

    /** Posts a request as the app does for the logged-in user, for steps a test takes as given. */
    public static void post(android.app.Activity activity, String path, java.util.HashMap<String, Object> params) {
        // The response is ignored; only the server-side effect matters to the caller.
        com.jaldario.user.net.HttpUtil.postJson(activity, path, params, new com.jaldario.user.net.ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
            }
        });
        // Settling lets the request finish before the caller relaunches a screen that reads its
        // result.
        settle();
    }

    /** Taps the view with this id in the latest dialog. */
    public static void tapDialogId(int id) {
        // The view is looked up only in the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle();
    }

    /** Types the digits on the latest dialog's number keys. */
    public static void enterPassword(String digits) {
        // Each digit is tapped as the dialog key labelled with that single character, so digits
        // must match key labels exactly.
        for (char c : digits.toCharArray()) tapDialog(String.valueOf(c));
    }

    /** Taps the first toolbar menu item, as the screens' own toolbar listeners see it. */
    public static void tapMenu(android.app.Activity activity) {
        android.support.v7.widget.Toolbar bar = activity.findViewById(R.id.toolbar);
        android.view.Menu menu = bar.getMenu();
        ((android.support.v7.view.menu.MenuBuilder) menu).performItemAction(menu.getItem(0), 0);
        settle();
    }

    /** Taps row `position` (or the child view `childId` of it) of the list under `root`. */
    public static void tapRow(View root, int position, int childId) {
        android.support.v7.widget.RecyclerView list = root.findViewById(R.id.list);
        // Settling before the lookup lets the adapter bind its rows, because
        // findViewHolderForAdapterPosition returns null for a row not yet laid out.
        settle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        settle();
    }

    /** Hands `picker`'s result back to `caller`, as Android does when the picker finishes. */
    public static void returnResult(android.app.Activity caller, android.app.Activity picker) {
        // The picker must already have finished, or it has not set a final result.
        assertTrue(picker.isFinishing());
        // The picker's own intent is passed as the request intent, together with its result code
        // and result data.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    /** The texts shown under a view. */
    public static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        // An invisible view yields "" for its whole subtree, so text on hidden children is left
        // out.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Each text is followed by " | ", so neighbouring labels appear as "A | B" in the order of
        // the depth-first walk.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(textOf(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    public static View find(View view, String text) {
        // EditText is skipped so that typed input cannot match a button label, and the first match
        // in depth-first order wins.
        if (view instanceof TextView && !(view instanceof android.widget.EditText) && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void dashboardShowsHoldingsAndOpensItsScreens() {
        login(ME);
        MiningActivity mining = launch(MiningActivity.class);
        // A non-VIP user gets the become-VIP dialog on opening the dashboard.
        assertTrue(dialogText() + toast(), dialogText().contains("您还不是VIP，成为VIP获取更大收益~"));
        tapDialog("稍等再说");
        String screen = screenText(mining);
        // The dashboard shows the seeded balance of 1000 and the exchange ratio of 2.5.
        assertTrue(screen, screen.contains("1000"));
        assertTrue(screen, screen.contains("已获得2个"));
        assertTrue(screen, screen.contains("今日每个SZ可兑换2.5个积分"));

        click(mining, R.id.btn_duihuan);
        // getNextStartedActivity takes the intent the button just started without running that
        // screen, so its extras can be read directly.
        Intent exchange = shadowOf(mining).getNextStartedActivity();
        assertEquals(ExchangeIntegralActivity.class.getName(), exchange.getComponent().getClassName());
        assertEquals(2.5, exchange.getDoubleExtra("ratio", 0), 0);
        assertEquals(1000, exchange.getDoubleExtra("available", 0), 0);

        click(mining, R.id.btn_ticun);
        assertEquals(1000, next(mining, com.jaldario.user.ui.mining.view.withdraw.WithdrawCashActivity.class)
                .getIntent().getDoubleExtra("available", 0), 0);

        click(mining, R.id.btn_zhuanzeng);
        // Transfer is refused for non-VIP users, and the dialog offers VIP instead.
        assertTrue(dialogText() + toast(), dialogText().contains("您还不是VIP,仅VIP用户支持算珠转赠~"));
        tapDialog("成为VIP");
        next(mining, BuyVIPActivity.class);

        click(mining, R.id.coin_kaigongzheng);
        next(mining, LicenseListActivity.class);
        click(mining, R.id.coin_kuanggong);
        next(mining, MinerActivity.class);
        click(mining, R.id.rl_activity_mining_available);
        next(mining, PropertyDetailsActivity.class);

        // with the backend's withdraw switch closed, 提存 shows the switch's text and opens nothing
        server.state.seed.getAsJsonObject("interfaceSwitches").getAsJsonObject("/szRecharge/1.0/").addProperty("interfaceStatus", "0");
        click(mining, R.id.btn_ticun);
        assertEquals("提存功能维护中，请稍后再试", toast());
        // A null next intent shows that no screen was started.
        assertEquals(null, shadowOf(mining).getNextStartedActivity());
    }

    @Test
    public void vipTransferAndUnverifiedWithdraw() {
        // The VIP flag is set before login so that the client sees it, and no VIP prompt is shown.
        server.state.usersByMobile.get(ME).isVip = 1;
        login(ME);
        MiningActivity mining = launch(MiningActivity.class);
        assertFalse(dialogText().contains("VIP"));
        click(mining, R.id.btn_zhuanzeng);
        assertEquals(1000, next(mining, TransferActivity.class).getIntent().getDoubleExtra("available", 0), 0);
        BuyVIPActivity vip = launch(BuyVIPActivity.class);
        click(vip, R.id.cb_activity_buy_vip_agree);
        click(vip, R.id.submit);
        // Buying VIP again as a VIP is refused with a toast.
        assertEquals("您已经是VIP了", toast());

        // With certification cleared on the server, tapping withdraw offers a real-name dialog
        // that opens the certification screen.
        server.state.usersByMobile.get(ME).certification = false;
        click(mining, R.id.btn_ticun);
        tapDialog("实名认证");
        next(mining, com.jaldario.user.ui.my.userinfo.RealNameActivity.class);
    }
}
