/*
 * Hosts two MinerFragment tabs, one per millType value. Each time the screen resumes, it fetches
 * the hasSzSerialRec status, keeps the response for the toolbar action, and saves one flag to
 * shared preferences. The toolbar action sends VIP users straight to ConvertMinerActivity. For
 * other users it checks the stored response and either offers a VIP upgrade dialog or opens the
 * conversion screen. If no response has arrived yet, it only starts another fetch.
 */
package com.jaldario.user.ui.mining.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;

import com.jaldario.user.R;
import com.jaldario.user.adapter.TabFragmentAdapter;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.bean.HasMiniResponse;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.utils.DialogUtils;
import com.jaldario.user.utils.SharedPrefsUtils;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.module.mining.presenter.MinerPresenter;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;

public class MinerActivity extends BaseActivity {
    @Bind(R.id.vp_activity_licence_list_container)
    ViewPager vp;
    @Bind(R.id.tab)
    TabLayout tab;
    /**
     * Null until the first successful fetch. It is replaced after each successful fetch and never
     * cleared, so it may hold the previous response while a new request is in flight.
     */
    private HasMiniResponse hasMiniResponse;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected MinerPresenter newPresenter() {
        return new MinerPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_miner;
    }


    @Override
    public void initView() {
        super.initView();
        titleView.setText("矿工");
        setToolbar(true,-1);
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager());
        MinerFragment minerFragment = new MinerFragment();
        Bundle bundle = new Bundle();
        // The first tab lists millType 1 and the second millType 0; MinerFragment reads this key
        // in initData.
        bundle.putInt("millType", 1);
        minerFragment.setArguments(bundle);

        MinerFragment minerFragment2 = new MinerFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("millType", 0);
        minerFragment2.setArguments(bundle2);
        adapter.addFragment(minerFragment, "迷你");
        adapter.addFragment(minerFragment2, "标准");
        vp.setAdapter(adapter);
        tab.setupWithViewPager(vp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from another screen triggers a fresh fetch.
        loadHasSzSerialRec();
    }

    private void loadHasSzSerialRec() {
        // Posts with no parameters. Only onSuccess is handled here, so after a failure
        // hasMiniResponse keeps whatever value it had.
        HttpUtil.post(activity, "/hasSzSerialRec/1.0/", null, new ResponseCallback<HasMiniResponse>() {

            @Override
            public void onSuccess(HasMiniResponse response) {
                hasMiniResponse = response;
                // Only getHasSzSerialRec is persisted; getHasAvailableRec stays in memory in
                // hasMiniResponse.
                SharedPrefsUtils.putValue(activity, "hasSzSerialRec", response.getHasSzSerialRec());
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        updateTitle.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // For a non-VIP user, getHasAvailableRec() == 1 shows the upgrade dialog and any
                // other value, for example 0, opens ConvertMinerActivity.
                if (!isVip()) {
                    if (hasMiniResponse != null) {
                        if (hasMiniResponse.getHasAvailableRec() == 1) {
                            DialogUtils.newBuilder(activity)
                                .setMessage("普通用户仅限一位迷你矿工工作，VIP用户可拥有更多矿工为您工作~")
                                .setPositiveButton("成为VIP", new DialogUtils.OnButtonClickListener() {
                                    @Override
                                    public void onClick2() {
                                        UiUtil.startActivity(activity, BuyVIPActivity.class);
                                    }
                                })
                                .show();
                        } else {
                            UiUtil.startActivity(activity, ConvertMinerActivity.class);
                        }
                    } else {
                        // With no response yet, the tap shows nothing and only starts a fetch; the
                        // user must tap again once it succeeds.
                        loadHasSzSerialRec();
                    }
                } else {
                    UiUtil.startActivity(activity, ConvertMinerActivity.class);
                }
                return false;
            }
        });
    }

    private boolean isVip() {
        // Any non-zero getIsVip value counts as VIP and only 0 means a regular user. A logged-in
        // user must be present, since the result is dereferenced directly.
        return LoginHelper.getLoginUser().getIsVip() != 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu_miner items are inflated before the base class handles the menu.
        getMenuInflater().inflate(R.menu.menu_miner, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
