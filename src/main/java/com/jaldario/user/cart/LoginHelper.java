/*
 * Stores the logged-in user as JSON under the loginInfo preference and works out the login state
 * from it; logout resets that record and clears related app state. saveLoginUser writes the
 * record, getLoginUser reads it back and never returns null, and isLoggedIn relies on that.
 */
package com.jaldario.user.cart;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.jaldario.user.MyApplication;
import com.jaldario.user.bean.UserResponse;
import com.jaldario.user.login.LoginChecker;
import com.jaldario.user.utils.GsonUtils;
import com.jaldario.user.utils.PushAliasUtils;
import com.jaldario.user.utils.SharedPrefsUtils;

public class LoginHelper {

    public static boolean isLoggedIn() {
        UserResponse user = getLoginUser();
        // The login state depends only on a non-empty user id, so a stored record without an id
        // counts as logged out.
        return !TextUtils.isEmpty(user.getUserId());
    }

    /**
     * 读取登录信息
     *
     * @return user 或者 new UserResponse
     */
    public static UserResponse getLoginUser() {
        String string = (String) SharedPrefsUtils.getValue(MyApplication.getInstance(), "loginInfo", "");
        UserResponse user = GsonUtils.fromJson(string, UserResponse.class);
        // A fresh UserResponse stands in when parsing gives null, so callers can call its getters
        // without a null check.
        return user != null ? user : new UserResponse();
    }

    public static void saveLoginUser(UserResponse user) {
        if (user == null) {
            // Stores the same empty string that getLoginUser uses as its default when the key is
            // missing.
            SharedPrefsUtils.putValue(MyApplication.getInstance(), "loginInfo", "");
        } else {
            SharedPrefsUtils.putValue(MyApplication.getInstance(), "loginInfo", GsonUtils.toJson3(user));
        }
    }

    public static void logout(Activity activity) {
        LoginChecker.getInstance().onModeChanged(2);
        saveLoginUser(null);
        // The Activity is used only to reach the notification service; cancelAll removes every
        // notification this app has posted.
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();

        // sharedStore is cleared in place, and then the push alias is reset to empty.
        AppConfig.sharedStore.clear();
        PushAliasUtils.setAlias("");
    }
}
