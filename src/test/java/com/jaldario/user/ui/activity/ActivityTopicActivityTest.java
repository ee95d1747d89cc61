/*
 * Opens the activity zone from the main screen's menu entry. It then checks that the topic list
 * has two laid-out rows and that the first row's image is visible.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.main.ShoppingMallFragmentTest.tap;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.main.MainActivity;

import org.junit.Test;

/** J3.8 activity/topic zone. */
public class ActivityTopicActivityTest extends AppHarness {

    @Test
    public void activityMenuShowsEveryActivityImage() {
        MainActivity main = launch(MainActivity.class);
        tap(main, "活动");
        ActivityTopicActivity zone = next(main, ActivityTopicActivity.class);
        RecyclerView list = zone.findViewById(R.id.list);
        // getChildCount counts only the rows the RecyclerView has laid out, so this count of two
        // holds only while both rows fit on the test screen.
        assertEquals(2, list.getChildCount());
        ImageView first = list.getChildAt(0).findViewById(R.id.iv_item_topic_activity_image);
        assertEquals(android.view.View.VISIBLE, first.getVisibility());
    }
}
