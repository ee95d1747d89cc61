/*
 * Runs the launch screen: init reads the current version name and the value stored under
 * "isFirstOpen" and starts a dictionary version check. On a mismatch it wipes dictionary rows,
 * caches and saved login fields on a background thread; on a match it restores login mode, push
 * alias and last city. Permissions are requested next, and either permission handler starts a
 * countdown that ends, like a tap on the jump label, in GuideActivity on a mismatch or
 * MainActivity otherwise. A tap on the ad cancels the countdown and opens MainActivity with type
 * 0. savedScreenInfo keeps its init-time value, so the background write does not change the
 * destination.
 */
package com.jaldario.user.ui.login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.MyApplication;
import com.jaldario.user.PopupHelper;
import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.bean.DictEntity;
import com.jaldario.user.bean.UserResponse;
import com.jaldario.user.mode.ModeManager;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.permission.PermissionRequest;
import com.jaldario.user.permission.annotation.PermissionDeny;
import com.jaldario.user.permission.annotation.PermissionLimit;
import com.jaldario.user.permission.annotation.PermissionRequire;
import com.jaldario.user.ui.main.MainActivity;
import com.jaldario.user.utils.CacheUtils;
import com.jaldario.user.utils.Logger;
import com.jaldario.user.utils.PushAliasUtils;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.SharedPrefsUtils;
import com.jaldario.user.utils.ThreadPoolUtil;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 开屏
 */
public class SplashActivity extends BaseActivity {

    /**
     * Used both for the permission request and in the annotations on the granted and denied
     * handlers below; the values must stay equal.
     */
    private static final int REQUEST_CODE_PERMISSION = 111;
    @Bind(R.id.iv_activity_splash_ad)
    ImageView ivAd;
    @Bind(R.id.tv_activity_splash_jump)
    TextView tvJump;
    /**
     * Remaining display time in milliseconds; each tick subtracts 1000 and nothing resets it, so a
     * second startCountDown continues from whatever is left.
     */
    private long countdownMillis = 3000L;
    private CountDownTimer countDownTimer;

    /**
     * Compared with savedScreenInfo to tell whether this is the first launch of this version.
     */
    private String versionName;

    /**
     * Server version held until loadDicts has written every dictionary row and can store it.
     */
    private String dictVersion;



    private final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Version name stored by the last reset, or "1" when nothing is stored, so a fresh install
     * counts as a mismatch unless the version name is itself "1".
     */
    private String savedScreenInfo;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    public void init() {
        // versionName and savedScreenInfo must be read before handleFirstOpen and jumpToNext
        // compare them.
        super.init();
        setSwipeBackEnable(false);
        versionName = ScreenUtils.getVersionName(MyApplication.getTopActivity());
        savedScreenInfo = (String) SharedPrefsUtils.getValue(this, "isFirstOpen", "1");

        checkDictVersion();

        handleFirstOpen();
        setupAdView();
        requestPermissions();
    }

