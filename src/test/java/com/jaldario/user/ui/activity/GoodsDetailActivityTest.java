/*
 * Covers the goods detail screen against the fake server's seeded goods. It checks the first
 * in-stock SKU on open, the spec popup that disables sold-out options and adds to the cart, and
 * buy-now staging one item. It also covers seller, shop and cart links, login prompts when logged
 * out, stock limits, tagged goods and missing data. Helpers find views in the latest PopupWindow,
 * the cart badge and the spec row, and read seed SKUs and server carts so a test can change stock
 * before opening. tap clicks and then settles.
 */
package com.jaldario.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.ui.order.ToCSubmitActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** J5.1 goods detail, J5.4 spec and cart, J5.5 buy now, J5.8 seller / shop / cart; their rules. */
public class GoodsDetailActivityTest extends AppHarness {

    /** Opens the goods as the home list, the cart row or the shop grid do. */
    public static GoodsDetailActivity open(String goodsId) {
        // The goods id travels in the GoodsId extra, the only extra this intent carries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("GoodsId", goodsId);
        return launch(GoodsDetailActivity.class, intent);
    }

    public static View popup() {
        // Only the most recent popup window is looked at; the assertion fails the test if there is
        // none or it is not showing.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window != null && window.isShowing());
        return window.getContentView();
    }

    /** The spec buttons of the open popup, by their text. */
    static TextView spec(String name) {
        List<View> found = new ArrayList<>();
        // findViewsWithText needs an ArrayList of View, hence the cast through ArrayList of
        // wildcard; the text match is case-insensitive containment, so the id check below keeps
        // only spec buttons.
        popup().findViewsWithText((ArrayList<View>) (ArrayList<?>) found, name, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v.getId() == R.id.can_select) return (TextView) v;
        throw new AssertionError("no spec " + name);
    }

