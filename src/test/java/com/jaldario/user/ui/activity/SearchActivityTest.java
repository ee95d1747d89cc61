/*
 * Tests the search screen with the location fixed in Beijing. Typing a keyword lists matching
 * goods and merchants, and each row opens its own detail screen. The search menu item opens the
 * results screen, and the history list survives relaunches until cleared through a confirm dialog.
 * Before each test, shared singletons are reset and the historys_cart table is emptied, so history
 * from an earlier test cannot change the counts.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.main.TradeAreaFragmentTest.assertStarted;
import static com.jaldario.user.ui.main.TradeAreaFragmentTest.findText;
import static com.jaldario.user.ui.main.TradeAreaFragmentTest.openTradeArea;
import static com.jaldario.user.ui.main.TradeAreaFragmentTest.placeInBeijing;
import static com.jaldario.user.ui.main.TradeAreaFragmentTest.rowWith;
import static com.jaldario.user.ui.main.TradeAreaFragmentTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J4.3 type-ahead search of nearby merchants and goods. */
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class SearchActivityTest extends AppHarness {

    @Before
    public void location() {
        placeInBeijing();
        com.jaldario.user.ui.main.TradeAreaFragmentTest.resetSingletons();
        // Search history is kept in this table of the app's database, so it outlives the activity
        // and must be emptied for each test.
        MyApplication.dbHelper.getWritableDatabase().execSQL("delete from historys_cart");
    }

    @Test
    public void typingListsMerchantsAndGoodsAndSearchOpensResults() {
        MainActivity main = openTradeArea();
        click(main, R.id.home_search);
        SearchActivity search = next(main, SearchActivity.class);
        // Three hot-search tiles are shown before anything is typed.
        assertEquals(3, ((GridView) search.findViewById(R.id.hot_search_gridview)).getAdapter().getCount());

        ((EditText) search.findViewById(R.id.search_et)).setText("面");
        // settle lets the type-ahead request and its reply run before the list is read.
        settle();
        ListView found = search.findViewById(R.id.search_result_listview);
        // Three rows for 面, covering goods and merchants together.
        assertEquals(3, found.getAdapter().getCount());
        tapText(found, "牛肉面");
        assertStarted(search, ProductDetailsActivity.class, "lg1");
        // Pops the product start, so the next assertStarted sees the merchant start instead.
        shadowOf(search).getNextStartedActivity();
        tapText(found, "老街面馆");
        assertStarted(search, MerchantActivity.class, "m1");
        shadowOf(search).getNextStartedActivity();

        shadowOf(search).clickMenuItem(R.id.action_search);
        SearchResultActivity result = next(search, SearchResultActivity.class);
        assertEquals("面", ((android.widget.TextView) result.findViewById(R.id.search_result_keyword)).getText().toString());
        // The results screen keeps the keyword but lists one row, where the type-ahead list had
        // three.
        assertEquals(1, ((ListView) result.findViewById(R.id.search_result_listview)).getAdapter().getCount());

        // 街角咖啡 is 0.04° east and 0.02° north of the fix: about 4.37 km.
        ((EditText) search.findViewById(R.id.search_et)).setText("咖啡");
        settle();
        // The 4.37 km distance is shown in whole kilometres, as 4km.
        assertEquals("4km", ((android.widget.TextView) rowWith(found, "街角咖啡").findViewById(R.id.mind_item_distance)).getText().toString());
    }

    @Test
    public void emptySearchIsRefusedAndHistoryCanBeCleared() {
        // Launched directly with an empty field, so the first menu press must be refused.
        SearchActivity search = launch(SearchActivity.class);
        shadowOf(search).clickMenuItem(R.id.action_search);
        assertEquals("请输入要搜索的内容!", toast());

        ((EditText) search.findViewById(R.id.search_et)).setText("咖啡");
        settle();
        shadowOf(search).clickMenuItem(R.id.action_search);
        // Pops the results start left by the search, so the relaunched screen's intents are
        // checked alone.
        shadowOf(search).getNextStartedActivity();
        // The relaunch rebuilds the history from the database, which now holds the one keyword
        // searched.
        search = launch(SearchActivity.class);
        ListView history = search.findViewById(R.id.search_history_listview);
        assertEquals(1, history.getAdapter().getCount());
        tapText(history, "咖啡");
        // A history row starts the results screen with that keyword as the "keyword" extra.
        Intent again = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("咖啡", again.getStringExtra("keyword"));

        click(search, R.id.search_clear_tv);
        assertTrue(dialogText().contains("是否清除历史记录?"));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Confirming the dialog empties the same history list and hides the clear button.
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(View.GONE, search.findViewById(R.id.search_clear_tv).getVisibility());
    }
}