    private void setupAdView() {
        ivAd.setImageResource(R.mipmap.splash_ad);
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling stops onFinish from calling jumpToNext and opening a second screen
                // after this one.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // 处理广告点击事件
                Bundle b = new Bundle();
                // MainActivity opens BuyVIPActivity when it finds type 0 in its extras.
                b.putInt("type", 0);
                UiUtil.startActivity(context, MainActivity.class, b);
                finish();
            }
        });
    }

    /**
     * 处理第一次打开应用的逻辑
     */
    public void handleFirstOpen() {

        // A mismatch means a fresh install or a changed version name; the reset touches the
        // database and cache files, so it runs on the thread pool.
        if (!savedScreenInfo.equals(versionName)) {
            ThreadPoolUtil.execute(new Runnable() {
                @Override
                public void run() {
                    SQLiteDatabase db = MyApplication.dbHelper.getReadableDatabase();
                    // Empties the dictionary table so rows from the old version are not read.
                    db.execSQL("delete from get_dicts");
                    db.close();

                    // Storing the version makes later launches take the else branch;
                    // savedScreenInfo still holds the old value for this run.
                    SharedPrefsUtils.putValue(context, "isFirstOpen", versionName);
                    CacheUtils.clearAllCache(context);
                    CacheUtils.cleanInternalCache(context);
                    // Removes the saved login record, phone and password, so the user must sign in
                    // again after the version change.
                    SharedPrefsUtils.removeString(context, "mxd_logInfo", "loginInfo");
                    SharedPrefsUtils.removeString(context, "mxd_logInfo", "currentPhone");
                    SharedPrefsUtils.removeString(context, "mxd_logInfo", "currentPassword");
                }
            });
        } else {
            try {
                // If getLoginUser returns null, the NullPointerException from getUserId lands in
                // the catch below and mode, alias and city are skipped.
                UserResponse loginUser = LoginHelper.getLoginUser();
                if (!TextUtils.isEmpty(loginUser.getUserId())) {
                    // Mode 1 with the user id as push alias for a signed-in user; mode 2 with an
                    // empty alias otherwise.
                    ModeManager.getInstance().onModeChanged(1);
                    // 设置推送别名
                    PushAliasUtils.setAlias(loginUser.getUserId());
                } else {
                    ModeManager.getInstance().onModeChanged(2);
                    // 设置推送别名
                    PushAliasUtils.setAlias("");
                }

                PopupHelper.loadLastCity();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Lets the user skip the countdown; the timer is not cancelled here, but onDestroy cancels
        // it once finish takes effect.
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToNext();
            }
        });
    }

    private void startCountDown() {
        // Worked example: with 3000 ms left the timer runs 3500 ms with 1000 ms ticks; about three
        // ticks take countdownMillis to 2000, 1000 and 0, showing 2, 1 and 0, and the extra 500 ms
        // leaves room before onFinish.
        countDownTimer = new CountDownTimer(countdownMillis + 500, 1000) {
            public void onTick(long millisUntilFinished) {
                countdownMillis -= 1000;
                // Keeps a negative count off the label if an extra tick fires.
                if (countdownMillis >= 0)
                    tvJump.setText(countdownMillis / 1000 + " 跳转");
                Logger.error("time", millisUntilFinished + "");
            }

            public void onFinish() {
                jumpToNext();
            }
        };
        countDownTimer.start();
    }

    private void jumpToNext() {

        // Uses the init-time value, so the first launch of a version reaches the guide even though
        // the background task has already stored the new version.
        if (!savedScreenInfo.equals(versionName)) {
            UiUtil.startActivity(context, GuideActivity.class);
        } else {
            UiUtil.startActivity(context, MainActivity.class);
        }
        // Finishing removes the splash from the back stack and leads to onDestroy, which cancels
        // the timer.
        finish();
    }


    /**
     * Reloads dicts when no version is stored or the server returns a different one. The new
     * version is saved once loadDicts has stored the dicts.
     */
    private void checkDictVersion() {
        // Sent with no parameters and only onSuccess is handled, so nothing here runs when the
        // request fails.
        HttpUtil.post(this, "/bmsGetDictVersion/1.0/", null, new ResponseCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // An empty stored version and a differing one take the same path, remembering the
                // new version and loading the dictionaries; an equal one does nothing.
                String veraion = (String) SharedPrefsUtils.getValue(context, "GET_DICTS_VERSION", "");
                if (!TextUtils.isEmpty(veraion)) {
                    if (!veraion.equals(result)) {
                        Logger.error("字典新版本：", result);
                        dictVersion = result;
                        loadDicts();
                    }
                } else {
                    Logger.error("字典新版本：", result);
                    dictVersion = result;
                    loadDicts();
                }
            }
        });
    }

    private void loadDicts() {
        // Each top-level key of the response is one dictionary; its value is parsed into
        // DictEntity items for the in-memory cache and also stored as raw JSON text in get_dicts.
        HttpUtil.post(context, "/bmsGetDicts/1.1/", null, new ResponseCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Logger.error("最新字典", result);
                try {
                    JSONObject json = new JSONObject(result);
                    Iterator<String> keys = json.keys();
                    SQLiteDatabase db = MyApplication.dbHelper.getWritableDatabase();
                    // Rows are cleared and reinserted without a transaction, so an exception part
                    // way leaves only the rows written so far and the version unsaved, and the
                    // next check reloads.
                    db.execSQL("delete from get_dicts");
                    ArrayList<DictEntity> bddb = null;
                    while (keys.hasNext()) {
                        String key = keys.next();
                        try {
                            // Example: for {"a":[...],"b":"x"} key a gets its parsed list, while b
                            // fails to parse as a list and gets an empty one; both still get a row
                            // with their raw text.
                            bddb = new Gson().fromJson(String.valueOf(json.get(key)), new TypeToken<ArrayList<DictEntity>>() {
                            }.getType());
                        } catch (Exception e) {
                            bddb = new ArrayList<DictEntity>();
                        } finally {
                            // Runs for every key whether or not parsing succeeded, so a key is not
                            // left out because its value did not parse.
                            MyApplication.dictCache.put(key, bddb);
                            db.execSQL("insert into get_dicts(id,name) values(?,?)",
                                    new Object[]{key, String.valueOf(json.get(key))});
                        }
                    }
                    db.close();
                    // Saved only after every row was inserted, so a stored version matches a
                    // complete table.
                    SharedPrefsUtils.putValue(context, "GET_DICTS_VERSION", dictVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void requestPermissions() {
        // setRequesting is called with true before the request and with false in both result
        // handlers below.
        PermissionRequest.setRequesting(true, this, permissions);
        PermissionRequest.forActivity(this).withRequestCode(REQUEST_CODE_PERMISSION).withPermissions(permissions).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system result on to PermissionRequest together with this activity, which
        // carries the annotated handlers.
        PermissionRequest.handleResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The countdown starts only from this handler and the denied one, so the splash stays up while
     * the system prompt is open.
     */
    @PermissionRequire(code = REQUEST_CODE_PERMISSION)
    public void onPermissionGranted() {

        PermissionRequest.setRequesting(false, this, permissions);

        startCountDown();
    }

    /**
     * Tagged for both the deny and limit annotations; the user is warned by toast and the app
     * still moves on to the countdown.
     */
    @PermissionDeny(level = REQUEST_CODE_PERMISSION)
    @PermissionLimit(type = REQUEST_CODE_PERMISSION)
    public void onPermissionDenied() {

        ToastUtil.showShortToast("未全部授权，部分功能可能无法正常运行");
        startCountDown();
        PermissionRequest.setRequesting(false, this, permissions);

    }


    /**
     * setCancelable(false) means back or an outside tap cannot dismiss the dialog, so the user
     * must pick Cancel, which does nothing more, or Settings.
     */
    public void showPermissionSettingsDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"->\"权限\"->打开所需权限。");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }


    public void openAppSettings() {
        // Opens this app's system details page; the result comes back in onActivityResult, which
        // asks for permissions again.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result, including return from the settings page, re-runs the request, so
        // each return can reach a handler and start another countdown.
        requestPermissions();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from opening another screen after the splash is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
