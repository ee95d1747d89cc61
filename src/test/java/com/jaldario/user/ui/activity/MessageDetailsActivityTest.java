/*
 * Checks the message list by category: the login prompt for guests, the text for an empty
 * category, and paging by 20 with a footer that retries a failed page. ofType builds the launch
 * intent for a category type. footText reads the footer's label and returns "" when the label is
 * hidden. A handler registered with server.on replaces the paging endpoint so that the test can
 * record the requested page numbers and fail each request.
 */
package com.jaldario.user.ui.activity;

import static com.jaldario.user.ui.login.AccountSteps.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.ui.main.MainActivity;
import com.jaldario.user.ui.message.MessageCenterActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.ApiError;

/** J12.2 rules: logged out asks to log in, an empty category, paging by 20 with a failed page retried. */
public class MessageDetailsActivityTest extends AppHarness {

    static Intent ofType(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), MessageDetailsActivity.class).putExtra("type", type);
    }

    /** The footer's text ("" when hidden). */
    static String footText(android.view.View foot) {
        // The footer is a ViewGroup whose first child is the label; reporting a hidden label as ""
        // lets assertions tell hidden from shown.
        android.widget.TextView text = (android.widget.TextView) ((android.view.ViewGroup) foot).getChildAt(0);
        return text.getVisibility() == android.view.View.VISIBLE ? text.getText().toString() : "";
    }

    @Test
    public void loggedOutAsksToLogInThenListsAfterLogin() {
        MessageDetailsActivity later = launch(MessageDetailsActivity.class, ofType(1));
        assertTrue(dialogText().contains("此部分内容需要登录后才能浏览"));
        tapInDialog("稍候再说");
        next(later, MainActivity.class);

        // Built through a controller so that it can be paused and resumed after logging in, and
        // resuming reloads the list.
        ActivityController<MessageDetailsActivity> details = Robolectric.buildActivity(MessageDetailsActivity.class, ofType(5)).setup();
        settle();
        tapInDialog("去登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(details.get()).getNextStartedActivity().getComponent().getClassName());
        login();
        details.pause().resume();
        settle();
        assertTrue(screenText(details.get()).contains("新用户专区上新啦。"));
    }

    @Test
    public void emptyCategorySaysSoAndLongListsPageBy20() {
        login();
        assertTrue(screenText(launch(MessageDetailsActivity.class, ofType(7))).contains("您暂无消息!"));

        JsonArray messages = server.state.seedList("messages");
        // Adds 44 copies of message 3 with distinct titles, enough to fill a first page of 20 and
        // a second page that brings the list to 40.
        for (int i = 1; i <= 44; i++) {
            JsonObject m = messages.get(3).getAsJsonObject().deepCopy();
            m.addProperty("title", "活动" + i);
            messages.add(m);
        }
        MessageDetailsActivity details = launch(MessageDetailsActivity.class, ofType(5));
        ListView list = details.findViewById(R.id.lvw_message_list);
        // The adapter count includes the footer row, hence the minus one; position 20 is that
        // footer.
        assertEquals(20, list.getAdapter().getCount() - 1);
        android.view.View foot = list.getAdapter().getView(20, null, list);
        assertEquals("点击加载更多", footText(foot));
        foot.performClick();
        settle();
        assertEquals(40, list.getAdapter().getCount() - 1);

        java.util.List<String> asked = new java.util.ArrayList<>();
        // From here on every page request fails; the handler records pageNum before throwing.
        server.on("/ssQueryMessageList/1.0/", c -> {
            asked.add(c.str("pageNum"));
            throw ApiError.failed("系统繁忙");
        });
        foot.performClick();
        settle();
        assertEquals("系统繁忙", toast());
        assertEquals("系统繁忙,点击重试", footText(foot));
        foot.performClick();
        settle();
        // Both failed attempts asked for page 3, so a failed load doesn't advance the page and the
        // retry asks for the same one again.
        assertEquals(java.util.Arrays.asList("3", "3"), asked);
        // The 40 rows already loaded stay in place through the failures.
        assertEquals(40, list.getAdapter().getCount() - 1);
    }
}
