/*
 * Tests the category tab of MainActivity. The left list of top categories decides what the
 * expandable right list shows, and a leaf opens SearchGoodsActivity with its category id. When the
 * category request fails, the tree stays from cache. Texts are read only from rows that are laid
 * out, through the home test's texts helper, so assertions match neighbouring visible rows joined
 * by " | ".
 */
package com.jaldario.user.ui.main;

import static com.jaldario.user.ui.main.ShoppingMallFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.cache.CacheManager;
import com.jaldario.user.ui.activity.SearchGoodsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiError;

/** J3.6 browse goods categories. */
public class SortFragmentTest extends AppHarness {

    static String listText(MainActivity main, int id) {
        ListView list = main.findViewById(id);
        StringBuilder out = new StringBuilder();
        // Walks laid-out children, not adapter items, so rows off screen are never read.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(ShoppingMallFragmentTest.texts(list.getChildAt(i)));
        }
        return out.toString();
    }

    static void pick(ListView list, int position) {
        // The child at the same index is passed as the clicked view, which is the right row only
        // while the list shows its first item at the top.
        list.performItemClick(list.getChildAt(position), position, position);
        settle();
    }

    @Test
    public void categoryTreeLeadsToTheGoodsOfALeaf() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.navigation_sort);
        assertTrue(listText(main, R.id.left_listview).contains("家居日用 | 生鲜水果"));
        String right = listText(main, R.id.expand_lv);
        assertTrue(right, right.contains("洗浴用品 | 毛巾浴巾 | 杯壶"));

        // Picking the second top category replaces the right list with that category's
        // subcategories.
        pick((ListView) main.findViewById(R.id.left_listview), 1);
        right = listText(main, R.id.expand_lv);
        assertTrue(right, right.contains("水果 | 橙柚 | 苹果"));
        assertFalse(right.contains("毛巾浴巾"));

        tap(main.findViewById(R.id.expand_lv), "橙柚");
        SearchGoodsActivity goods = next(main, SearchGoodsActivity.class);
        // The leaf's id arrives as CateId, and the search shows only goods of that category.
        assertEquals("c321", goods.getIntent().getStringExtra("CateId"));
        String found = screenText(goods);
        assertTrue(found, found.contains("赣南脐橙5斤装") && found.contains("新疆红枣礼盒"));
        assertFalse(found.contains("纯棉毛巾三件套"));
    }

    @Test
    public void cachedTreeStaysWhenTheBackendFails() throws Exception {
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        // This first launch fills the cache with the tree before the request is made to fail.
        click(launch(MainActivity.class), R.id.navigation_sort);
        server.on("/gsQueryGsCategory/1.0/", c -> {
            throw ApiError.failed("系统维护中");
        });
        MainActivity main = launch(MainActivity.class);
        assertTrue(listText(main, R.id.left_listview).contains("家居日用 | 生鲜水果"));
        click(main, R.id.navigation_sort);
        // The failed request surfaces as a toast with the server's message, yet the cached right
        // list stays in place.
        assertEquals("系统维护中", toast());
        assertTrue(listText(main, R.id.expand_lv).contains("毛巾浴巾"));
    }
}
