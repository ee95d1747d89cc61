/*
 * Tests the local merchant's goods list and its cart, using merchant m1 from the server seed. Rows
 * are found by goods name and their add and subtract buttons are tapped. The test then checks the
 * total label and the per-goods counts kept in AppConfig.sharedStore, keyed first by merchant id
 * and then by goods id. It also checks the cart popup and the order and detail intents. Seed
 * values are edited before the merchant screen opens, because the screen reads them while loading.
 */
package com.jaldario.user.ui.fragment;

import static com.jaldario.user.ui.activity.MerchantActivityTest.openMerchant;
import static com.jaldario.user.ui.main.TradeAreaFragmentTest.placeInBeijing;
import static com.jaldario.user.ui.main.TradeAreaFragmentTest.resetSingletons;
import static com.jaldario.user.ui.main.TradeAreaFragmentTest.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.ui.activity.MerchantActivity;
import com.jaldario.user.ui.activity.ProductDetailsActivity;
import com.jaldario.user.ui.activity.SubmitOrderActivity;
import com.jaldario.user.utils.TypedMap;

import org.junit.Before;
import org.junit.Test;

/** J5.13 the local merchant's goods and the local cart. */
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class ToOMerchantGoodsFragmentTest extends AppHarness {

    /**
     * Runs before each test: it sets the location to Beijing and resets shared singletons, so cart
     * state from an earlier test does not carry into the next.
     */
    @Before
    public void location() {
        placeInBeijing();
        resetSingletons();
    }

    /**
     * Finds the list row showing the goods name and clicks the button with the given id on it the
     * given number of times. It settles only once afterwards, so every resulting total and toast
     * is in place.
     */
    static void tap(MerchantActivity shop, String goods, int id, int times) {
        View row = rowWith(shop.findViewById(R.id.goods_pinned_section_listview), goods);
        for (int i = 0; i < times; i++) row.findViewById(id).performClick();
        settle();
    }

    /**
     * Returns a seeded goods object by category index and position within the first merchant
     * entry. Changes made here are only seen by a screen opened afterwards.
     */
    JsonObject goods(int category, int index) {
        return server.state.seed.getAsJsonArray("merchants").get(0).getAsJsonObject().getAsJsonArray("categories")
                .get(category).getAsJsonObject().getAsJsonArray("cinfo").get(index).getAsJsonObject();
    }

    @Test
    public void addedGoodsFillTheCartAndChoosingOpensTheOrder() {
        MerchantActivity shop = openMerchant("m1");
        TextView total = shop.findViewById(R.id.shopping_cart_price);
        // With an empty cart, the order button shows a toast instead of starting an order.
        click(shop, R.id.buy_statue_btn);
        assertEquals("请选择要下单的商品!", toast());
        tap(shop, "牛肉面", R.id.add_goods, 2);
        tap(shop, "拍黄瓜", R.id.add_goods, 1);
        // Two of 牛肉面 and one of 拍黄瓜 make ¥52, and after one 牛肉面 is taken back the total is ¥30. So
        // 牛肉面 costs ¥22 and 拍黄瓜 ¥8.
        assertEquals("¥52", total.getText().toString());
        // The m1 entry maps goods id lg1 (牛肉面) to its own map, in which the count is stored as a
        // string.
        assertEquals("2", ((TypedMap) ((TypedMap) AppConfig.sharedStore.get("m1")).get("lg1")).getString("count"));
        tap(shop, "牛肉面", R.id.sub_goods, 1);
        assertEquals("¥30", total.getText().toString());

        click(shop, R.id.buy_statue_btn);
        Intent order = shadowOf(shop).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("m1", order.getStringExtra("mid"));

        // Tapping a goods name opens product detail with that goods id and the merchant flag,
        // rather than changing the cart.
        com.jaldario.user.ui.main.TradeAreaFragmentTest.tapText(shop.findViewById(R.id.goods_pinned_section_listview), "炸酱面");
        Intent detail = shadowOf(shop).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("lg2", detail.getStringExtra("id"));
        assertTrue(detail.getBooleanExtra("ismerchant", false));

        // The popup lists one row per kind of goods in the cart: two here.
        click(shop, R.id.bottom_shopcart_showpop);
        View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(((ViewGroup) popup.findViewById(R.id.cart_pop_lv)).getChildCount() == 2);
        // closed and opened again, the new popup counts the goods too
        popup.findViewById(R.id.bottom_shopcart_showpop).performClick();
        click(shop, R.id.bottom_shopcart_showpop);
        popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The badge is the second child beside the cart icon. It shows 2, which is the number left
        // after the subtract: one of each kind.
        TextView badge = (TextView) ((ViewGroup) popup.findViewById(R.id.shopping_cart_img).getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        // Clearing the cart removes the whole m1 entry from the store and resets the total to ¥0.
        popup.findViewById(R.id.cart_pop_delete_all).performClick();
        settle();
        assertNull(AppConfig.sharedStore.get("m1"));
        assertEquals("¥0", total.getText().toString());
    }

    @Test
    public void cartRefusesGoodsBeyondStockOrNinetyNineOrWithoutPrice() {
        // 拍黄瓜 gets a stock of 1, so its second add is refused. 炸酱面 gets 200, so only the 99 cap
        // can stop it. 牛肉面 gets an empty price.
        goods(1, 0).addProperty("store_nums", "1");
        goods(0, 1).addProperty("store_nums", "200");
        goods(0, 0).addProperty("sell_price", "");
        MerchantActivity shop = openMerchant("m1");
        tap(shop, "拍黄瓜", R.id.add_goods, 2);
        assertEquals("库存不足!", toast());
        // The hundredth tap hits the cap: the count stops at 99 and the limit toast is shown.
        tap(shop, "炸酱面", R.id.add_goods, 100);
        assertEquals("单件商品单次最多只能购买99件!", toast());
        assertEquals("99", ((TypedMap) ((TypedMap) AppConfig.sharedStore.get("m1")).get("lg2")).getString("count"));
        tap(shop, "牛肉面", R.id.add_goods, 1);
        assertEquals("当前商品没有价格，无法加入购物车!", toast());
        // Goods without a price are never written to the cart, even though the m1 entry exists
        // because of the other goods.
        assertFalse(((TypedMap) AppConfig.sharedStore.get("m1")).containsKey("lg1"));
    }
}
