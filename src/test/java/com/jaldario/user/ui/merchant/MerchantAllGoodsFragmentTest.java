/*
 * Opens the shop screen for shop "s1" and checks its header, item count and rating line. It then
 * taps each sort control and compares where two goods names appear in the screen text to confirm
 * the order flips. After switching the grid to a plain list, it opens one goods row into its
 * detail page and leaves that page through the merchant link.
 */
package com.jaldario.user.ui.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.activity.GoodsDetailActivity;
import com.jaldario.user.ui.activity.ToCMerchantActivity;
import com.jaldario.user.ui.activity.ToCMerchantActivityTest;

import org.junit.Test;

/** J5.9 view a mall shop and its goods. */
public class MerchantAllGoodsFragmentTest extends AppHarness {

    /** True when the first goods name comes before the second on screen. */
    static boolean before(ToCMerchantActivity shop, String first, String second) {
        // The positions come from one screen-text snapshot taken after the previous tap has
        // settled, so each call reflects the current order only.
        String text = screenText(shop);
        // Both names must be present, because indexOf returns -1 for a missing name and would make
        // that name look like it comes first.
        assertTrue(text, text.contains(first) && text.contains(second));
        return text.indexOf(first) < text.indexOf(second);
    }

    @Test
    public void shopShowsItsGoodsSortedAndOpensOne() {
        ToCMerchantActivity shop = ToCMerchantActivityTest.open("s1");
        String text = screenText(shop);
        assertTrue(text, text.contains("优选生活馆 | 2 | 全部 | 2 | 新品"));
        RecyclerView grid = shop.findViewById(R.id.search_goods_recyclerview);
        assertEquals(2 + 2, grid.getAdapter().getItemCount());
        assertTrue(before(shop, "纯棉毛巾三件套", "不锈钢保温杯"));
        assertTrue(text, text.contains("3条评论 | 33% 好评"));

        // The first price tap puts the cup before the towels and the second tap restores the
        // towel-first order, so the price control toggles direction.
        click(shop, R.id.search_result_price);
        assertTrue(before(shop, "不锈钢保温杯", "纯棉毛巾三件套"));
        click(shop, R.id.search_result_price);
        assertTrue(before(shop, "纯棉毛巾三件套", "不锈钢保温杯"));
        click(shop, R.id.search_result_new);
        assertTrue(before(shop, "不锈钢保温杯", "纯棉毛巾三件套"));
        click(shop, R.id.search_result_xiaoliang);
        assertTrue(before(shop, "纯棉毛巾三件套", "不锈钢保温杯"));
        // GridLayoutManager extends LinearLayoutManager, so the second check is what rules out a
        // grid after this toggle.
        click(shop, R.id.search_result_order);
        assertTrue(grid.getLayoutManager() instanceof LinearLayoutManager
                && !(grid.getLayoutManager() instanceof GridLayoutManager));

        // Adapter position 1 is expected to be the towel set, as the detail page opened next shows
        // that name.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        GoodsDetailActivity detail = next(shop, GoodsDetailActivity.class);
        assertTrue(screenText(detail).contains("纯棉毛巾三件套"));
        click(detail, R.id.merchant_layout);
        assertTrue(detail.isFinishing());
    }
}
