/*
 * Exercises the reviews tab of goods detail: the per-grade counts in the header, filtering the
 * list by grade, and paging through the load-more footer. Rows are counted with shown, which
 * leaves out the list's header and footer views, so only reviews are compared.
 */
package com.jaldario.user.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.activity.GoodsDetailActivity;
import com.jaldario.user.ui.activity.GoodsDetailActivityTest;

import org.junit.Test;

/** J5.3 read goods reviews with filter. */
public class ToCGoodsDetailPingJiaFragmentTest extends AppHarness {

    /**
     * Counts only review rows, because getCount includes header and footer views. For example, 3
     * reviews plus 1 footer gives a getCount of 4, and this returns 3.
     */
    static int shown(ListView list) {
        return list.getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
    }

    @Test
    public void reviewsAreCountedAndFilteredByGrade() {
        GoodsDetailActivity detail = GoodsDetailActivityTest.open("g1");
        click(detail, R.id.toc_goods_detail_pingjia_layout);
        String text = screenText(detail);
        // The assertion implies the seed holds one review of each grade for g1, so the totals read
        // 3, 1, 1, 1.
        assertTrue(text, text.contains("评价: (3) | 全部 | 3 | 好评 | 1 | 中评 | 1 | 差评 | 1"));
        ListView list = detail.findViewById(R.id.product_details_lv);
        assertEquals(3, shown(list));

        // Filtering to one grade shrinks the list to that grade's single review, and the all
        // filter brings back every row.
        click(detail, R.id.chaping_layout);
        assertEquals(1, shown(list));
        assertTrue(screenText(detail).contains("有线头"));
        click(detail, R.id.quanbu_layout);
        assertEquals(3, shown(list));
    }

    @Test
    public void loadsMoreWhileAPageIsFull() {
        // Adds 22 reviews for g2 before the screen opens, so the first load shows at least 20 and
        // the rest appear only after the footer is clicked.
        for (int i = 0; i < 22; i++) {
            com.google.gson.JsonObject c = new com.google.gson.JsonObject();
            c.addProperty("goodsId", "g2");
            c.addProperty("userName", "u" + i);
            c.addProperty("contents", "评论" + i);
            c.addProperty("point", "5");
            server.state.seedList("goodsComments").add(c);
        }
        GoodsDetailActivity detail = GoodsDetailActivityTest.open("g2");
        click(detail, R.id.toc_goods_detail_pingjia_layout);
        ListView list = detail.findViewById(R.id.product_details_lv);
        assertTrue(shown(list) >= 20);
        ((com.jaldario.user.view.loadmore.LoadMoreListViewContainer) detail.findViewById(R.id.load_more_list_view_container))
                .getFootView().performClick();
        // The footer click starts the next page request; settle runs the queued work so the
        // appended rows are in the count.
        settle();
        assertEquals(22, shown(list));
    }
}
