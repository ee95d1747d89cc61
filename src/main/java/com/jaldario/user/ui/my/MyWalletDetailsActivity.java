package com.jaldario.user.ui.my;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.jaldario.user.R;
import com.jaldario.user.adapter.WalletPagerAdapter;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;

import java.util.ArrayList;

/**
 * Ledger of one wallet (extras "type", "title"): tab 进账 lists chargeStatus 1, tab 支出 2.
 */
public class MyWalletDetailsActivity extends BaseActivity {

    @Bind(R.id.tab_activity_my_wallet_details)
    TabLayout tab;
    @Bind(R.id.vp_activity_my_wallet_details)
    ViewPager vp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet_details;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        setStatusBar(true, -1);
        String type = getIntent().getStringExtra("type");
        titleView.setText(getIntent().getStringExtra("title"));

        ArrayList<MyWalletDetailsFragment> fragments = new ArrayList<>();
        for (int status = 1; status <= 2; status++) {
            Bundle args = new Bundle();
            args.putString(MyWalletDetailsFragment.TYPE_KEY, type);
            args.putInt(MyWalletDetailsFragment.STATUS_KEY, status);
            fragments.add(MyWalletDetailsFragment.newInstance(args));
        }
        vp.setAdapter(new WalletPagerAdapter(getSupportFragmentManager(), fragments));
        tab.setupWithViewPager(vp);
    }
}
