/*
 * Walks from the 我的 tab into the order hub and checks that its two rows start the mall order list
 * and the trade-area order list.
 */
package com.jaldario.user.ui.my;


import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.activity.ShoppingMallOrderListActivity;
import com.jaldario.user.ui.activity.TradeAreaOrderListActivity;
import com.jaldario.user.ui.main.MainActivity;
import com.jaldario.user.ui.main.MyFragment;

import org.junit.Test;

/** J7.1 pick an order list: 我的 → 我的订单 → 商城订单 / 商圈订单. */
public class MyOrderActivityTest extends AppHarness {

    @Test
    public void myOrdersLeadsToBothOrderLists() {
        MainActivity main = startLoggedIn();
        click(main, R.id.navigation_my);
        MyFragment my = null;
        // The fragment is found by scanning the manager; if no MyFragment is attached, my stays
        // null and the next line throws.
        for (Object f : main.getSupportFragmentManager().getFragments()) if (f instanceof MyFragment) my = (MyFragment) f;
        my.getView().findViewById(R.id.my_order_layout).performClick();
        settle();
        MyOrderActivity orders = next(main, MyOrderActivity.class);
        click(orders, R.id.toc_order_layout);
        next(orders, ShoppingMallOrderListActivity.class);
        // Both rows are clicked on the hub activity itself, not on the list screen the first click
        // opened.
        click(orders, R.id.tradarea_order_layout);
        next(orders, TradeAreaOrderListActivity.class);
    }
}
