/*
 * Sets up process-wide state at app start: crash reporting, logging, the local database, one
 * shared HTTP client, push and analytics, plus a record of live activities. onCreate runs these
 * steps in a fixed order and publishes the instance and the database helper through static fields
 * that other code reads. Lifecycle callbacks keep a stack of created activities, which
 * getTopActivity and finishAllActivities read.
 */
package com.jaldario.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.jaldario.user.bean.DictEntity;
import com.jaldario.user.bean.UserResponse;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.utils.AppDatabaseHelper;
import com.jaldario.user.utils.ChannelUtils;
import com.jaldario.user.utils.CrashHandler;
import com.jaldario.user.utils.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class MyApplication  extends Application {
    public static final boolean DEBUG = false;
    /**
     * Set in onCreate; getInstance returns null before then.
     */
    private static MyApplication instance;

    /**
     * Filled by the lifecycle callbacks: an activity is pushed when created and removed when
     * destroyed, so the last element is the most recently created activity still alive.
     */
    private static Stack<Activity> activityStack = new Stack<>();// activity栈

    /**
     * Created in onCreate with database file MyApp.db and schema version 6; null until then.
     */
    public static AppDatabaseHelper dbHelper;

    /**
     * The Application object is constructed before onCreate runs, so the social platform keys are
     * registered before any other setup.
     */
    public MyApplication() {
        /* 微信 appID appsecret */
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        /* QQ */
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }
    public static MyApplication getInstance() {
        return instance;
    }

    public static HashMap<String, ArrayList<DictEntity>> dictCache = new HashMap<>();// 单次运行数据字典缓存

    /**
     * Both user accessors delegate to LoginHelper; this class keeps no copy of the user of its
     * own.
     */
    public UserResponse getLoginUser() {
        return LoginHelper.getLoginUser();
    }

    public void setUser(UserResponse user) {
        LoginHelper.saveLoginUser(user);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is assigned first, so code run by the later steps can already call getInstance.
        instance = this;
        // Crash handling is set up before the remaining steps, so it is already in place if any of
        // them throws.
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);//DEBUG
        Logger.setEnabled(DEBUG);
        dbHelper = new AppDatabaseHelper(getApplicationContext(), "MyApp.db", null, 6);
        // Installs the shared client, so it must come before any request made through OkHttpUtils.
        initOkHttp();
        initJPush();
        initUmeng();
        registerActivityCallbacks();
    }

    private void initJPush() {
        //正式版时，关闭调试信息
        JPushInterface.setDebugMode(DEBUG);
        JPushInterface.init(this);
    }

    private void initUmeng() {
        String channelName = ChannelUtils.getChannel(this);
        // An empty channel from ChannelUtils falls back to a fixed default name, so analytics
        // always receives a channel.
        if (TextUtils.isEmpty(channelName)) channelName = "guanfang";
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APP_KEY", channelName));
    }
    /**
     * Builds the single OkHttpClient handed to OkHttpUtils, with persistent cookies, body-level
     * logging through Logger.error, 15-second connect and read timeouts and no proxy.
     */
    public void initOkHttp() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.error(message);
            }
        }).setLevel(HttpLoggingInterceptor.Level.BODY);
        // Cookies go to a persistent store tied to this context, so they outlive the process.
        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(this));
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .addInterceptor(loggingInterceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        //关闭http代理，若抓包，可打开代理。
        builder.proxy(Proxy.NO_PROXY);
        // Setting for runs and tests: -Djaldario.server=http://127.0.0.1:PORT sends every request,
        // whatever host the code names, to that server (the backend replacement in stubs/server).
        builder.addInterceptor(chain -> {
            // The property is read on every request, so setting or clearing it later changes
            // routing without rebuilding the client.
            String server = System.getProperty("jaldario.server");
            if (server == null) return chain.proceed(chain.request());
            okhttp3.HttpUrl to = okhttp3.HttpUrl.get(server);
            // Only scheme, host and port are swapped, and path, query and headers stay as they
            // were. For example, a request for /a?b=1 on any host goes to /a?b=1 on the configured
            // server.
            okhttp3.HttpUrl url = chain.request().url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        });
        OkHttpUtils.initClient(builder.build());
    }

    private void registerActivityCallbacks() {
        // Only creation and destruction are tracked; the other callbacks are empty.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                activityStack.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }
        });
    }

    public static Activity getTopActivity() {
        // Stack extends Vector, so lastElement throws NoSuchElementException when no activity is
        // on the stack.
        Activity activity = activityStack.lastElement();
        return activity;
    }

    /**
     * Each activity is only asked to finish here; it leaves the stack later, when
     * onActivityDestroyed runs for it.
     */
    public static void finishAllActivities() {
        for (Activity activity :
                activityStack) {
            activity.finish();
        }
    }




    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes from secondary dex files
        // can be loaded by the setup code.
        MultiDex.install(this);
    }
}
