/*
 * Covers the home tab of MainActivity (ShoppingMallFragment). It checks the sections built from
 * the server's home seed and the taps that open goods, topics and search results. It also checks
 * the mining entry gated by login and certification, the fallback to cached sections when the home
 * request fails, and paged loading of the recommend grid. The last tests cover the unread-message
 * badge and how scanned QR texts are dispatched. The static helpers find, texts and tap walk the
 * view tree by visible text, and the other tab tests reuse them. Several tests change server.state
 * or install server.on handlers before launching, so the order of setup decides what each launch
 * sees.
 */
package com.jaldario.user.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cache.CacheManager;
import com.jaldario.user.login.LoginChecker;
import com.jaldario.user.ui.activity.ActivityTopicActivity;
import com.jaldario.user.ui.activity.GoodsDetailActivity;
import com.jaldario.user.ui.activity.QRcodeScanResultActivity;
import com.jaldario.user.ui.activity.SearchGoodsActivity;
import com.jaldario.user.ui.activity.ToOSubmitActivity;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.ui.login.RegisterActivity;
import com.jaldario.user.ui.message.MessageCenterActivity;
import com.jaldario.user.ui.mining.view.MiningActivity;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiError;

/** J3.1 home sections, J3.2 recommend grid, J3.3 message badge, J3.4 QR scan. */
public class ShoppingMallFragmentTest extends AppHarness {

