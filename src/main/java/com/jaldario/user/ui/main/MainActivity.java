/*
 * Hosts five pages in a ViewPager switched through the RadioGroup, with currentTabId remembering
 * the last accepted tab so a refused cart tab can be undone. onCreate binds views, opens
 * BuyVIPActivity when the launch extras carry type 0, builds the tabs and calls checkAppUpdate.
 * Every onResume compares the server dictionary version with the stored one and reloads the
 * dictionaries when they differ. The cart tab needs a signed-in user, a second back press within
 * two seconds closes every activity, and a new intent with login_status 404 signs the user out and
 * prompts for login.
 */
package com.jaldario.user.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.adapter.FragmentsPagerAdapter;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.DictEntity;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.ui.mining.view.BuyVIPActivity;
import com.jaldario.user.utils.DialogUtils;
import com.jaldario.user.utils.Logger;
import com.jaldario.user.utils.SharedPrefsUtils;
import com.jaldario.user.utils.StatusBarUtil;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 主界面
 * <p>
 * {@link R.layout#activity_main}
 */

public class MainActivity extends BaseActivity {

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet, so the first press
     * always shows it.
     */
    private long lastBackPressTime = 0;
    /**
     * Kept so repeated 404 intents do not stack a new dialog over one that is still showing.
     */
    private Dialog loginDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so the ids exist in the view tree, and precede
        // initTabs, which uses tab and vp.
        ButterKnife.bind(this);

        setSwipeBackEnable(false);

        handleIntentExtras();

        initTabs();

        checkAppUpdate(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //    当app在后台运行时，重新进入app时，也会调用到这个方法，此时重新检测字典表
        checkDictVersion();

    }

    private void handleIntentExtras() {
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            // Bundle.getInt returns 0 for a missing key, so any non-null extras without "type"
            // also open BuyVIPActivity.
            if (extras != null && extras.getInt("type") == 0) {
                UiUtil.startActivity(activity, BuyVIPActivity.class);
            }
        }
    }

    @Bind(R.id.tab)
    RadioGroup tab;
    @Bind(R.id.vp)
    ViewPager vp;

    public void initTabs() {
        // List order is the page order; the listener casts fragments.get(0), get(3) and get(4) by
        // position.
        final ArrayList fragments = new ArrayList<>();
        fragments.add(new ShoppingMallFragment()); // 首页
        fragments.add(new SortFragment());  // 分类
        fragments.add(new TradeAreaFragment()); //  商圈
        fragments.add(new ShoppingCartFragment()); // 购物车
        fragments.add(new MyFragment());   // 我的

        vp.setAdapter(new FragmentsPagerAdapter(getSupportFragmentManager(), fragments));
        // With the limit equal to the page count, switching pages does not destroy the others, so
        // the fragment objects in the list stay the ones in use.
        vp.setOffscreenPageLimit(fragments.size());
        tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.navigation_home:
                        // false switches without the swipe animation; the home page also refreshes
                        // its message badge on each visit.
                        vp.setCurrentItem(0, false);
                        ((ShoppingMallFragment) fragments.get(0)).refreshMessageBadge();
                        break;
                    case R.id.navigation_sort:
                        vp.setCurrentItem(1, false);
                        break;
                    case R.id.navigation_near:
                        vp.setCurrentItem(2, false);
                        break;
                    case R.id.navigation_shopping_cart:
                        //过滤登录
                        if (LoginHelper.isLoggedIn()) {
                            vp.setCurrentItem(3, false);
                            ((ShoppingCartFragment) fragments.get(3)).loadCart();

                        } else {
                            // Worked case: on home, tapping cart while signed out calls
                            // check(home), which re-enters this listener, shows page 0 and sets
                            // currentTabId back to home; the return then keeps the outer call from
                            // recording the cart id.
                            tab.check(currentTabId);
                            DialogUtils.newBuilder(activity)
                                    .setMessage("此部分内容需要登录后才能浏览，快登录查看更多精彩内容吧！")
                                    .setPositiveButton("登录", new DialogUtils.OnButtonClickListener() {
                                        @Override
                                        public void onClick() {
                                            UiUtil.startActivity(activity, LoginActivity.class);
                                        }
                                    }).show();
                            return;
                        }
                        break;
                    case R.id.navigation_my:
                        vp.setCurrentItem(4, false);
                        ((MyFragment) fragments.get(4)).refreshUserInfo();
                        break;
                }
                // Only reached for an accepted tab; this is the id the cart branch restores.
                currentTabId = i;
            }
        });
    }

    /**
     * Starts at home to match page 0, which the pager shows first.
     */
    private int currentTabId = R.id.navigation_home;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // 检查两次按下返回键的时间间隔是否小于2秒
                if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                    MyApplication.finishAllActivities();
                } else {
                    // 显示提示信息并记录返回键按下的时间
                    ToastUtil.showShortToast("再按一次退出程序");
                    lastBackPressTime = System.currentTimeMillis();
                }
                // Returning true consumes the key, so the default back handling does not finish
                // this activity.
                return true;
            } catch (Exception e) {
                // If anything above throws, every activity is closed and the process ends itself.
                MyApplication.finishAllActivities();
                Process.killProcess(Process.myPid());
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 更新 Activity 的数据或者执行其他操作
        int loginStatus = intent.getIntExtra("login_status", 0);
        String loginMessage = intent.getStringExtra("login_message");

        if (loginStatus == 404) {
            // Moves pager and tab to home before signing out; checking home also runs the tab
            // listener's home case.
            vp.setCurrentItem(0);
            tab.check(R.id.navigation_home);
            LoginHelper.logout(this);
            // Skips a new dialog while one from an earlier 404 is still showing.
            if (null == loginDialog || !loginDialog.isShowing())
                loginDialog = DialogUtils.newBuilder(this)
                        .setMessage(loginMessage)
                        .setPositiveButton("登录", new DialogUtils.OnButtonClickListener() {
                            @Override
                            public void onClick() {
                                UiUtil.startActivity(activity, LoginActivity.class);
                            }
                        }).show();
        }
    }



    //region   //检查字典表是否有更新

    private String pendingDictVersion;

    private void checkDictVersion() {
        // Only onSuccess is handled; an empty or different stored version leads to a reload, while
        // an equal one does nothing.
        HttpUtil.post(this, "/bmsGetDictVersion/1.0/", null, new ResponseCallback<String>() {

            @Override
            public void onSuccess(String result) {
                String veraion = (String) SharedPrefsUtils.getValue(activity, "GET_DICTS_VERSION", "");
                if (!TextUtils.isEmpty(veraion)) {
                    if (!veraion.equals(result)) {
                        Logger.error("字典新版本：", result);
                        // Held in the field until loadDicts has written every row.
                        pendingDictVersion = result;
                        loadDicts();
                    }
                } else {
                    Logger.error("字典新版本：", result);
                    pendingDictVersion = result;
                    loadDicts();
                }
            }
        });
    }

    private void loadDicts() {
        // Each top-level key becomes one cache entry of DictEntity items and one get_dicts row
        // with the value's raw JSON text; a value that does not parse as a list is cached as an
        // empty list but still stored.
        HttpUtil.post(activity, "/bmsGetDicts/1.1/", null, new ResponseCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Logger.error("最新字典", result);
                try {
                    JSONObject json = new JSONObject(result);
                    Iterator<String> keys = json.keys();
                    SQLiteDatabase db = MyApplication.dbHelper.getWritableDatabase();
                    // Rows are cleared and reinserted without a transaction; an exception part way
                    // leaves the table partly filled and the version unsaved, so the next resume
                    // reloads.
                    db.execSQL("delete from get_dicts");
                    ArrayList<DictEntity> bddb = null;
                    while (keys.hasNext()) {
                        String key = keys.next();
                        try {
                            bddb = new Gson().fromJson(String.valueOf(json.get(key)), new TypeToken<ArrayList<DictEntity>>() {
                            }.getType());
                        } catch (Exception e) {
                            bddb = new ArrayList<DictEntity>();
                        } finally {
                            MyApplication.dictCache.put(key, bddb);
                            db.execSQL("insert into get_dicts(id,name) values(?,?)",
                                    new Object[]{key, String.valueOf(json.get(key))});
                        }
                    }
                    db.close();
                    // Written last, so a stored version means the table was completely filled by
                    // that load.
                    SharedPrefsUtils.putValue(activity, "GET_DICTS_VERSION", pendingDictVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
//endregion

}
