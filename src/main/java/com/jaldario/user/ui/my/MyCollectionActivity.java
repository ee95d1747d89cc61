/*
 * Shows the user's collections on two swipeable pages, goods and merchants, with a tab bar linked
 * to the pager. It builds on the shared base activity, which supplies the layout through
 * getLayoutId and calls setupViews. It uses no presenter.
 */
package com.jaldario.user.ui.my;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.jaldario.user.R;
import com.jaldario.user.adapter.TabFragmentAdapter;
import com.jaldario.user.ui.fragment.GoodsCollectionFragment;
import com.jaldario.user.ui.fragment.MerchantCollectionFragment;
import com.jaldario.user.utils.StatusBarUtil;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;

public class MyCollectionActivity extends BaseActivity {

    @Bind(R.id.tab)
    TabLayout tab;
    @Bind(R.id.vp)
    ViewPager vp;

    @Override
    public void setupViews() {
        super.setupViews();
        titleText.setText("我的收藏");
        StatusBarUtil.setStatusBar(activity,true,Color.WHITE);
        if (vp!=null){
            TabFragmentAdapter mAdapter=new TabFragmentAdapter(getSupportFragmentManager());
            mAdapter.addFragment(new GoodsCollectionFragment(),getString(R.string.goods));
            mAdapter.addFragment(new MerchantCollectionFragment(),getString(R.string.merchant));
            vp.setAdapter(mAdapter);
        }

        tab.setupWithViewPager(vp);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collection;
    }
}
