/*
 * Registers a push alias with JPush by posting every setAlias call to a Handler, which runs it on
 * that Handler's looper. The handler sets the alias, sending the empty string when null was
 * passed, and then installs notification builder 1 with auto-cancel, sound and vibration. The
 * shared callback posts the same alias again after 60 seconds whenever JPush reports code 6002.
 */
package com.jaldario.user.utils;

import android.app.Notification;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;

import java.util.Set;

public class PushAliasUtils {

    private static final int MSG_SET_ALIAS = 900001;
    
    /**
     * Built with the no-arg constructor when the class loads, so this class must first be used on
     * a thread that has a Looper.
     */
    private final static Handler aliasHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    if (msg.obj == null) {
                        JPushInterface.setAlias(MyApplication.getInstance(), "", aliasCallback);
                    } else {
                        JPushInterface.setAlias(MyApplication.getInstance(), (String) msg.obj, aliasCallback);
                    }

                    // The builder is installed again on every alias attempt, including each
                    // delayed retry.
                    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(MyApplication.getInstance());
                    builder.statusBarDrawable = R.mipmap.app_ic_launcher;
                    builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动消失
                    builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;  //设置为铃声与震动都要
                    JPushInterface.setPushNotificationBuilder(1, builder);
                    break;
                default:
                    Log.i("MSG_SET_ALIAS", "Unhandled msg - " + msg.what);
            }
        }
    };

    public static void setAlias(String alias) {
        aliasHandler.sendMessage(aliasHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    private final static TagAliasCallback aliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    break;
                case 6002:
                    // 延迟 60 秒来调用 Handler 设置别名
                    aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                case 6001:
                    break;
                default:
                    // Codes other than 0, 6001 and 6002 only produce an error-level log of the
                    // alias and the code.
                    logs = alias + ",设置别名成功," + code;
                    Log.e("code", logs);
            }
        }

    };
}