    /** The cart badge's count, "" while hidden. */
    static String badge(Activity detail) {
        // The badge is taken as the second child of the cart text's parent, so this depends on
        // that layout order.
        TextView badge = (TextView) ((android.view.ViewGroup) detail.findViewById(R.id.shop_cart_txt).getParent()).getChildAt(1);
        // A hidden badge reads as an empty string, whatever text it still holds.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** The spec row ("已选") of the goods page. */
    static View specRow(GoodsDetailActivity detail) {
        // The spec row lives inside the goods page fragment, so it is found by scanning the
        // attached fragments.
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.jaldario.user.ui.fragment.ToCGoodsDetailGoodsFragment) {
                return f.getView().findViewById(R.id.toc_goods_detail_goods_layout);
            }
        }
        throw new AssertionError("no goods page");
    }

    static void tap(View view) {
        view.performClick();
        settle();
    }

    static void clickDialogButton(int id) {
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /**
     * The returned object is the seed's own JSON, not a copy, so changes made before open reach
     * the server's data.
     */
    JsonObject sku(String id) {
        for (com.google.gson.JsonElement g : server.state.seedList("goods")) {
            for (com.google.gson.JsonElement s : g.getAsJsonObject().getAsJsonArray("skuList")) {
                if (s.getAsJsonObject().get("goodsId").getAsString().equals(id)) return s.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    JsonObject cartLine(String sku) {
        // Cart lines are looked up first by the logged-in user's id, then by SKU id.
        return server.mall.carts.get(LoginHelper.getLoginUser().getUserId()).get(sku);
    }

    @Test
    public void showsGoodsWithItsFirstSkuInStock() {
        login();
        GoodsDetailActivity detail = open("g1");
        String text = screenText(detail);
        assertTrue(text, text.contains("纯棉毛巾三件套"));
        assertTrue(text, text.contains("赠 8.0 积分 | 39.90"));
        assertTrue(text, text.contains("7.98"));
        assertTrue(text, text.contains("220 | 120 | 50"));
        assertTrue(text, text.contains("白色,标准, 1 件"));
    }

    @Test
    public void specPopupGreysOutOfStockAndAddsChosenSkuToCart() {
        login();
        GoodsDetailActivity detail = open("g2");
        click(detail, R.id.toc_goods_detail_cart);
        // Before any pick, 500ml is disabled and 黑色 is enabled; picking 黑色 and then 500ml selects
        // SKU g2-4.
        assertFalse(spec("500ml").isEnabled());
        assertTrue(spec("黑色").isEnabled());
        tap(spec("黑色"));
        tap(spec("500ml"));
        assertEquals("99.00", ((TextView) popup().findViewById(R.id.price)).getText().toString());
        tap(popup().findViewById(R.id.add_goods));
        // Two increments from the starting count of one give 3, which the cart line, the spec row
        // text and the badge all show.
        tap(popup().findViewById(R.id.add_goods));
        tap(popup().findViewById(R.id.submit));
        assertEquals("添加购物车成功!", toast());
        assertEquals(3, cartLine("g2-4").get("quantity").getAsInt());
        assertTrue(screenText(detail).contains("黑色,500ml, 3 件"));
        assertEquals("3", badge(detail));
    }

    @Test
    public void buyNowStagesOneItemForTheSubmitScreen() {
        login();
        GoodsDetailActivity detail = open("g3");
        click(detail, R.id.toc_goods_detail_add);
        tap(popup().findViewById(R.id.add_goods));
        tap(popup().findViewById(R.id.submit));
        ToCSubmitActivity submit = next(detail, ToCSubmitActivity.class);
        // One increment from one gives quantity 2 for g3-1, the single line of the single group
        // staged in AppConfig.shopCartItems.
        assertEquals(1, AppConfig.shopCartItems.size());
        assertEquals("g3-1", AppConfig.shopCartItems.get(0).getGoodsGroup().get(0).getGoodsId());
        assertEquals(2, AppConfig.shopCartItems.get(0).getGoodsGroup().get(0).getQuantity());
        assertTrue(screenText(submit).contains("赣南脐橙5斤装"));
    }

    @Test
    public void contactsSellerOpensShopAndCart() {
        login();
        GoodsDetailActivity detail = open("g1");
        click(detail, R.id.kefu_layout);
        assertTrue(dialogText().contains("电话：02100000001"));
        clickDialogButton(R.id.btn_dialog_base_confirm);
        // Confirming the dialog starts an ACTION_DIAL intent with the number shown in the dialog,
        // not a direct call.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02100000001", dial.getData().toString());

        click(detail, R.id.merchant_layout);
        ToCMerchantActivity shop = next(detail, ToCMerchantActivity.class);
        assertTrue(screenText(shop).contains("优选生活馆"));

        click(detail, R.id.shop_cart_layout);
        next(detail, ShoppingCartActivity.class);
    }

    @Test
    public void loggedOutContactAndSpecConfirmAskForLogin() {
        GoodsDetailActivity detail = open("g1");
        click(detail, R.id.kefu_layout);
        assertTrue(dialogText().contains("请登录!"));
        clickDialogButton(R.id.btn_dialog_base_cancel);
        // Cancelling the login prompt closes the detail screen; confirming it in the second case
        // opens LoginActivity instead.
        assertTrue(detail.isFinishing());

        detail = open("g1");
        click(detail, R.id.toc_goods_detail_cart);
        tap(popup().findViewById(R.id.submit));
        assertTrue(dialogText().contains("请登录!"));
        clickDialogButton(R.id.btn_dialog_base_confirm);
        next(detail, LoginActivity.class);
    }

    @Test
    public void quantityAndCartAreLimitedByStock() {
        // With g2-1 at zero stock, the screen opens on 350ml (g2-3), whose stock of 2 caps the
        // count: one plus one is allowed, and the next increment is refused with a toast.
        sku("g2-1").addProperty("stockVolume", 0);
        sku("g2-3").addProperty("stockVolume", 2);
        login();
        GoodsDetailActivity detail = open("g2");
        assertTrue(screenText(detail).contains("黑色,350ml, 1 件"));
        click(detail, R.id.toc_goods_detail_cart);
        tap(popup().findViewById(R.id.add_goods));
        tap(popup().findViewById(R.id.add_goods));
        assertEquals("库存不足!", toast());
        assertEquals("2", ((TextView) popup().findViewById(R.id.goods_number_tv)).getText().toString());
        tap(popup().findViewById(R.id.submit));
        assertEquals(2, cartLine("g2-3").get("quantity").getAsInt());

        // Adding again from the spec row, with 2 already in the cart against a stock of 2, is
        // refused, and the cart line stays at 2.
        tap(specRow(detail));
        tap(popup().findViewById(R.id.submit));
        assertEquals("库存不足!", toast());
        assertEquals(2, cartLine("g2-3").get("quantity").getAsInt());
    }

    @Test
    public void taggedGoodsCannotGoIntoTheCart() {
        login();
        GoodsDetailActivity gift = open("g4");
        // The tag on g4 disables both cart entries and hides the badge.
        assertFalse(gift.findViewById(R.id.toc_goods_detail_cart).isEnabled());
        assertFalse(gift.findViewById(R.id.shop_cart_layout).isEnabled());
        assertEquals(View.GONE, gift.findViewById(R.id.shop_cart_txt).getVisibility());
        assertTrue(screenText(gift).contains("赠品"));

        // The third seeded goods, opened below as g3, gets its first tag's type set to "2", which
        // disables its cart button and hides the points line; buy-now then sets hasParamsType on
        // the next intent.
        server.state.seedList("goods").get(2).getAsJsonObject().getAsJsonArray("tagList").get(0)
                .getAsJsonObject().addProperty("type", "2");
        GoodsDetailActivity chosen = open("g3");
        assertFalse(chosen.findViewById(R.id.toc_goods_detail_cart).isEnabled());
        assertTrue(screenText(chosen).contains("包邮"));
        assertFalse(chosen.findViewById(R.id.toc_goods_detail_goods_jifen).isShown());
        click(chosen, R.id.toc_goods_detail_add);
        tap(popup().findViewById(R.id.submit));
        Intent submit = shadowOf(chosen).getNextStartedActivity();
        assertTrue(submit.getBooleanExtra("hasParamsType", false));
    }

    @Test
    public void contactAndShopNeedSellerData() {
        // Setting the user's id to s1 makes g1's shop count as the user's own, so contacting it is
        // refused.
        server.state.usersByMobile.get("13800000001").userId = "s1";
        login();
        GoodsDetailActivity own = open("g1");
        click(own, R.id.kefu_layout);
        assertEquals("不能和自己店铺聊天！", toast());

        // An unknown id leaves the screen without seller data, so the contact and shop taps only
        // show a toast; the last tap selects the goods tab, whose title must show colorAccent.
        GoodsDetailActivity missing = open("nope");
        assertEquals("商品不存在", toast());
        click(missing, R.id.kefu_layout);
        assertEquals("数据获取失败，请刷新", toast());
        click(missing, R.id.merchant_layout);
        assertEquals("数据获取失败，请刷新", toast());
        click(missing, R.id.toc_goods_detail_detail_layout);
        click(missing, R.id.toc_goods_detail_goods_layout);
        assertEquals(missing.getResources().getColor(R.color.colorAccent),
                ((android.widget.TextView) missing.findViewById(R.id.toc_goods_detail_goods)).getCurrentTextColor());
    }
}
