/*
 * Walks the mall search from the home screen's search field. An empty search is refused. Typing a
 * keyword fills two suggestion lists, one of goods and one of shops. A shop row opens that shop,
 * and a goods suggestion opens a goods search limited to that keyword.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.main.ShoppingMallFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.main.MainActivity;

import org.junit.Test;

/** J3.5 search goods (mall). */
public class ToCSearchActivityTest extends AppHarness {

    @Test
    public void keywordSuggestsGoodsAndShopsAndASuggestionListsTheGoods() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tv_fragment_shopping_mall_search);
        ToCSearchActivity search = next(main, ToCSearchActivity.class);

        shadowOf(search).clickMenuItem(R.id.action_search);
        // With nothing typed, the search action only shows a toast and starts no screen.
        assertEquals("请输入要搜索的内容!", toast());
        assertNull(shadowOf(search).getNextStartedActivity());

        type(search, R.id.search_et, "脐橙");
        // Suggestions load after typing, so the lists are only read after the harness settles.
        settle();
        ListView keys = search.findViewById(R.id.search_key_listview);
        ListView shops = search.findViewById(R.id.search_merchant_listview);
        // The whole joined text is compared, so any extra goods suggestion would fail the check.
        assertEquals("赣南脐橙5斤装 | ", texts(keys));
        assertTrue(texts(shops), texts(shops).contains("鲜果园"));
        // Only shops that sell matching goods are suggested, and the other mall shop must be
        // absent.
        assertFalse(texts(shops).contains("优选生活馆"));

        shops.performItemClick(shops.getChildAt(0), 0, 0);
        // This pops the shop intent from the started-activity queue without launching it, so the
        // `next` call below meets the goods search rather than the shop.
        Intent shop = shadowOf(search).getNextStartedActivity();
        assertEquals(ToCMerchantActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("s2", shop.getStringExtra("sellerId"));

        keys.performItemClick(keys.getChildAt(0), 0, 0);
        SearchGoodsActivity goods = next(search, SearchGoodsActivity.class);
        String found = screenText(goods);
        assertTrue(found, found.contains("赣南脐橙5斤装"));
        // Goods that don't match the keyword must not appear on the results screen.
        assertFalse(found.contains("新疆红枣礼盒"));
    }
}