    /** The visible view showing exactly this text. */
    public static View find(View root, String text) {
        // An invisible view hides its whole subtree from the search. The walk is depth first and
        // returns the first match in child order.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The visible texts under a view, each followed by " | ". */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        // Only non-empty texts are added. For example, a row showing A then B gives "A | B | ",
        // and an invisible view gives "".
        String out = view instanceof TextView && ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() + " | " : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out += texts(((ViewGroup) view).getChildAt(i));
        }
        return out;
    }

    /** Taps the text as a user would: the nearest clickable view holding it. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no text " + text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Scrolls a list to its end and lets the next frame lay it out. */
    public static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last item is what lets the grid ask for its next page. Idling the main
        // looper for 100 ms lets the posted frame lay the list out before settle runs the queued
        // work.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
    }

    static ShoppingMallFragment mall(MainActivity main) {
        // Fails the test if the home fragment is not attached, so call it only after MainActivity
        // has launched.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingMallFragment) return (ShoppingMallFragment) f;
        }
        throw new AssertionError("no home tab");
    }

    static Intent started(Activity from, Class<?> expected) {
        // The intent is popped, so a second call reads the next one. If nothing was started, the
        // class name compared is null and the assertion fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The login mode is process-wide; a new process starts logged out. */
    @After
    public void loggedOutAgain() {
        // Mode 2 is also what the first test sets before it launches, so each test begins in that
        // mode whatever the previous test changed.
        LoginChecker.getInstance().onModeChanged(2);
    }

    @Test
    public void homeShowsSectionsAndTheirTapsOpenTheirScreens() {
        LoginChecker.getInstance().onModeChanged(2);
        MainActivity main = launch(MainActivity.class);
        String screen = screenText(main);
        for (String s : new String[]{"新人专区", "物物交换", "新人专区上新", "水果节", "家居节", "自营好物", "专题活动", "赣南脐橙5斤装"}) {
            assertTrue(s, screen.contains(s));
        }

        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_item_shopping_mall)).getChildAt(0);
        // The banner's first page opens goods g1, the same goods as the 纯棉毛巾三件套 entry below.
        banner.getChildAt(0).performClick();
        assertEquals("g1", started(main, GoodsDetailActivity.class).getStringExtra("GoodsId"));

        tap(main, "纯棉毛巾三件套");
        assertEquals("g1", started(main, GoodsDetailActivity.class).getStringExtra("GoodsId"));

        tap(main, "物物交换");
        assertEquals("敬请期待", toast());
        // The unavailable entry only shows a toast, so no intent is recorded.
        assertNull(shadowOf(main).getNextStartedActivity());

        tap(main, "我要挖矿");
        // While logged out, the mining entry shows a dialog, and the dialog's 登录 button opens
        // LoginActivity.
        assertTrue(dialogText().contains("用户未登录，请登录!"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录");
        started(main, LoginActivity.class);

        View topicMore = main.findViewById(R.id.rl_item_shopping_mall_special_topic_more);
        topicMore.performClick();
        started(main, ActivityTopicActivity.class);

        tap(main, "水果节");
        SearchGoodsActivity fruit = next(main, SearchGoodsActivity.class);
        String found = screenText(fruit);
        assertTrue(found, found.contains("赣南脐橙5斤装") && found.contains("新疆红枣礼盒"));
        assertFalse(found.contains("纯棉毛巾三件套"));

        // Index 2 of the home seed gets a new news text. The refresh makes the fragment fetch home
        // again and show it.
        server.state.seedList("home").get(2).getAsJsonObject().addProperty("data", "[今日上新]");
        mall(main).onRefreshBegin(main.findViewById(R.id.refresh));
        settle();
        assertTrue(screenText(main).contains("今日上新"));
        // A second refresh must replace the flipper's children rather than add more, so the single
        // line leaves exactly one child.
        mall(main).onRefreshBegin(main.findViewById(R.id.refresh));
        settle();
        assertEquals("a single news line shows once", 1, ((ViewGroup) main.findViewById(R.id.vf_item_shopping_mall_news)).getChildCount());
    }

    @Test
    public void miningMenuLetsInOnlyWhomTheBackendAllows() {
        login();
        MainActivity main = launch(MainActivity.class);
        // With a logged-in, certified user, the server lets the menu open MiningActivity.
        tap(main, "我要挖矿");
        started(main, MiningActivity.class);

        // The tap after this change shows the certification toast, so the entry follows the
        // server's answer at tap time rather than at launch.
        server.state.usersByMobile.get("13800000001").certification = false;
        tap(main, "我要挖矿");
        assertEquals("请先完成实名认证", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void homeFallsBackToEmptyViewThenToTheCachedSections() throws Exception {
        // The cache is cleared first, so the failing launch has nothing to fall back to.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        server.on("/indexActivity/1.0/", c -> {
            throw ApiError.failed("系统维护中");
        });
        MainActivity first = launch(MainActivity.class);
        String screen = screenText(first);
        // With no cache and a failed request, the empty view shows and no section does.
        assertTrue(screen, screen.contains("暂无数据"));
        assertFalse(screen.contains("物物交换"));

        // This launch succeeds and stores the sections in the cache for the next launch.
        server.on("/indexActivity/1.0/", c -> server.state.seed.get("home"));
        launch(MainActivity.class);

        server.on("/indexActivity/1.0/", c -> {
            throw ApiError.failed("系统维护中");
        });
        // The request fails again, and this launch must show the cached sections instead of the
        // empty view.
        MainActivity cached = launch(MainActivity.class);
        screen = screenText(cached);
        assertTrue(screen, screen.contains("物物交换") && screen.contains("自营好物"));
        assertFalse(screen.contains("暂无数据"));
    }

    @Test
    public void recommendGridLoadsPageByPageAndOpensAGoods() throws Exception {
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        JsonArray goods = server.state.seedList("goods");
        // Adds 20 copies of the first goods, with ids x0 to x19 and names 好物0 to 好物19. The grid
        // ends with 24 goods, so the seed held 4 before the copies.
        for (int i = 0; i < 20; i++) {
            JsonObject copy = goods.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("goodsId", "x" + i);
            copy.addProperty("goodsName", "好物" + i);
            goods.add(copy);
        }
        // The first launch fills the cache, so the second launch starts from the cached first
        // page.
        launch(MainActivity.class);
        // A returning user: the cached first page shows while home and page 1 are asked again.
        MainActivity main = launch(MainActivity.class);
        RecyclerView grid = mall(main).getView().findViewById(R.id.list);
        // One item before the goods and one after them surround a first page of 20 goods.
        assertEquals(1 + 20 + 1, grid.getAdapter().getItemCount());
        scrollToEnd(grid);
        // The second page adds the remaining 4 goods, for 24 in total.
        assertEquals(1 + 24 + 1, grid.getAdapter().getItemCount());
        scrollToEnd(grid);
        // A third scroll finds no further page and shows the end-of-list text.
        assertTrue(screenText(main).contains("没有更多数据了"));
        tap(main, "好物19");
        assertEquals("x19", started(main, GoodsDetailActivity.class).getStringExtra("GoodsId"));
    }

    @Test
    public void unreadBadgeCountsMessagesAndOpensMessageCenter() {
        login();
        MainActivity main = launch(MainActivity.class);
        View message = main.findViewById(R.id.iv_fragment_shopping_mall_message);
        // The badge is searched among the icon's siblings, and the seeded messages give a count of
        // 4.
        assertTrue(screenText(main), find((View) message.getParent(), "4") != null);
        JsonArray messages = server.state.seedList("messages");
        while (messages.size() < 100) messages.add(messages.get(0).deepCopy());
        // Switching to another tab and back makes the home tab ask for the count again.
        click(main, R.id.navigation_sort);
        click(main, R.id.navigation_home);
        assertTrue(find((View) message.getParent(), "99+") != null);
        message.performClick();
        settle();
        next(main, MessageCenterActivity.class);
    }

    @Test
    public void scanDispatchesMerchantCodesInviteLinksAndOtherText() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.iv_fragment_shopping_mall_scan);
        // The first scan tap asks for the camera permission. Robolectric records that request as a
        // started intent with this action, and nothing else starts yet.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED, after which the scanner screen
        // opens.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        started(main, CaptureActivity.class);

        // The text after the prefix becomes merchant_id, and ToOSubmitActivity opens.
        assertEquals(ToOSubmitActivity.class.getName(), scan(main, "mhssh:42").getComponent().getClassName());
        assertEquals("42", scan(main, "mhssh:42").getStringExtra("merchant_id"));
        // A merchant code containing a comma starts no screen.
        assertNull(scan(main, "mhssh:4,2"));
        // For a user.html link, uid is passed as spadCode and RegisterActivity opens with isLogin
        // false. An empty uid gives an empty spadCode.
        Intent register = scan(main, "http://x/user/user.html?uid=7&a=1");
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("7", register.getStringExtra("spadCode"));
        assertFalse(register.getBooleanExtra("isLogin", true));
        assertEquals("", scan(main, "http://x/user/user.html?uid=").getStringExtra("spadCode"));

        // Any other text opens the scan-result screen. It is launched from the recorded intent to
        // check that it shows the scanned text.
        scan(main, "hello 123");
        QRcodeScanResultActivity result = launch(QRcodeScanResultActivity.class, lastScanResult);
        assertTrue(screenText(result).contains("hello 123"));
    }

    /**
     * Holds the intent started by the latest scan, or null when that scan started nothing.
     */
    private Intent lastScanResult;

    /** Taps the scan icon, lets the scanner stand-in read the text, and returns what home started. */
    private Intent scan(MainActivity main, String text) {
        click(main, R.id.iv_fragment_shopping_mall_scan);
        Intent request = started(main, CaptureActivity.class);
        // The text is set before the capture screen is created and cleared right after, so later
        // captures do not reuse it.
        CaptureActivity.scanText = text;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
        CaptureActivity.scanText = null;
        // The capture screen's result code and intent are delivered back to home as the answer to
        // the request home started.
        shadowOf(main).receiveResult(request, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        settle();
        // Whatever home started next is popped and kept, so the caller can both inspect and launch
        // it.
        lastScanResult = shadowOf(main).getNextStartedActivity();
        return lastScanResult;
    }
}
