/*
 * Opens the goods list from the mall's new-arrivals menu and checks the row order after each sort
 * button. A second press of price must give the exact reverse of the first. It then checks that
 * the gift tag's text and background appear only on the one tagged goods. names reads only rows
 * the RecyclerView has laid out, in screen order.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.main.ShoppingMallFragmentTest.tap;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.main.MainActivity;

import org.junit.Test;

/** The goods list that J3.1 menus, J3.5 search and J3.6 categories hand on to: its orderings. */
public class SearchGoodsActivityTest extends AppHarness {

    /**
     * Rows without a name view are skipped. Each name is followed by a comma, so four goods give
     * four commas.
     */
    static String names(SearchGoodsActivity goods) {
        RecyclerView list = goods.findViewById(R.id.list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.center_jingxuan_item_name);
            if (name != null) out.append(name.getText()).append(',');
        }
        return out.toString();
    }

    @Test
    public void orderingsSortBySalesNewnessAndPriceBothWays() {
        MainActivity main = launch(MainActivity.class);
        tap(main, "新品上架");
        SearchGoodsActivity goods = next(main, SearchGoodsActivity.class);
        assertEquals("纯棉毛巾三件套,不锈钢保温杯,赣南脐橙5斤装,新疆红枣礼盒,", names(goods));

        click(goods, R.id.search_result_xiaoliang);
        assertEquals("赣南脐橙5斤装,纯棉毛巾三件套,不锈钢保温杯,新疆红枣礼盒,", names(goods));
        click(goods, R.id.search_result_new);
        assertEquals("赣南脐橙5斤装,不锈钢保温杯,纯棉毛巾三件套,新疆红枣礼盒,", names(goods));
        click(goods, R.id.search_result_price);
        // The first price press gives one order and the second its exact reverse, so both
        // directions are pinned.
        assertEquals("不锈钢保温杯,新疆红枣礼盒,赣南脐橙5斤装,纯棉毛巾三件套,", names(goods));
        click(goods, R.id.search_result_price);
        assertEquals("纯棉毛巾三件套,赣南脐橙5斤装,新疆红枣礼盒,不锈钢保温杯,", names(goods));

        // only the goods with the type-3 tag keeps its text and colour, whichever row showed it before
        RecyclerView list = goods.findViewById(R.id.list);
        // RecyclerView reuses row views after each re-sort. A tag left on a reused row would show
        // on the wrong goods, and this loop catches that.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nameView = list.getChildAt(i).findViewById(R.id.center_jingxuan_item_name);
            if (nameView == null) continue;
            String name = nameView.getText().toString();
            TextView gift = list.getChildAt(i).findViewById(R.id.center_jingxuan_item_zengsong);
            boolean tagged = name.equals("新疆红枣礼盒");
            // The goods name is the failure message, so a failing row is named.
            assertEquals(name, tagged, gift.getText().toString().equals("赠品"));
            assertEquals(name, tagged, gift.getBackground() != null);
        }
    }
}
