/*
 * Exercises the shopping-cart tab of MainActivity end to end. Goods and an address are put on the
 * server by direct authenticated HTTP calls. The tab, ToCSubmitActivity and CheckPayActivity are
 * then driven by clicks, and their texts are checked together with the server's cart and order
 * maps. Every helper that goes through api needs a logged-in user, because each request carries
 * that user's auth token. Goods rows are reached by seller index and goods index after the cart
 * list is forced to lay out, so every test relies on seller row 0 holding g1-1 and seller row 1
 * holding g3-1.
 */
package com.jaldario.user.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.activity.PaySuccessActivity;
import com.jaldario.user.ui.activity.ShoppingMallOrderListActivity;
import com.jaldario.user.ui.activity.ToCOrderDetailActivity;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.ui.order.CheckPayActivity;
import com.jaldario.user.ui.order.CheckPayActivityTest;
import com.jaldario.user.ui.order.ToCSubmitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.Server;

/** J6.1 mall cart tab, J6.3 delete from cart, J6.4 check out. */
public class ShoppingCartFragmentTest extends AppHarness {

    /** What the user did earlier on other screens (goods detail, address book): a call as the logged-in user. */
    public static String api(Server server, String path, String body) {
        // Posts the given JSON as the value of a body field, with the logged-in user's auth token
        // as a header, and returns the raw reply text. A reply that lacks the quoted string 000000
        // fails the test, with the reply as the failure message.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.base() + path).openConnection();
            // Turning on output and writing a request body makes HttpURLConnection send a POST
            // instead of a GET.
            c.setDoOutput(true);
            c.setRequestProperty("auth", LoginHelper.getLoginUser().getAuth());
            try (OutputStream os = c.getOutputStream()) {
                os.write(("{\"body\":" + body + "}").getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(out);
            }
            String answer = out.toString("UTF-8");
            assertTrue(answer, answer.contains("\"000000\""));
            return answer;
        } catch (java.io.IOException e) {
            // The IOException is turned into an AssertionError so that tests and helpers can call
            // this method without a throws clause.
            throw new AssertionError(e);
        }
    }

    public static void addToCart(Server server, String sku, int quantity) {
        // The quantity travels as a string, for example "2". The server keeps the item in the
        // user's cart map under the sku, which the tests later read with get("g1-1").
        api(server, "/addGoodsInCart/1.0/", "{\"goodsId\":\"" + sku + "\",\"quantity\":\"" + quantity + "\"}");
    }

    public static void addAddress(Server server) {
        // Adds one address marked isDefault 1. A submit screen that is resumed afterwards picks it
        // up as the delivery address.
        api(server, "/usGetAddDeleteModifyAdress/1.0/", "{\"type\":\"2\",\"acceptName\":\"张三\",\"mobile\":\"13800000001\","
                + "\"provinceId\":\"北京市\",\"cityId\":\"北京市\",\"countyId\":\"东城区\",\"address\":\"东四北大街2号\",\"isDefault\":\"1\"}");
    }

