/*
 * Adds ten new-user goods to the backend seed, opens the zone from the main screen's menu, and
 * checks the listing and paging to the end. It also checks opening a product and that a recycled
 * row drops the new-user tag. Seed changes are made before launch so that the backend serves them.
 */
package com.jaldario.user.ui;

import static com.jaldario.user.ui.main.ShoppingMallFragmentTest.scrollToEnd;
import static com.jaldario.user.ui.main.ShoppingMallFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.activity.GoodsDetailActivity;
import com.jaldario.user.ui.main.MainActivity;

import org.junit.Test;

/** J3.7 new-user zone goods list. */
public class NewUserGoodsActivityTest extends AppHarness {

    @Test
    public void newUserMenuListsTheZoneGoodsAndOpensOne() {
        JsonArray goods = server.state.seedList("goods");
        for (int i = 0; i < 10; i++) {
            // Copies goods[1] with new ids n0 to n9 and numbered names.
            JsonObject copy = goods.get(1).getAsJsonObject().deepCopy();
            copy.addProperty("goodsId", "n" + i);
            copy.addProperty("goodsName", "新人好物" + i);
            goods.add(copy);
        }
        JsonObject tag = new JsonObject();
        tag.addProperty("type", "3");
        tag.addProperty("tagValue", "新人价");
        // Only the original goods[1] gets the new-user price tag, because the copies were taken
        // before it was added.
        goods.get(1).getAsJsonObject().getAsJsonArray("tagList").add(tag);
        MainActivity main = launch(MainActivity.class);
        tap(main, "新人专区");
        NewUserGoodsActivity zone = next(main, NewUserGoodsActivity.class);
        String screen = screenText(zone);
        assertTrue(screen, screen.contains("新人专区") && screen.contains("不锈钢保温杯") && screen.contains("赣南脐橙5斤装"));
        assertFalse(screen.contains("纯棉毛巾三件套"));
        RecyclerView list = zone.findViewById(R.id.list);
        // The ten first-page rows, plus one extra row before and one after them.
        assertEquals(1 + 10 + 1, list.getAdapter().getItemCount());
        scrollToEnd(list);
        // The second page brings two more rows, twelve goods in all.
        assertEquals(1 + 12 + 1, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertTrue(screenText(zone).contains("没有更多数据了"));
        // Back to the top so the tapped row is on screen.
        list.scrollToPosition(0);
        settle();

        tap(zone, "不锈钢保温杯");
        Intent detail = shadowOf(zone).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g2", detail.getStringExtra("GoodsId"));
        // The zone opens the details screen with an empty option string.
        assertEquals("", detail.getStringExtra("showShuXing"));

        // a row that showed the tagged 不锈钢保温杯 is recycled for 赣南脐橙5斤装, which has no new-user tag
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        // Position 1 is bound first, so the tag's background is set before the row is rebound to
        // position 2.
        list.getAdapter().bindViewHolder(row, 1);
        list.getAdapter().bindViewHolder(row, 2);
        assertNull(row.itemView.findViewById(R.id.center_jingxuan_item_zengsong).getBackground());
    }
}
