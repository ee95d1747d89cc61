/*
 * Shows a menu with two order lists: tapping one row opens the mall order list and tapping the
 * other opens the trade-area order list. Layout, title and status bar are set through the shared
 * base activity. No presenter is used.
 */
package com.jaldario.user.ui.my;

import android.view.View;

import butterknife.OnClick;

import com.jaldario.user.R;
import com.jaldario.user.ui.activity.ShoppingMallOrderListActivity;
import com.jaldario.user.ui.activity.TradeAreaOrderListActivity;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;

public class MyOrderActivity extends BaseActivity {

    @Override
    public void setupViews() {
        super.setupViews();
        titleText.setText("我的订单");
        setStatusBar(true, -1);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @OnClick({R.id.toc_order_layout, R.id.tradarea_order_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toc_order_layout:
                UiUtil.startActivity(this, ShoppingMallOrderListActivity.class);
                break;
            case R.id.tradarea_order_layout:
                UiUtil.startActivity(this, TradeAreaOrderListActivity.class);
                break;
        }
    }
}
