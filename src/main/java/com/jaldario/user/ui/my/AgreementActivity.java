/*
 * Lists agreement pages for the user. getLayoutId supplies the layout, and initViews sets the
 * title text and toolbar style. Each of the three rows opens H5Activity with a bundle holding that
 * page's title and address.
 */
package com.jaldario.user.ui.my;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.jaldario.user.R;
import com.jaldario.user.ui.H5Activity;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;

public class AgreementActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initViews() {
        // Runs the base setup before using the inherited titleTv.
        super.initViews();
        titleTv.setText("协议与通知");
        setToolbarStyle(true, -1);
    }

    @OnClick({R.id.shangcheng_zhangcheng, R.id.shangcheng_xieyi, R.id.shangcheng_yingsi})
    public void onClick(View view) {
        // Each of the three bound rows writes both the title key and the url key. The bundle is
        // then passed to UiUtil.startActivity for H5Activity.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.shangcheng_zhangcheng:
                bundle.putString("title", "商城章程");
                bundle.putString("url", "http://center.shop.example/view/apphelp/rule.html");
                break;
            case R.id.shangcheng_xieyi:
                bundle.putString("title", "用户注册协议");
                bundle.putString("url", "http://center.shop.example/view/apphelp/userAgreement0613.html");
                break;
            case R.id.shangcheng_yingsi:
                bundle.putString("title", "隐私政策");
                bundle.putString("url", "http://center.shop.example/view/apphelp/privacy.html");
                break;
            default:
                break;

        }
        UiUtil.startActivity(context, H5Activity.class, bundle);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;

    }
}