    static View cartRoot(MainActivity main) {
        return main.findViewById(R.id.shop_cart_listview).getRootView();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The goods row (child view) number i of seller row number s. */
    static View goodsRow(Activity a, int s, int i) {
        // A ListView creates its row views only when it is laid out, so it is measured and laid
        // out at 1080 by 1920 before children are read.
        ViewGroup list = a.findViewById(R.id.shop_cart_listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Each seller row keeps its goods views in this container, one child per goods. s and i
        // count laid-out children, which match adapter positions only while all rows fit on that
        // screen.
        ViewGroup goods = list.getChildAt(s).findViewById(R.id.shoppong_card_item_child_view);
        return goods.getChildAt(i);
    }

    static void tap(View row, int id) {
        row.findViewById(id).performClick();
        settle();
    }

    static MainActivity openCart(Server server) {
        // The user must be logged in first, because addToCart sends the logged-in user's token.
        MainActivity main = startLoggedIn();
        // One g1-1 at 39.90 in seller row 0 and two g3-1 in seller row 1 come to 139.70 when all
        // are ticked.
        addToCart(server, "g1-1", 1);
        addToCart(server, "g3-1", 2);
        click(main, R.id.navigation_shopping_cart);
        return main;
    }

    @Test
    public void cartTabIsLoginGatedThenShowsTotalsOfTickedGoodsAndChangesQuantity() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.navigation_shopping_cart);
        // Opened while logged out, the tab shows a login dialog instead of the cart.
        assertTrue(dialogText(), dialogText().contains("此部分内容需要登录后才能浏览"));
        login();
        addToCart(server, "g1-1", 1);
        addToCart(server, "g3-1", 2);
        click(main, R.id.navigation_shopping_cart);
        // The adapter has two items, one per seller, because the two goods belong to different
        // sellers.
        assertEquals(2, ((android.widget.ListView) main.findViewById(R.id.shop_cart_listview)).getAdapter().getCount());
        assertTrue(screenText(main).contains("优选生活馆 | 纯棉毛巾三件套 | 白色,标准 | 赠 8积分 | 39.90"));

        click(main, R.id.check_all_layout);
        // Ticking all gives 39.90 + 2 x 49.90 = 139.70. The g3-1 unit price of 49.90 follows from
        // this total and from the 99.80 checked later.
        assertEquals("139.70", text(main, R.id.submit_order_price));
        // 28.00 is the 8 points of the towel plus 20 points for the two units of g3-1.
        assertEquals("赠：28.00积分", text(main, R.id.submit_order_jifen_edu));

        click(main, R.id.tv_fragment_shopping_card_edit);
        // In edit mode the plus button of the first goods row raises g1-1 from 1 to 2. This is
        // checked directly in the server cart, not on screen.
        tap(goodsRow(main, 0, 0), R.id.add_goods);
        assertEquals(2, server.mall.carts.values().iterator().next().get("g1-1").get("quantity").getAsInt());
        tap(goodsRow(main, 0, 0), R.id.shopping_cart_item_child_goods_rbt_layout);
        // 79.80 is two units at 39.90.
        assertEquals("79.80", text(main, R.id.submit_order_price));
    }

    @Test
    public void deleteTickedGoodsThenClearWholeCart() {
        MainActivity main = openCart(server);
        click(main, R.id.tv_fragment_shopping_card_edit);
        // Edit mode relabels the submit button to 删除, and clicking it then deletes the ticked
        // goods instead of checking out.
        assertEquals("删除", text(main, R.id.submit_order_bt));
        tap(goodsRow(main, 0, 0), R.id.shopping_cart_item_child_goods_rbt_layout);
        click(main, R.id.submit_order_bt);
        // Only g3-1 is left on the server, and the list shrinks to that one seller row.
        assertEquals("[g3-1]", server.mall.carts.values().iterator().next().keySet().toString());
        assertEquals(1, ((android.widget.ListView) main.findViewById(R.id.shop_cart_listview)).getAdapter().getCount());

        click(main, R.id.check_all_layout);
        // With everything ticked, the delete empties the cart. The button then goes back to 结算 and
        // the empty layout shows.
        click(main, R.id.submit_order_bt);
        assertTrue(server.mall.carts.values().iterator().next().isEmpty());
        assertEquals("结算", text(main, R.id.submit_order_bt));
        assertEquals(View.VISIBLE, main.findViewById(R.id.enpty_layout).getVisibility());
    }

