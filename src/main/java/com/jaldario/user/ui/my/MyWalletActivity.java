package com.jaldario.user.ui.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldario.user.R;
import com.jaldario.user.adapter.MyWalletAdapter;
import com.jaldario.user.bean.MyWalletResponse;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.activity.BankCardActivity;
import com.jaldario.user.ui.activity.PostalActivity;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包: one row per wallet from /atsTotalAccount/1.0/; a row opens its ledger. Reloaded on
 * every resume, so a withdrawal made from here shows at once.
 */
public class MyWalletActivity extends BaseActivity {

    @Bind(R.id.rv_activity_my_wallet)
    RecyclerView recyclerView;

    private MyWalletAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        titleView.setText("我的钱包");
        setStatusBar(true, -1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyWalletAdapter(new ArrayList<MyWalletResponse>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                MyWalletResponse item = adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("type", item.getType());
                bundle.putString("title", item.getTitle());
                UiUtil.startActivity(context, MyWalletDetailsActivity.class, bundle);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HttpUtil.postJson(context, "/atsTotalAccount/1.0/", null, new ResponseCallback<List<MyWalletResponse>>() {
            @Override
            public void onSuccess(List<MyWalletResponse> response) {
                adapter.setNewData(response);
            }
        });
    }

    @OnClick({R.id.tv_activity_my_wallet_bank_card, R.id.tv_activity_my_wallet_postal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_activity_my_wallet_bank_card:
                UiUtil.startActivity(this, BankCardActivity.class);
                break;
            case R.id.tv_activity_my_wallet_postal:
                UiUtil.startActivity(this, PostalActivity.class);
                break;
        }
    }
}
