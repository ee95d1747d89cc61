/*
 * Covers the search results screen from two entry points: a category tile on the trade area, and
 * the full category list. The first test narrows the list with the category and area filter
 * pop-ups. It then taps the keyword, which opens SearchActivity for a result; that result is fed
 * back by hand, and the keyword must change. The second test checks that a sub-category row passes
 * both type ids to the results screen.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.main.TradeAreaFragmentTest.assertStarted;
import static com.jaldario.user.ui.main.TradeAreaFragmentTest.openTradeArea;
import static com.jaldario.user.ui.main.TradeAreaFragmentTest.placeInBeijing;
import static com.jaldario.user.ui.main.TradeAreaFragmentTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;

/** J4.4 search results with category and area filters, and the full category list. */
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class SearchResultActivityTest extends AppHarness {

    @Before
    public void location() {
        placeInBeijing();
        com.jaldario.user.ui.main.TradeAreaFragmentTest.resetSingletons();
    }

    @Test
    public void categoryTileListsItsMerchantsWithGoodsAndFiltersNarrowThem() {
        MainActivity main = openTradeArea();
        tapText(main.findViewById(R.id.home_center_menu_recyclerView), "美食");
        SearchResultActivity result = next(main, SearchResultActivity.class);
        assertEquals("美食", ((TextView) result.findViewById(R.id.title_tv)).getText().toString());
        // The same ListView is read again after each filter, so each count below comes from its
        // refreshed adapter.
        ListView list = result.findViewById(R.id.search_result_listview);
        assertEquals(1, list.getAdapter().getCount());
        tapText(list, "牛肉面");
        assertStarted(result, ProductDetailsActivity.class, "lg1");

        click(result, R.id.filter_classify_tv);
        ((ListView) result.findViewById(R.id.filter_left_listview)).setSelection(5);
        settle();
        tapText(result.findViewById(R.id.filter_left_listview), "饮品");
        tapText(result.findViewById(R.id.filter_right_listview), "咖啡");
        assertEquals("咖啡", ((TextView) result.findViewById(R.id.filter_classify_tv)).getText().toString());
        assertTrue(screenText(result).contains("街角咖啡"));
        // Still one row, now the coffee merchant in place of the noodle one.
        assertEquals(1, list.getAdapter().getCount());

        click(result, R.id.filter_area_tv);
        tapText(result.findViewById(R.id.filter_left_listview), "东城区");
        tapText(result.findViewById(R.id.filter_right_listview), "全部");
        // Adding the 东城区 area leaves no rows for the coffee category.
        assertEquals(0, list.getAdapter().getCount());

        click(result, R.id.search_result_keyword);
        // Peeked, so next can still open the started SearchActivity. The request is kept to pass
        // the result back.
        Intent ask = shadowOf(result).peekNextStartedActivityForResult().intent;
        SearchActivity search = next(result, SearchActivity.class);
        tapText(search.findViewById(R.id.hot_search_gridview), "咖啡");
        // Tapping a hot-search tile here finishes SearchActivity with a result; it does not open
        // another results screen.
        assertTrue(search.isFinishing());
        // Results are not routed between activities by Robolectric, so this one is delivered by
        // hand and then settled.
        shadowOf(result).receiveResult(ask, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        settle();
        assertEquals("咖啡", ((TextView) result.findViewById(R.id.search_result_keyword)).getText().toString());
    }

    @Test
    public void fullCategoryListOpensSubCategoryResults() {
        MainActivity main = openTradeArea();
        tapText(main.findViewById(R.id.home_center_menu_recyclerView), "全部分类");
        ClassifyActivity classify = next(main, ClassifyActivity.class);
        tapText(classify.findViewById(R.id.classify_listview), "面馆");
        Intent open = shadowOf(classify).peekNextStartedActivity();
        // The sub-category row sends both the parent type t0 and its own second-level type t0-1.
        assertEquals("t0", open.getStringExtra("merchant_type"));
        assertEquals("t0-1", open.getStringExtra("erji_merchant_type"));
        SearchResultActivity result = next(classify, SearchResultActivity.class);
        assertEquals("面馆", ((TextView) result.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(screenText(result).contains("老街面馆"));
    }
}
