/*
 * Covers the local goods detail. Reached from a store front after logging in through the login
 * screen, it shows price, shop and review counts, adds goods to the local cart and leads to order
 * submission. A second test edits the seed to limit stock and close the shop, and launches the
 * detail directly by goods id. As in MerchantActivityTest, each test sets a Beijing location,
 * resets singletons and runs on a tall screen.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.activity.MerchantActivityTest.openMerchant;
import static com.jaldario.user.ui.main.TradeAreaFragmentTest.placeInBeijing;
import static com.jaldario.user.ui.main.TradeAreaFragmentTest.resetSingletons;
import static com.jaldario.user.ui.main.TradeAreaFragmentTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J5.15 local goods detail, its reviews, the local cart and the order. */
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class ProductDetailsActivityTest extends AppHarness {

    @Before
    public void location() {
        placeInBeijing();
        resetSingletons();
    }

    static String text(ProductDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void goodsFromTheStoreFrontGoIntoTheCartAndToTheOrder() {
        com.jaldario.user.ui.login.LoginActivity login = launch(com.jaldario.user.ui.login.LoginActivity.class);
        type(login, R.id.phone_number_et, "13800000001");
        type(login, R.id.password_et, "123456");
        click(login, R.id.login_btn);
        assertTrue(com.jaldario.user.cart.LoginHelper.isLoggedIn());
        MerchantActivity shop = openMerchant("m1");
        tapText(shop.findViewById(R.id.goods_pinned_section_listview), "牛肉面");
        ProductDetailsActivity detail = next(shop, ProductDetailsActivity.class);
        assertEquals("牛肉面", text(detail, R.id.product_details_name));
        // The unit price is 22, so two adds give 44 as the cart total.
        assertEquals("¥22", text(detail, R.id.product_details_price));
        assertEquals("老街面馆", text(detail, R.id.merchant_name_tv));
        assertEquals("全部(1)", text(detail, R.id.product_details_quanbu));
        assertEquals("好评(1)", text(detail, R.id.product_details_haopin));
        assertTrue(screenText(detail).contains("汤很鲜"));

        click(detail, R.id.product_details_add);
        click(detail, R.id.product_details_add);
        assertEquals("2", text(detail, R.id.product_details_number));
        assertEquals("¥44", text(detail, R.id.shopping_cart_price));
        assertTrue(detail.findViewById(R.id.buy_statue_btn).isEnabled());
        click(detail, R.id.buy_statue_btn);
        // The order screen is started with the merchant id as mid; peek leaves that intent in
        // place for next to consume.
        assertEquals("m1", shadowOf(detail).peekNextStartedActivity().getStringExtra("mid"));
        SubmitOrderActivity order = next(detail, SubmitOrderActivity.class);
        assertTrue(screenText(order).contains("牛肉面"));

        // The favourite request is settled before its toast is read.
        detail.findViewById(R.id.collection).performClick();
        settle();
        assertEquals("收藏成功", toast());

        // Tapping the shop name finishes the detail, and the count of 2 remains in
        // AppConfig.sharedStore, keyed by merchant and then by goods id.
        click(detail, R.id.merchant_name_tv);
        assertTrue(detail.isFinishing());
        assertEquals("2", ((com.jaldario.user.utils.TypedMap) ((com.jaldario.user.utils.TypedMap) AppConfig.sharedStore.get("m1")).get("lg1")).getString("count"));
    }

    @Test
    public void stockLimitEmptyReviewTabAndClosedShop() {
        JsonObject m1 = server.state.seed.getAsJsonArray("merchants").get(0).getAsJsonObject();
        // Sets store_nums to 1 on the first goods of m1's second category; the detail for lg3 then
        // refuses a second add and keeps the count at 1.
        m1.getAsJsonArray("categories").get(1).getAsJsonObject().getAsJsonArray("cinfo").get(0).getAsJsonObject().addProperty("store_nums", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class);
        intent.putExtra("id", "lg3");
        ProductDetailsActivity detail = launch(ProductDetailsActivity.class, intent);
        click(detail, R.id.product_details_add);
        click(detail, R.id.product_details_add);
        assertEquals("库存不足!", toast());
        assertEquals("1", text(detail, R.id.product_details_number));

        // The bad-review tab has no entries, so its count reads 0 and the empty text shows.
        click(detail, R.id.product_details_chapin);
        assertEquals("差评(0)", text(detail, R.id.product_details_chapin));
        assertTrue(screenText(detail).contains("暂无评价"));

        // With isclosed "2" on m1, the same intent opens a closed shop whose add button is
        // disabled.
        m1.addProperty("isclosed", "2");
        ProductDetailsActivity closed = launch(ProductDetailsActivity.class, intent);
        assertEquals("停业中", text(closed, R.id.buy_statue_btn));
        assertFalse(closed.findViewById(R.id.product_details_add).isEnabled());
    }
}
