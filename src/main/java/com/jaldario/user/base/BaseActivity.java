/*
 * Base activity that the app's screens extend. It sets up orientation, toolbar and status bar, and
 * makes sure the shared dictionary cache is filled, first from the local get_dicts table and then
 * from the server. It handles the responses this class's own requests produce through
 * handleResponse: login, app update check, dictionary download and dictionary version check. On
 * the main screen it runs a one-shot location fix into the shared AppConfig points, the
 * historys_city table and a LOCATION_BROADCAST intent. The update flow goes through
 * checkAppUpdate, handleResponse, showUpdateDialog, downloadApk and onRequestPermissionsResult, in
 * that order.
 */
package com.jaldario.user.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.MyApplication;
import com.jaldario.user.PopupHelper;
import com.jaldario.user.R;
import com.jaldario.user.bean.DictEntity;
import com.jaldario.user.bean.MyPointEntity;
import com.jaldario.user.bean.UserResponse;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.download.ApkDownloadTask;
import com.jaldario.user.login.LoginChecker;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.ui.main.MainActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.FullWidthPopupWindow;
import com.jaldario.user.utils.GsonUtils;
import com.jaldario.user.utils.IpUtils;
import com.jaldario.user.utils.Logger;
import com.jaldario.user.utils.PushAliasUtils;
import com.jaldario.user.utils.SharedPrefsUtils;
import com.jaldario.user.utils.StatusBarUtil;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends SwipeBackActivity {
    /**
     * Reference to this activity, used inside anonymous callbacks where "this" would mean the
     * callback object.
     */
    public BaseActivity activity;
    private Toolbar toolbar;
    private TextView locationView;
    /**
     * Created once in startLocation and reused on later calls; onDestroy tears it down if still
     * set.
     */
    private AMapLocationClient locationClient;
    /**
     * Holds the update dialog, so showUpdateDialog does not stack a second copy and
     * dispatchTouchEvent can block touches while it is open.
     */
    private FullWidthPopupWindow loadingDialog;
    private boolean forceUpdate=false;
    /**
     * Set by the update response; onRequestPermissionsResult downloads this stored path after the
     * storage permission is granted.
     */
    private String apkPath;
    private String versionName;
    private String updateRemark;
    private String updateTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass is locked to portrait here.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity = this;
        View topLayout = findViewById(R.id.top_layout);
        // topLayout is only found if a layout is already set at this point; when found on Lollipop
        // or later it is shown and the status bar made translucent.
        if (topLayout != null && Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.LOLLIPOP) {
            topLayout.setVisibility(View.VISIBLE);
            StatusBarUtil.setTranslucentStatus(this);
        }
        // The dictionary cache lives in the application object, so the activity that finds it
        // empty fills it and later activities skip loading.
        if (MyApplication.dictCache == null || MyApplication.dictCache.size() == 0) {
            loadDicts();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                MyApplication.getTopActivity().finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Rebuilds the cache from get_dicts, where each row keeps a dictionary id and its entries as a
     * JSON array string; the finally block falls back to a server request whenever the cache is
     * still empty afterwards, including when the table has no rows.
     */
    private void loadDicts() {
        SQLiteDatabase db = MyApplication.dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(" select id, name from get_dicts ", new String[]{});

        try {
            if (MyApplication.dictCache == null) {
                MyApplication.dictCache = new HashMap<>();
            }

            if (MyApplication.dictCache.size() == 0) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(1);
                    // Gson needs a TypeToken subclass to keep the generic ArrayList<DictEntity>
                    // type at runtime.
                    Type type = new TypeToken<ArrayList<DictEntity>>() {
                    }.getType();
                    ArrayList<DictEntity> entities = new Gson().fromJson(name, type);
                    MyApplication.dictCache.put(cursor.getString(0), entities);
                }

                // The cursor and database are closed here only when the loop ran; the catch closes
                // them on a parse or read error.
                cursor.close();
                db.close();

            }
        } catch (Exception e) {
            cursor.close();
            db.close();

        } finally {
            //判断数据表字典数据缓存是否正常
            if (MyApplication.dictCache == null || MyApplication.dictCache.size() == 0) {
                //如果字典数据未正常缓存，请求字典数据
                requestDicts();
            }
        }
    }



    /**
     * The reply is routed back to handleResponse under "/bmsGetDicts/1.1/", which rewrites both
     * get_dicts and the in-memory cache.
     */
    public void requestDicts() {
        Map<String, Object> params = new HashMap<>();
        ApiClient.dismissLoadingDialog();
        ApiClient.request(this, "/bmsGetDicts/1.1/", 1, params);
    }

    /**
     * Single callback for every request this class sends; it branches on result.url, so a new
     * request needs both a matching URL string here and its own branch.
     */
    public void handleResponse(ApiClient.Result result) {
        if (result == null) {
            UiUtil.showToast(this, "数据请求失败，请稍后再试!");
            return;
        }

        // A non-zero status only shows the server message for login; the other requests fail
        // without a message.
        if (result.status != 0) {
            if (result.url.equals("/usLogin/1.0/")){
                UiUtil.showToast(this, result.msg);
            }
        } else {
            if (result.url.equals("/usLogin/1.0/")) {
                // Order matters: the user has to be stored before PushAliasUtils reads its id for
                // the push alias.
                LoginChecker.getInstance().onModeChanged(1);
                UserResponse userResponse = GsonUtils.fromJson(result.data, UserResponse.class);
                MyApplication.getInstance().setUser(userResponse);
                PushAliasUtils.setAlias(userResponse.getUserId());
            } else if (result.url.equals("https://update.service.example/apk/getApk?type=0")) {
                Map<String, ?> param = result.params;
                // canshowToast was placed in the request params by checkAppUpdate and comes back
                // unchanged through result.params, so only a check the user started shows the
                // "already latest" toast.
                boolean showToast = Boolean.parseBoolean(param.get("canshowToast").toString());
                if (result.status == 0) {
                    try {
                        JSONObject obj = new JSONObject(result.data);
                        // The download path joins two response fields with a slash, for example
                        // "files" and "app.apk" give "files/app.apk".
                        apkPath = obj.optString("filePath") + "/" + obj.optString("appUrl");
                        updateRemark=obj.optString("remark")+"\n";
                        // isOld equal to 1 makes the update forced, meaning the dialog is shown
                        // without the dismiss option.
                        forceUpdate = obj.optInt("isOld") == 1;
                        String versionId = obj.optString("versionId");
                        // A missing versionId ends the check silently; otherwise a local version
                        // equal to or newer than versionId clears forceUpdate, and an older one
                        // shows the dialog titled "V " plus versionId.
                        if (TextUtils.isEmpty(versionId)) return;

                        //检查版本
                        if (compareVersions(IpUtils.getVersionName(activity), versionId) >= 0) {
                            forceUpdate=false;
                            if (showToast)
                            ToastUtil.showShortToast("当前版本已经是最新版本了!");
                        } else {
                            updateTitle="发现新版本";
                            String newVersionName="V "+versionId;
                            showUpdateDialog(forceUpdate,newVersionName,updateTitle,updateRemark,apkPath);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (Exception e){
                        // Any non-JSON failure still shows the dialog, with a name made from the
                        // local version by adding one to its last character, e.g. "1.2.3" becomes
                        // "V 1.2.4"; a last character that is not a digit throws again from here.
                        updateTitle="发现新版本";
                        versionName="V "+IpUtils.getVersionName(activity);
                        int vc=Integer.parseInt(versionName.substring(versionName.length()-1))+1;
                        versionName=versionName.substring(0,versionName.length()-1)+vc;
                        showUpdateDialog(forceUpdate,versionName,updateTitle,updateRemark,apkPath);
                    }
                } else {
                    forceUpdate=false;
                    if (showToast)
                    ToastUtil.showShortToast("当前版本已经是最新版本了!");
                }
            } else if (result.url.equals("/bmsGetDicts/1.1/")) {
                // Replaces the whole table: every row is deleted, then each top-level key of the
                // response is written as a row and put into the cache.
                try {
                    JSONObject obj = new JSONObject(result.data);
                    Iterator<String> it = obj.keys();
                    SQLiteDatabase db = MyApplication.dbHelper.getWritableDatabase();
                    db.execSQL("delete from get_dicts");
                    ArrayList<DictEntity> entities = null;
                    while (it.hasNext()) {
                        String key = it.next();

                        try {
                            Type type = new TypeToken<ArrayList<DictEntity>>() {
                            }.getType();
                            // A value that does not parse as a DictEntity list is cached as an
                            // empty list, yet its raw text is still stored in the table.
                            entities = new Gson().fromJson(String.valueOf(obj.get(key)), type);

                        } catch (Exception e) {
                            entities = new ArrayList<>();
                        } finally {
                            // Writing in finally keeps the cache and the table in step for every
                            // key, whether it parsed or not.
                            MyApplication.dictCache.put(key, entities);
                            db.execSQL("insert into get_dicts(id,name) values(?,?)", new Object[]{key, String.valueOf(obj.get(key))});
                        }
                    }

                    db.close();

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {

                }

            }else  if (result.url.equals("/bmsGetDictVersion/1.0/")){

                // The stored dictionary version is compared with the server's: on the first run it
                // is only saved, and after that a different value saves the new one and downloads
                // the dictionaries again.
                if (result.status==0){
                    Logger.error("version---", result.data);
                    String dictVersion= (String) SharedPrefsUtils.getValue(this,"GET_DICTS_VERSION","");

                    if (!TextUtils.isEmpty(dictVersion)){
                        if (!result.data.equals(dictVersion)){
                            SharedPrefsUtils.putValue(this,"GET_DICTS_VERSION",result.data);
                            requestDicts();
                        }
                    }else{
                        SharedPrefsUtils.putValue(this,"GET_DICTS_VERSION",result.data);
                    }
                }
            }
        }
    }

    /**
     * Compares dotted versions part by part, and a missing part counts as "0". Parts that are both
     * digits are compared as BigInteger, others as strings. Examples: "1.10" against "1.9" gives a
     * positive result, since 10 > 9, and "1.0" against "1" gives 0.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            int r = p.matches("\\d+") && q.matches("\\d+")
                    ? new BigInteger(p).compareTo(new BigInteger(q)) : p.compareTo(q);
            if (r != 0) return r;
        }
        return 0;
    }

    /**
     * Does nothing when logged in; otherwise choice 1 opens the login screen, and any other choice
     * closes the current screen unless it is MainActivity.
     */
    public void promptLogin(String message){
        if (!LoginHelper.isLoggedIn()){//未登录
            PopupHelper.showConfirmDialog(this, "登录提示", message, "去登录", "稍候再说", null, new PopupHelper.DialogCallback() {
                @Override
                public void onResult(int which, Object entity) {
                    if (which == 1) {
                        startActivity(new Intent(activity, LoginActivity.class));
                    } else {
                        if(activity.getClass()!= MainActivity.class)
                            finish();
                    }
                }
            });
        }
    }

    /**
     * The toolbar is looked up right after inflation, so subclasses that set their layout through
     * this method get it as the action bar with an empty title.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("");
        if(toolbar!=null)
            setSupportActionBar(toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
        // Location only starts on the main screen, only while no fix is held, and only while
        // flagEnabled is on, which a permission error clears.
        if (AppConfig.myPointCurrent == null &&
                this.getClass() == MainActivity.class && AppConfig.flagEnabled) {
            startLocation();
        }

    }

    /**
     * Makes a one-shot, high-accuracy request; the listener ignores any result that arrives after
     * AppConfig.myPointCurrent has been set.
     */
    public void startLocation() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(activity);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();

            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (AppConfig.myPointCurrent != null)
                        return;

                    if (aMapLocation != null) {
                        // The location label is looked up on each callback, so screens without
                        // R.id.home_location skip the label updates.
                        locationView = (TextView) findViewById(R.id.home_location);

                        if (aMapLocation.getErrorCode() == 0) {

                            MyPointEntity myPoint = new MyPointEntity(
                                    aMapLocation.getLatitude(),
                                    aMapLocation.getLongitude(),
                                    aMapLocation.getAddress(),
                                    aMapLocation.getStreet());
                            myPoint.setCityName(aMapLocation.getCity());
                            myPoint.setProvince(aMapLocation.getProvince());
                            myPoint.setAreaCode(aMapLocation.getAdCode());
                            // The city code is the first four characters of the area code followed
                            // by eight zeros, e.g. "110105" gives "110100000000"; an area code
                            // shorter than four characters makes substring throw.
                            myPoint.setCityCode(aMapLocation.getAdCode().substring(0, 4) + "00000000");
                            // myPointCurrent is set before any branch, so later callbacks and
                            // later onResume calls stop here.
                            AppConfig.myPointCurrent = myPoint;
                            //缓存起来,这里只做缓存记录
                            if (AppConfig.myPointPrevious==null)AppConfig.myPointPrevious=new MyPointEntity();
                            AppConfig.myPointPrevious.setLatitude(aMapLocation.getLatitude());
                            AppConfig.myPointPrevious.setLongitude(aMapLocation.getLongitude());

                            //判断是否切换
                            Boolean cityChanged = PopupHelper.isCityChanged(AppConfig.myPointCurrent.getCityCode());
                            // When isCityChanged is true, the fix is saved as the previous point,
                            // written to city history, broadcast, and the client destroyed without
                            // asking; otherwise the user is asked whether to switch.
                            if (cityChanged) {
                                AppConfig.myPointPrevious = new MyPointEntity(
                                        aMapLocation.getLatitude(),
                                        aMapLocation.getLongitude(),
                                        aMapLocation.getAddress(),
                                        aMapLocation.getStreet());
                                AppConfig.myPointPrevious.setCityCode(AppConfig.myPointCurrent.getCityCode());
                                AppConfig.myPointPrevious.setCityName(aMapLocation.getCity());

                                //数据库操作
                                MyApplication.dbHelper.getWritableDatabase().execSQL(
                                        "delete from historys_city where city_id=?", new Object[]{AppConfig.myPointCurrent.getCityCode()});
                                // The city row is deleted first so the insert leaves a single
                                // history row for this city code.
                                MyApplication.dbHelper.getWritableDatabase().execSQL(
                                        " insert into historys_city(city_id,city_name,province_id,longitude,latitude,hot_city,city_jp,city_letter) values(?,?,?,?,?,?,?,?) ",
                                        new Object[]{
                                                AppConfig.myPointCurrent.getCityCode(),
                                                aMapLocation.getCity(),
                                                "",
                                                AppConfig.myPointPrevious.getLongitude(),
                                                AppConfig.myPointPrevious.getLatitude(),
                                                "",
                                                "",
                                                ""
                                        });

                        //发送一个定位成功的广播
                                sendLocationBroadcast();

                                //主动销毁
                                locationClient.onDestroy();
                                // Clearing the field makes the next startLocation call build a new
                                // client instead of using the destroyed one.
                                locationClient=null;

                            } else {
                                // The broadcast goes out whether the user confirms or cancels;
                                // only confirming copies the current city into myPointPrevious and
                                // the history table.
                                PopupHelper.showConfirmDialog(activity, "提示", "您定位在" + AppConfig.myPointCurrent.getCityName() + ",是否切换?", "确定", "取消", "", new PopupHelper.DialogCallback() {
                                    @Override
                                    public void onResult(int which, Object entity) {
                                        if (which == 1) {
                                            //点击确定后,先缓存起来
                                            AppConfig.myPointPrevious.setCityCode(AppConfig.myPointCurrent.getCityCode());
                                            AppConfig.myPointPrevious.setCityName(AppConfig.myPointCurrent.getCityName());
                                            AppConfig.myPointPrevious.setLongitude(AppConfig.myPointCurrent.getLongitude());
                                            AppConfig.myPointPrevious.setLatitude(AppConfig.myPointCurrent.getLatitude());

                                            //数据库操作
                                            MyApplication.dbHelper.getWritableDatabase().execSQL(
                                                    "delete from historys_city where city_id=?", new Object[]{AppConfig.myPointCurrent.getCityCode()});
                                            MyApplication.dbHelper.getWritableDatabase().execSQL(
                                                    " insert into historys_city(city_id,city_name,province_id,longitude,latitude,hot_city,city_jp,city_letter) values(?,?,?,?,?,?,?,?) ",
                                                    new Object[]{
                                                            AppConfig.myPointPrevious.getCityCode(),
                                                            AppConfig.myPointPrevious.getCityName(),
                                                            "",
                                                            AppConfig.myPointPrevious.getLongitude(),
                                                            AppConfig.myPointPrevious.getLatitude(),
                                                            "",
                                                            "",
                                                            ""
                                                    });

                                            if (locationView!=null && AppConfig.myPointPrevious!=null)
                                            locationView.setText(AppConfig.myPointPrevious.getCityName());
                                        }
                                        sendLocationBroadcast();
                                    }
                                });

                            }

                            // Runs right after a dialog opens, before the user answers, so the
                            // label shows whatever city myPointPrevious already held.
                            if (locationView!=null && AppConfig.myPointPrevious!=null)
                            locationView.setText(AppConfig.myPointPrevious.getCityName());

                            Log.e("AmapSuccess", aMapLocation.getAddress());

                        } else {
                            //定位失败
                            if (AppConfig.myPointPrevious == null) {
                                // A zero-coordinate placeholder with an empty city code means
                                // readers of myPointPrevious get a non-null point after a failed
                                // fix.
                                AppConfig.myPointPrevious = new MyPointEntity(0.0, 0.0);
                                AppConfig.myPointPrevious.setCityCode("");
                            }
                            // The permission case turns off flagEnabled, so onResume stops
                            // retrying until something else sets it again.
                            if (aMapLocation.getErrorCode()==12){//定位权限未开启
                                AppConfig.flagEnabled=false;
                                UiUtil.showToast(activity,"定位权限未开启,请到设置中开启定位权限!");
                                if (locationView != null)
                                    locationView.setText("定位失败");
                            }else{
                                //定位失败
                                Log.e("AmapErr", "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
                                if (locationView != null)
                                    locationView.setText("定位失败");
                            }

                        }
                    }
                }
            });
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
        }
        locationClient.startLocation();
    }

    /**
     * Receivers listen for the "LOCATION_BROADCAST" action; myPointPrevious must be non-null here,
     * which both callers ensure before calling.
     */
    private void sendLocationBroadcast() {
        Intent intent = new Intent();
        intent.putExtra("data",1);
        intent.setAction("LOCATION_BROADCAST");
        sendBroadcast(intent);
        Log.e("SendLocationBroadcast",""+ AppConfig.myPointPrevious.getLatitude()+"  "+AppConfig.myPointPrevious.getLongitude());
    }

    //登录接口
    public void login(String username, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", username);
        params.put("userPwd", password);
        // The reply comes back to handleResponse under "/usLogin/1.0/", which stores the user and
        // sets the push alias.
        ApiClient.request(this, "/usLogin/1.0/", 1, params);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Any loading dialog from ApiClient is dismissed when the screen leaves the foreground, so
        // it does not stay above the next one.
        ApiClient.dismissLoadingDialog();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = getCurrentFocus();
            if (view != null && view.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * 设置窗口透明度
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;//0.0-1.0
        // Full opacity clears the dim flag; any other value turns it on, so the given alpha
        // darkens what lies behind the window.
        if (lp.alpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    public  void checkAppUpdate(boolean canshowToast) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "0");
        params.put("canshowToast", canshowToast);
        // Turns off the loading dialog for the update request, so the background check does not
        // block the screen.
        ApiClient.loadingEnabled = false;
        ApiClient.request(this, "https://update.service.example/apk/getApk?type=0", 0, params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Returning false swallows every touch while the update dialog is open, so the screen
        // underneath cannot be used.
        if (loadingDialog!=null && loadingDialog.isShowing()){
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 显示下载对话框
     */
    protected void showUpdateDialog(boolean forceUpdate, String versionName, String updateTitle, String updateRemark,final String apkPath) {
        // The server remark and a fixed string resource are joined as HTML, with a line break
        // between them.
        Spanned spanned = Html.fromHtml(updateRemark + "<br>" + getString(R.string.force_download));

        if (forceUpdate) {
            // Both branches show the dialog only if none is open; they differ in the boolean
            // passed to PopupHelper, false for a forced update and true otherwise.
            if (loadingDialog ==null||!loadingDialog.isShowing()){
                loadingDialog=PopupHelper.showUpdateDialog(this, versionName, updateTitle, spanned, "", "", apkPath, false,new PopupHelper.DialogCallback() {
                    @Override
                    public void onResult(int which, Object entity) {
                        if (which == 1){
                            String path=(String)entity;
                            downloadApk(path);
                        }
                    }
                });
            }
        } else {
            if (loadingDialog ==null||!loadingDialog.isShowing()){
                loadingDialog=PopupHelper.showUpdateDialog(this, versionName, updateTitle, spanned, "", "", apkPath, true,new PopupHelper.DialogCallback() {
                    @Override
                    public void onResult(int which, Object entity) {
                        if (which == 1) {
                            String path = (String) entity;
                            downloadApk(path);
                        }
                    }
                });
            }

        }
    }

    private void downloadApk(String path) {
        //没有权限申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6 and later the download waits for storage permission; request code 1009
            // brings the answer to onRequestPermissionsResult.
            if (activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                new ApkDownloadTask(activity).execute(path);
            } else {
                activity.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1009);

            }
        } else {
            new ApkDownloadTask(activity).execute(path);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1009){
            // After a grant, the download uses the apkPath field from the last update response,
            // not the path the dialog returned.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 1009){ //有权限
                new ApkDownloadTask(activity).execute(apkPath);
            }else{
                ToastUtil.showShortToast("权限已拒绝");
            }
        }else{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onKillProcess(this);
        // Cancels pending HTTP requests tagged with this class's name, so replies do not reach a
        // destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this.getClass().getName());
        Log.e("cancelTag", this.getClass().getName());
        if (locationClient!=null)
        locationClient.onDestroy();
        // Dismissing the update dialog here stops it from outliving the activity's window.
        if (loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
            loadingDialog=null;
        }
    }


}
