/*
 * Exercises the local merchant store front: opening it from a trade-area row, its goods, the
 * details panel with phone and map actions, the reviews tab, and the buy button outside opening
 * hours or when closed. Each test is placed in Beijing with singletons reset first, on a tall
 * h2000dp screen. openMerchant launches the activity directly by id, and merchant(index) edits the
 * stub server's seed so that the next launch sees changed hours or closure.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.main.TradeAreaFragmentTest.openTradeArea;
import static com.jaldario.user.ui.main.TradeAreaFragmentTest.placeInBeijing;
import static com.jaldario.user.ui.main.TradeAreaFragmentTest.resetSingletons;
import static com.jaldario.user.ui.main.TradeAreaFragmentTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J5.12 the local merchant's store front, J5.14 its reviews; opening hours and closing. */
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class MerchantActivityTest extends AppHarness {

    /**
     * Runs before each test so that location and singleton state from an earlier test don't leak
     * into the trade-area list or the store.
     */
    @Before
    public void location() {
        placeInBeijing();
        resetSingletons();
    }

    /** The store front of a merchant as the trade-area row opens it. */
    public static MerchantActivity openMerchant(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantActivity.class);
        // The id selects the seeded merchant; name, address and pic are passed as empty strings.
        intent.putExtra("id", id);
        intent.putExtra("name", "");
        intent.putExtra("address", "");
        intent.putExtra("pic", "");
        return launch(MerchantActivity.class, intent);
    }

    JsonObject merchant(int index) {
        // Returns the live seed object, so properties added to it change what the stub server
        // answers on the next launch.
        return server.state.seed.getAsJsonArray("merchants").get(index).getAsJsonObject();
    }

    @Test
    public void storeFrontShowsGoodsDetailsAndReviews() {
        MainActivity main = openTradeArea();
        tapText(main.findViewById(R.id.home_guess_you_love_recyclerView), "老街面馆");
        MerchantActivity shop = next(main, MerchantActivity.class);
        assertEquals("老街面馆", ((TextView) shop.findViewById(R.id.toc_merchant_name)).getText().toString());
        String screen = screenText(shop);
        assertTrue(screen, screen.contains("招牌面") && screen.contains("小菜") && screen.contains("牛肉面") && screen.contains("拍黄瓜"));
        // Opening the store records the merchant's name in AppConfig.storage.
        assertEquals("老街面馆", AppConfig.storage.getString("name"));

        click(shop, R.id.too_merchant_detail_layout);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.merchant_detail_layout).getVisibility());
        assertEquals("服务时间：00:00-23:59", ((TextView) shop.findViewById(R.id.time_txt)).getText().toString());
        assertEquals("北京市东城区东四北大街1号", ((TextView) shop.findViewById(R.id.address_txt)).getText().toString());
        click(shop, R.id.call_phone);
        assertTrue(dialogText().contains("电话：01000000011"));
        // Item 0 of the call dialog dials, which shows up as a tel: URI on the next started
        // intent.
        org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("tel:01000000011", org.robolectric.Shadows.shadowOf(shop).getNextStartedActivity().getData().toString());
        click(shop, R.id.address_layout);
        // The details panel stays visible while the address row opens its map chooser.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.merchant_detail_layout).getVisibility());
        // Robolectric's package manager has no map app installed, so picking that entry yields the
        // toast asserted next.
        tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "高德地图");
        assertEquals("没有安装高德地图客户端", toast());

        click(shop, R.id.too_merchant_pingjia_layout);
        screen = screenText(shop);
        assertTrue(screen, screen.contains("分量足") && screen.contains("排队久"));

        // This test never logs in, so the callon action raises the login-required dialog.
        click(shop, R.id.callon);
        assertTrue(dialogText().contains("此部分内容需要登录后才能浏览"));
    }

    @Test
    public void outsideHoursOrClosedTheShopSellsNothing() {
        // Hours from 23:59 to 00:00 make the shop show as resting, with the buy button and the add
        // button on a goods row both disabled.
        merchant(0).addProperty("starttime", "23:59");
        merchant(0).addProperty("endtime", "00:00");
        MerchantActivity shop = openMerchant("m1");
        Button buy = shop.findViewById(R.id.buy_statue_btn);
        assertEquals("休息中", buy.getText().toString());
        assertFalse(buy.isEnabled());
        View row = com.jaldario.user.ui.main.TradeAreaFragmentTest.rowWith(shop.findViewById(R.id.goods_pinned_section_listview), "牛肉面");
        assertFalse(row.findViewById(R.id.add_goods).isEnabled());
        // The first shop is finished and singletons are reset so that the launch of m2 starts
        // without m1's state.
        shop.finish();
        resetSingletons();

        // m2 is given all-day hours so that only isclosed "2" can account for its closed label.
        merchant(1).addProperty("starttime", "00:00");
        merchant(1).addProperty("endtime", "23:59");
        merchant(1).addProperty("isclosed", "2");
        MerchantActivity closed = openMerchant("m2");
        assertEquals("停业中", ((Button) closed.findViewById(R.id.buy_statue_btn)).getText().toString());
        assertFalse(closed.findViewById(R.id.buy_statue_btn).isEnabled());
    }
}