    @Test
    public void checkOutTickedGoodsNeedsAnAddressThenOpensPayment() {
        MainActivity main = openCart(server);
        click(main, R.id.submit_order_bt);
        // Nothing is ticked yet, so checkout is refused with a toast.
        assertEquals("请选择要购买的商品!", toast());

        tap(goodsRow(main, 1, 0), R.id.shopping_cart_item_child_goods_rbt_layout);
        click(main, R.id.submit_order_bt);
        // The submit screen is built from the started intent through a controller, so that the
        // test can pause and resume it after adding an address.
        ActivityController<ToCSubmitActivity> controller = Robolectric.buildActivity(ToCSubmitActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        settle();
        ToCSubmitActivity submit = controller.get();
        // isCart is 1 for a checkout that started from the cart. After this order, only the
        // ordered goods leave the server cart.
        assertEquals(1, submit.getIntent().getIntExtra("isCart", 0));
        String screen = screenText(submit);
        // Only the ticked g3-1 appears, at 2 x 49.90 = 99.80.
        assertTrue(screen, screen.contains("赣南脐橙5斤装") && !screen.contains("纯棉毛巾三件套") && screen.contains("¥99.80"));
        click(submit, R.id.submit_order_bt);
        assertEquals("请选择收货地址!", toast());

        // the user adds an address in the address book and comes back
        addAddress(server);
        // Resuming reloads the screen's address, picking up the one just added through the API.
        controller.pause().resume();
        settle();
        assertEquals("张三", text(submit, R.id.submit_order_address_name));
        click(submit, R.id.submit_order_bt);
        assertEquals("订单提交成功!", toast());
        CheckPayActivity pay = next(submit, CheckPayActivity.class);
        String orderNo = pay.getIntent().getStringExtra("orderno");
        // The server stores the amount as 99.8, without the trailing zero the screens show.
        assertEquals("99.8", server.orders.orders.get(orderNo).get("transAmount").getAsString());
        // The ordered g3-1 is removed from the cart, while the unticked g1-1 stays.
        assertEquals("[g1-1]", server.mall.carts.values().iterator().next().keySet().toString());
        assertTrue(screenText(pay).contains("¥99.80"));
    }

    @Test
    public void checkOutOfTwoSellersPaysBothAndFilesEachSellersGoodsUnderIt() {
        MainActivity main = openCart(server);
        // The address exists before checkout, so the submit screen can send the order on the first
        // click.
        addAddress(server);
        click(main, R.id.check_all_layout);
        click(main, R.id.submit_order_bt);
        ToCSubmitActivity submit = next(main, ToCSubmitActivity.class);
        click(submit, R.id.submit_order_bt);
        CheckPayActivity pay = next(submit, CheckPayActivity.class);
        assertTrue(screenText(pay).contains("¥139.70"));
        click(pay, R.id.check_pay_bt);
        // Entering the trade password completes payment, after which PaySuccessActivity must be
        // the next screen.
        CheckPayActivityTest.enterTradePassword("123456");
        next(pay, PaySuccessActivity.class);
        // The balance falls by the whole 139.70: 5000 - 139.7 = 4860.3. The comparison allows
        // 0.001 because the amounts are doubles.
        assertEquals(5000 - 139.7, server.state.usersByMobile.get("13800000001").availableAmount, 0.001);

        // newest first: the oranges' order, then the towels'
        ShoppingMallOrderListActivity list = launch(ShoppingMallOrderListActivity.class);
        android.widget.ListView orders = list.findViewById(R.id.order_listview);
        // Each row holds a seller, one of its goods, and a goods that must not appear in that
        // order. Together they prove one order per seller with its own goods only.
        String[][] shown = {{"鲜果园", "赣南脐橙5斤装", "纯棉毛巾三件套"}, {"优选生活馆", "纯棉毛巾三件套", "赣南脐橙5斤装"}};
        for (int i = 0; i < shown.length; i++) {
            // A null view is enough here, because the list dispatches the click by position i.
            orders.performItemClick(null, i, 0);
            String screen = screenText(next(list, ToCOrderDetailActivity.class));
            // Every paid order stays at the 确认收货 step.
            assertTrue(screen, screen.contains(shown[i][0]) && screen.contains(shown[i][1]) && !screen.contains(shown[i][2]) && screen.contains("确认收货"));
        }
    }
}
