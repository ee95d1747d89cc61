/*
 * Edits the profile through its three child screens. It checks the stub server's user record after
 * each confirm, and the profile's labels after a pause and resume. The second test checks guards
 * that keep input from being sent: an empty nickname or signature, a sex that was not changed, and
 * the nickname length cap. The @Before method logs in before every test, and confirm buttons are
 * pressed through the toolbar menu.
 */
package com.jaldario.user.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.main.MyFragmentTest;
import com.jaldario.user.ui.my.userinfo.ModifyNickNameActivity;
import com.jaldario.user.ui.my.userinfo.ModifySexActivity;
import com.jaldario.user.ui.my.userinfo.ModifySignatureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.State;

/** J8.2 edit profile: nickname, sex, signature. */
public class MyProfileActivityTest extends AppHarness {

    @Before
    public void loggedIn() {
        login();
    }

    /** Taps the toolbar's menu item, as a person taps 确定. */
    public static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        // Settling after the menu action lets the request started by the confirm finish before the
        // caller checks the toast or the server state.
        settle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editsNicknameSexAndSignature() {
        // The controller is kept so the profile can be paused and resumed once all three edits are
        // done.
        ActivityController<MyProfileActivity> controller = Robolectric.buildActivity(MyProfileActivity.class).setup();
        MyProfileActivity profile = controller.get();
        settle();
        assertEquals("测试用户", text(profile, R.id.tv_activity_my_profile_nick_name));
        // The child screens write to this server-side user object, so its fields are asserted
        // directly after each confirm.
        State.User user = server.state.usersByMobile.get("13800000001");

        click(profile, R.id.ll_activity_my_profile_nick_name);
        ModifyNickNameActivity nick = next(profile, ModifyNickNameActivity.class);
        type(nick, R.id.new_nick_name, "小明");
        menu(nick, R.id.action_confirm);
        assertEquals("修改成功", toast());
        assertTrue(nick.isFinishing());
        assertEquals("小明", user.nickName);

        click(profile, R.id.ll_activity_my_profile_sex);
        ModifySexActivity sex = next(profile, ModifySexActivity.class);
        click(sex, R.id.male);
        menu(sex, R.id.action_confirm);
        // Choosing male is stored as "1" on the server and shown as 男 on the profile.
        assertEquals("1", user.sex);

        click(profile, R.id.ll_activity_my_profile_signature);
        ModifySignatureActivity sign = next(profile, ModifySignatureActivity.class);
        type(sign, R.id.new_signature, "天天向上");
        menu(sign, R.id.action_confirm);
        assertTrue(sign.isFinishing());
        assertEquals("天天向上", user.signature);

        // The profile labels are checked only after a pause and resume, when the profile reloads
        // the edited values.
        controller.pause().resume();
        assertEquals("小明", text(profile, R.id.tv_activity_my_profile_nick_name));
        assertEquals("男", text(profile, R.id.tv_activity_my_profile_sex));
        assertEquals("天天向上", text(profile, R.id.tv_activity_my_profile_signature));
    }

    @Test
    public void emptyOrUnchangedInputIsNotSent() {
        ModifyNickNameActivity nick = launch(ModifyNickNameActivity.class);
        type(nick, R.id.new_nick_name, "");
        menu(nick, R.id.action_confirm);
        assertEquals("昵称不能为空", toast());
        // A rejected input only shows a toast and keeps the screen open.
        assertFalse(nick.isFinishing());

        ModifySignatureActivity sign = launch(ModifySignatureActivity.class);
        type(sign, R.id.new_signature, "");
        menu(sign, R.id.action_confirm);
        assertEquals("签名不能为空", toast());
        assertFalse(sign.isFinishing());

        ModifySexActivity sex = launch(ModifySexActivity.class);
        click(sex, R.id.male);
        menu(sex, R.id.action_confirm);
        // The first confirm already saved male, so picking male again on a new screen counts as
        // unchanged and is refused.
        click(sex = launch(ModifySexActivity.class), R.id.male);
        menu(sex, R.id.action_confirm);
        assertEquals("您暂未修改你的性别", toast());
        assertFalse(sex.isFinishing());

        // the nickname keeps to 16 narrow (8 wide) characters while typing
        nick = launch(ModifyNickNameActivity.class);
        // Ten wide characters are typed and eight are kept, because a cap of 16 narrow units
        // counts each wide character as two.
        type(nick, R.id.new_nick_name, "一二三四五六七八九十");
        assertEquals("一二三四五六七八", text(nick, R.id.new_nick_name));
    }
}
