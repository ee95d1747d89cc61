/*
 * Builds the settings screen: a menu list made from a string-array resource paired with local
 * icons, plus a logout button shown only while logged in. Item taps open the address, password or
 * about screens, or clear caches, and some entries send a logged-out user to login first. Both
 * cache clearing and logout ask for confirmation in a dialog before acting.
 */
package com.jaldario.user.ui.my;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaldario.user.R;
import com.jaldario.user.cache.CacheManager;
import com.jaldario.user.adapter.MenuListAdapter;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.image.ImageUtils;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.utils.CacheUtils;
import com.jaldario.user.utils.DialogUtils;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.view.MyRecyclerView;
import com.jaldario.user.view.decoration.DividerItemDecoration2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @Bind(R.id.recyclerView)
    MyRecyclerView recyclerView;
    @Bind(R.id.tv_activity_setting_exit)
    Button tvExit;
    private String[] titles;
    /**
     * Icons are matched to the resource titles by index, so their order must follow the
     * my_setting_title array.
     */
    private int[] icons = {R.drawable.shopping_address, R.drawable.password, R.drawable.clear_cache, R.drawable.about_us};
    private MenuListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * This screen uses no presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        titleView.setText("设置");
        setTitleBar(true, -1);
        // The exit button's visibility is decided only when the view is created; it is hidden
        // again after a successful logout.
        if (LoginHelper.isLoggedIn()) {
            tvExit.setVisibility(View.VISIBLE);
        } else {
            tvExit.setVisibility(View.GONE);
        }
        initList();
    }

    private void initList() {
        // Each row is a map holding the title under "name" and the icon id under "img".
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        titles = getResources().getStringArray(R.array.my_setting_title);
        for (int i = 0; i < titles.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("name", titles[i]);
            map.put("img", icons[i]);
            list.add(map);
        }
        adapter = new MenuListAdapter(this, list, 4, false);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(SettingActivity.this));
        recyclerView.addItemDecoration(new DividerItemDecoration2(SettingActivity.this));
        recyclerView.setAdapter(adapter);
        adapter.setSelectedIndex(6);
        adapter.notifyDataSetChanged();
    }

    /**
     * The login check matches titles by their text rather than by position, so it follows the
     * resource strings. For a logged-in user, or any other title, the position alone selects the
     * action.
     */
    private MenuListAdapter.OnMenuItemClickListener itemClickListener = new MenuListAdapter.OnMenuItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (!LoginHelper.isLoggedIn()) {
                if (titles[position].equals("地址管理") || titles[position].equals("密码管理") || titles[position].equals("银行卡管理")) {
                    goLogin();
                    return;
                }
            }
            // Positions 0 to 3 open the address list, open the password manager, clear the cache
            // and open the about page; position 4 does nothing.
            switch (position) {
                case 0:
                    Intent intent = new Intent(SettingActivity.this, AddressManagerActivity.class);
                    intent.putExtra("isFromMyFragment", true);
                    startActivity(intent);
                    break;
                case 1:
                    startActivity(new Intent(SettingActivity.this, PasswordManagerActivity.class));
                    break;
                case 2:
                    clearCache();
                    break;
                case 3:
                    startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
                    break;
                case 4:
                    break;
            }
        }
    };

    public void goLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * On confirm, the local caches are cleared one after another. An IOException from CacheManager
     * is only printed, and the image cache clear, toast and list refresh still follow.
     */
    public void clearCache() {
        DialogUtils.newBuilder(this).setMessage("是否清除缓存？").setPositiveButton("确认", new DialogUtils.OnButtonClickListener() {
            @Override
            public void onClick2() {
                //清除本地保存的数据
                CacheUtils.clearAllCache(SettingActivity.this);
                CacheUtils.cleanInternalCache(SettingActivity.this);
                try {
                    CacheManager.getInstance(SettingActivity.this).clear();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ImageUtils.clearCache();
                ToastUtil.showShortToast("清除成功！");
                adapter.notifyDataSetChanged();
            }
        }).show();
    }

    /**
     * Logout happens only after the user confirms and the server call succeeds. Then the button is
     * hidden, local login state is cleared through LoginHelper.logout and the screen closes.
     */
    @OnClick(R.id.tv_activity_setting_exit)
    public void onClick(View view) {
        DialogUtils.newBuilder(context).setMessage("是否退出登录？").setPositiveButton("确认", new DialogUtils.OnButtonClickListener() {
            @Override
            public void onClick2() {
                HttpUtil.postJson(context, "/usOutLogin/1.0/", null, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        tvExit.setVisibility(View.GONE);
                        LoginHelper.logout(context);
                        ToastUtil.showShortToast("退出登录成功!");
                        finish();
                    }
                });
            }
        }).show();
    }
}
