/*
 * Supplies helpers used by several screen tests. post sends a request through the app's HttpUtil
 * and waits for the reply. mallOrder, localOrder, payWithPoints and confirmReceipt build the same
 * parameters the app's screens send, so orders can be set up on the stub server without walking
 * those screens. Further helpers read order rows, row buttons and tab badges, and find dialogs by
 * message text. The two tests create orders this way, relaunch the list so it loads them, and
 * check tabs, badges, row buttons and deletion of cancelled orders from both the mall and local
 * order lists.
 */
package com.jaldario.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.ui.main.MainActivity;
import com.jaldario.user.view.BadgeView;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.order.CheckPayActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** J7.2 mall orders by status, with count badges and the row buttons. */
public class ShoppingMallOrderListActivityTest extends AppHarness {
    /**
     * Sent as pwd and as password by the confirm and pay helpers.
     */
    static final String TRADE_PWD = "e10adc3949ba59abbe56e057f20f883e";

    /** Posts as the app's submit and pay screens do, for the logged-in user; the reply body. */
    public static String post(Activity activity, String path, Map<String, Object> params) {
        // A one-element array lets the anonymous callback store the reply. Only onSuccess is
        // overridden, so a failed call leaves null.
        final String[] reply = {null};
        // Passes a copy of params, so the caller's map is not handed on.
        HttpUtil.postJson(activity, path, new HashMap<>(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                reply[0] = response;
            }
        });
        // settle runs the queued request and its callback before the reply is read.
        settle();
        // A missing reply becomes a failure naming the path, instead of a null surfacing later.
        if (reply[0] == null) throw new AssertionError(path + " failed");
        return reply[0];
    }

    /** A mall order of one SKU, delivered (as ToCSubmitActivity sends it); its number. */
    public static String mallOrder(Activity activity, String sku) {
        Map<String, Object> params = new HashMap<>();
        ArrayList<Map<String, String>> items = new ArrayList<>();
        Map<String, String> item = new HashMap<>();
        item.put("goodsId", sku);
        item.put("num", "1");
        items.add(item);
        // tpType 2 is sent with an address, a consignee and a phone number.
        params.put("tpType", "2");
        params.put("tpAddress", "东四北大街2号");
        params.put("consignee", "张三");
        params.put("mobileNo", "13800000001");
        params.put("remark", "");
        params.put("isCart", "0");
        params.put("goodsInfos", items);
        // Extracts the orderNo value with a regex: from a reply containing "orderNo":"A1" it
        // returns A1. A reply without orderNo matches nothing and comes back unchanged.
        return post(activity, "/bsOrderSub/1.0/", params).replaceAll(".*\"orderNo\":\"([^\"]+)\".*", "$1");
    }

    /** A local order of merchant m1's goods lg1 (as SubmitOrderActivity sends it), tpType 1 pickup or 2 delivery. */
    public static String localOrder(Activity activity, String tpType) {
        Map<String, Object> params = new HashMap<>();
        ArrayList<Map<String, String>> items = new ArrayList<>();
        Map<String, String> item = new HashMap<>();
        item.put("goodsId", "lg1");
        item.put("num", "1");
        items.add(item);
        params.put("tpType", tpType);
        params.put("tpDate", "2030-01-01 12:00:00");
        // Only tpType 2 sends the address, consignee and phone; pickup (1) sends the date without
        // them.
        if ("2".equals(tpType)) {
            params.put("tpAddress", "东四北大街2号");
            params.put("consignee", "张三");
            params.put("mobileNo", "13800000001");
        }
        // The same seller id m1 is sent under both keys.
        params.put("seller_id", "m1");
        params.put("sellerId", "m1");
        params.put("goodsInfos", items);
        params.put("transType", "1");
        return post(activity, "/bsOrderSub/1.0/", params).replaceAll(".*\"orderNo\":\"([^\"]+)\".*", "$1");
    }

    /** Confirms receipt with the trade password, as ConfirmActivity does. */
    public static void confirmReceipt(Activity activity, String orderNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        // The confirm call asks for status "19" as the order's next status.
        params.put("nextStatus", "19");
        params.put("pwd", TRADE_PWD);
        params.put("afterSales", "0");
        post(activity, "/bsOrderService/1.0/", params);
    }

    public static int status(stubserver.Server server, String orderNo) {
        // Reads the status straight from the stub server's order store, bypassing the app's
        // screens.
        return server.orders.orders.get(orderNo).get("orderStatus").getAsInt();
    }

    /** Pays with points and the trade password, as CheckPayActivity does. */
    public static void payWithPoints(Activity activity, String orderNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        // payType is sent as the int 10, while the other values are strings.
        params.put("payType", 10);
        params.put("dealType", "1");
        params.put("password", TRADE_PWD);
        post(activity, "/bsOrderPay/1.0/", params);
    }

    /** The list's own adapter (the load-more footer wraps it). */
    static Adapter rows(ListView list) {
        Adapter a = list.getAdapter();
        // A list with a footer wraps its adapter in HeaderViewListAdapter, whose count includes
        // the footer. Unwrapping leaves only the order rows.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static View row(ListView list, int position) {
        // Builds a fresh row with no recycled view, so it works whether or not the list has been
        // laid out. Clicks on it still reach the adapter's listeners.
        return rows(list).getView(position, null, list);
    }

    static String rowButton(ListView list, int position) {
        TextView button = row(list, position).findViewById(R.id.delivery_list_item_btn);
        // A button that is not visible reads as "", so a test can assert that a row offers no
        // action.
        return button.getVisibility() == View.VISIBLE ? button.getText().toString() : "";
    }

    static void tapRowButton(ListView list, int position) {
        row(list, position).findViewById(R.id.delivery_list_item_btn).performClick();
        settle();
    }

    /** The count badge on tab i, "" when hidden. */
    static String badge(Activity activity, int tab) {
        // Takes child tab of the R.id.table layout and searches it depth-first for the first
        // BadgeView.
        View b = find(((ViewGroup) activity.findViewById(R.id.table)).getChildAt(tab));
        // Both a missing badge and one that is not VISIBLE read as "".
        return b == null || b.getVisibility() != View.VISIBLE ? "" : ((TextView) b).getText().toString();
    }

    private static View find(View view) {
        if (view instanceof BadgeView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The latest shown dialog whose message holds this text (a loading dialog may come after it). */
    public static android.app.Dialog dialogWith(String text) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back, so the latest match wins even when a loading dialog
        // was shown after it.
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView message = shown.get(i).findViewById(R.id.tv_dialog_base_message);
            if (shown.get(i).isShowing() && message != null && message.getText().toString().contains(text)) return shown.get(i);
        }
        // Fails instead of returning null when no showing dialog holds the text.
        throw new AssertionError("no dialog with " + text);
    }

    /** Taps a button (R.id.btn_dialog_base_confirm / _cancel) of the dialog showing this text. */
    public static void answer(String text, int button) {
        dialogWith(text).findViewById(button).performClick();
        settle();
    }

    @Test
    public void listsOrdersByTabWithBadgesAndPaysFromTheRow() {
        startLoggedIn();
        ShoppingMallOrderListActivity list = launch(ShoppingMallOrderListActivity.class);
        // Two mall orders of the same SKU. Only the second is paid, so one stays unpaid and one
        // awaits receipt.
        String unpaid = mallOrder(list, "g1-1");
        String shipped = mallOrder(list, "g1-1");
        payWithPoints(list, shipped);
        // Relaunched, so the new screen loads both orders; the earlier screen was only a context
        // for the posts.
        list = launch(ShoppingMallOrderListActivity.class);
        ListView orders = list.findViewById(R.id.order_listview);

        assertEquals(2, rows(orders).getCount());
        // Row 0 is the paid order, labelled 待收货, whose button is 确认收货. Row 1 is the unpaid order,
        // with 立即支付.
        assertEquals("待收货", ((TextView) row(orders, 0).findViewById(R.id.order_type_name)).getText().toString());
        // Tabs 1 and 2 each count one order. Tab 3 has none, so its badge is hidden.
        assertEquals("1", badge(list, 1));
        assertEquals("1", badge(list, 2));
        assertEquals("", badge(list, 3));
        assertEquals("确认收货", rowButton(orders, 0));
        assertEquals("立即支付", rowButton(orders, 1));

        ((ViewGroup) list.findViewById(R.id.table)).getChildAt(1).performClick();
        settle();
        // Selecting tab 1 leaves only the unpaid order, whose row button opens payment for that
        // order number.
        assertEquals(1, rows(orders).getCount());
        tapRowButton(orders, 0);
        CheckPayActivity pay = next(list, CheckPayActivity.class);
        assertEquals(unpaid, pay.getIntent().getStringExtra("orderno"));

        // Clicking the same built row opens the detail screen of the unpaid order.
        orders.performItemClick(row(orders, 0), 0, 0);
        ToCOrderDetailActivity detail = next(list, ToCOrderDetailActivity.class);
        assertTrue(screenText(detail).contains(unpaid));
    }

    @Test
    public void cancelledOrdersAreDeletedFromBothLists() {
        startLoggedIn();
        ShoppingMallOrderListActivity mall = launch(ShoppingMallOrderListActivity.class);
        String mallNo = mallOrder(mall, "g1-1");
        String localNo = localOrder(mall, "1");
        // Cancels one mall order and one local pickup order through the cancel endpoint directly.
        for (String no : new String[]{mallNo, localNo}) {
            Map<String, Object> params = new HashMap<>();
            params.put("orderNo", no);
            params.put("dealType", "1");
            post(mall, "/bsOrderCancel/1.0/", params);
        }
        mall = launch(ShoppingMallOrderListActivity.class);
        ListView orders = mall.findViewById(R.id.order_listview);
        // A cancelled row offers 删除订单. Tapping it empties the list and removes the order from the
        // server.
        assertEquals("删除订单", rowButton(orders, 0));
        tapRowButton(orders, 0);
        assertEquals(0, rows(orders).getCount());
        assertTrue(!server.orders.orders.containsKey(mallNo));

        // The mall list was empty after its delete, so the local order appears only in the
        // trade-area list, where the same delete applies.
        TradeAreaOrderListActivity local = launch(TradeAreaOrderListActivity.class);
        orders = local.findViewById(R.id.order_listview);
        assertEquals("删除订单", rowButton(orders, 0));
        tapRowButton(orders, 0);
        assertEquals(0, rows(orders).getCount());
        assertTrue(!server.orders.orders.containsKey(localNo));
    }
}
