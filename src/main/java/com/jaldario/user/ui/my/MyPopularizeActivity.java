/*
 * Shows a menu with three entries. The user and merchant rows open the same details screen with a
 * different "name" extra, and the fans row opens the fans list screen. Layout, title and status
 * bar are set up through the shared base activity, with no presenter.
 */
package com.jaldario.user.ui.my;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.jaldario.user.R;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;

public class MyPopularizeActivity extends BaseActivity {

    @Override
    public void setupViews() {
        super.setupViews();
        titleText.setText("我要推广");
        setStatusBar(true, -1);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_generalize;
    }

    @OnClick({R.id.yonghu_tuiguang_layout, R.id.shanghu_tuiguang_layout, R.id.fensi_layout})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.yonghu_tuiguang_layout:
                intent.setClass(this, PopularizeDetailsActivity.class);
                intent.putExtra("name", "推广用户");
                startActivity(intent);
                break;
            case R.id.shanghu_tuiguang_layout:
                intent.setClass(this, PopularizeDetailsActivity.class);
                intent.putExtra("name", "推广商户");
                startActivity(intent);
                break;
            case R.id.fensi_layout:
                UiUtil.startActivity(this, MyAchievementsActivity.class);
                break;
        }
    }
}
