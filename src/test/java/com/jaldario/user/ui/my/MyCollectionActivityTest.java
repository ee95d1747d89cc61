/*
 * Checks the collection screen's goods and shops pages against favorites posted straight to the
 * stub server. The first test seeds one good and two shops and opens the screen from the 我的 tab.
 * It then taps rows to check which screens start, deletes items in edit mode, and checks the empty
 * state and the reloaded count. The second test removes the favorites while the screen stays open
 * and expects both lists to empty on resume. Helpers find a page's view by fragment type, count
 * data rows without footers, and read the class of the next started activity.
 */
package com.jaldario.user.ui.my;

import static com.jaldario.user.ui.fragment.AddAddressFragmentTest.row;
import static com.jaldario.user.ui.fragment.AddAddressFragmentTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.fragment.GoodsCollectionFragment;
import com.jaldario.user.ui.fragment.MerchantCollectionFragment;
import com.jaldario.user.ui.main.MainActivity;
import com.jaldario.user.ui.main.MyFragmentTest;
import com.jaldario.user.ui.activity.MerchantActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** J8.9 my collections: goods and shops, open and remove them. */
public class MyCollectionActivityTest extends AppHarness {

    /** Collects something as the logged-in user would on another screen. */
    void collect(String path, String body) throws Exception {
        // Wraps the given JSON as {"body": ...} and sends the logged-in user's auth header, so
        // this must run after login().
        Request request = new Request.Builder().url(server.base() + path)
                .header("auth", LoginHelper.getLoginUser().getAuth())
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"body\":" + body + "}")).build();
        // The response is closed without being read; the tests judge the outcome through the
        // screens that load afterwards.
        new OkHttpClient().newCall(request).execute().close();
    }

    /**
     * Returns the view of the first attached fragment of the given type; if none is attached, the
     * AssertionError names the missing type.
     */
    static View view(MyCollectionActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Counts data rows only; for example, an adapter count of 3 with one footer view gives 2.
     */
    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /**
     * Each call consumes one started intent from the shadow, so consecutive calls see consecutive
     * starts.
     */
    static String started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listsOpensAndRemovesCollectedGoodsAndShops() throws Exception {
        login();
        // The before and after stamps bracket the collect calls and use the same pattern as the
        // shop row's time, so the two can be compared as strings.
        String before = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // typeId 1 and type 0 add a favorite; the second test sends typeId 2 and type 1 to remove
        // it.
        collect("/gsFavoriteGoods/1.0/", "{\"goodsId\":\"g1\",\"typeId\":\"1\"}");
        collect("/msFavoriteEdit/1.0/", "{\"sellerId\":\"m1\",\"type\":\"0\"}");
        collect("/msFavoriteEdit/1.0/", "{\"sellerId\":\"s1\",\"type\":\"0\"}");
        String after = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        MainActivity main = launch(MainActivity.class);
        click(main, R.id.navigation_my);
        click(main, R.id.my_shoucang_layout);
        MyCollectionActivity collection = next(main, MyCollectionActivity.class);

        View goods = view(collection, GoodsCollectionFragment.class);
        ListView goodsList = goods.findViewById(R.id.goods_collection_listview);
        assertEquals("纯棉毛巾三件套", ((TextView) row(goodsList, 0).findViewById(R.id.center_jingxuan_item_name)).getText().toString());
        tapRow(goodsList, 0);
        Intent detail = shadowOf(collection).getNextStartedActivity();
        assertEquals(com.jaldario.user.ui.activity.GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g1", detail.getStringExtra("GoodsId"));

        // Edit mode has to be on before the row's delete button is clicked.
        shadowOf(collection).clickMenuItem(R.id.action_edit);
        row(goodsList, 0).findViewById(R.id.goods_delete).performClick();
        settle();
        assertEquals("删除成功", toast());
        // Deleting the only collected good leaves the list empty, so the empty layout and its
        // message appear.
        assertEquals(View.VISIBLE, goods.findViewById(R.id.enpty_layout).getVisibility());
        assertEquals("您没有收藏商品哟，快去收藏吧!", ((TextView) goods.findViewById(R.id.empty_tv)).getText().toString());

        ((ViewPager) collection.findViewById(R.id.vp)).setCurrentItem(1);
        settle();
        ListView shops = view(collection, MerchantCollectionFragment.class).findViewById(R.id.merchant_collection_listview);
        assertEquals(2, rows(shops));
        String collected = ((TextView) row(shops, 0).findViewById(R.id.merchant_collection_address)).getText().toString();
        // The yyyy-MM-dd HH:mm:ss pattern sorts in the same order as time, so two string
        // comparisons check that the shown time lies between before and after.
        assertTrue(collected, collected.compareTo(before) >= 0 && collected.compareTo(after) <= 0);
        // The two shops open different screens, which is how the rows are told apart.
        tapRow(shops, 0);
        assertEquals(MerchantActivity.class.getName(), started(collection));
        tapRow(shops, 1);
        assertEquals(com.jaldario.user.ui.activity.ToCMerchantActivity.class.getName(), started(collection));
        shadowOf(collection).clickMenuItem(R.id.action_edit);
        row(shops, 0).findViewById(R.id.merchant_delete).performClick();
        settle();
        assertEquals("删除成功", toast());
        // A fresh launch reloads from the server, so one remaining row shows the delete reached
        // the server and not only the local list.
        collection = launch(MyCollectionActivity.class);
        shops = view(collection, MerchantCollectionFragment.class).findViewById(R.id.merchant_collection_listview);
        assertEquals(1, rows(shops));
    }

    @Test
    public void goodsAndShopsRemovedElsewhereLeaveTheListsOnReturn() throws Exception {
        login();
        collect("/gsFavoriteGoods/1.0/", "{\"goodsId\":\"g1\",\"typeId\":\"1\"}");
        collect("/msFavoriteEdit/1.0/", "{\"sellerId\":\"s1\",\"type\":\"0\"}");
        launch(MainActivity.class);
        // The controller is kept so the activity can be paused and resumed later in the test.
        org.robolectric.android.controller.ActivityController<MyCollectionActivity> controller =
                org.robolectric.Robolectric.buildActivity(MyCollectionActivity.class).setup();
        settle();
        MyCollectionActivity collection = controller.get();
        ((ViewPager) collection.findViewById(R.id.vp)).setCurrentItem(1);
        settle();
        ListView goodsList = view(collection, GoodsCollectionFragment.class).findViewById(R.id.goods_collection_listview);
        ListView shops = view(collection, MerchantCollectionFragment.class).findViewById(R.id.merchant_collection_listview);
        assertEquals(1, rows(goodsList));
        assertEquals(1, rows(shops));

        // removed on the goods' and the shop's own screens, then back to the collection
        collect("/gsFavoriteGoods/1.0/", "{\"goodsId\":\"g1\",\"typeId\":\"2\"}");
        collect("/msFavoriteEdit/1.0/", "{\"sellerId\":\"s1\",\"type\":\"1\"}");
        // After pause and resume, the same ListView objects fetched earlier must show zero rows,
        // so both pages reload on resume.
        controller.pause().resume();
        settle();
        assertEquals(0, rows(goodsList));
        assertEquals(0, rows(shops));
    }
}
