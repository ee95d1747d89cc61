package com.jaldario.user.ui.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.bean.UserResponse;
import com.jaldario.user.image.ImageUtils;
import com.jaldario.user.ui.my.userinfo.ModifyNickNameActivity;
import com.jaldario.user.ui.my.userinfo.ModifySexActivity;
import com.jaldario.user.ui.my.userinfo.ModifySignatureActivity;
import com.jaldario.user.ui.my.userinfo.RealNameActivity;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.view.RoundForImageView;

/**
 * 个人资料: shows the stored user; each row opens its edit screen, which saves the user itself,
 * so the rows are redrawn on every resume.
 */
public class MyProfileActivity extends BaseActivity {

    @Bind(R.id.iv_activity_my_profile_photo)
    RoundForImageView ivPhoto;
    @Bind(R.id.tv_activity_my_profile_nick_name)
    TextView tvNickName;
    @Bind(R.id.tv_activity_my_profile_sex)
    TextView tvSex;
    @Bind(R.id.tv_activity_my_profile_signature)
    TextView tvSignature;
    @Bind(R.id.tv_activity_my_profile_real_name)
    TextView tvRealName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_profile;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        titleView.setText("个人资料");
        setStatusBar(true, -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserResponse user = MyApplication.getInstance().getLoginUser();
        ImageUtils.loadImage(ivPhoto, user.getImg());
        tvNickName.setText(user.getNickName());
        if ("1".equals(user.getSex())) {
            tvSex.setText("男");
        } else if ("2".equals(user.getSex())) {
            tvSex.setText("女");
        } else {
            tvSex.setText("");
        }
        tvSignature.setText(user.getSignature());
        tvRealName.setText(user.isCertification() ? "已认证" : "未认证");
    }

    @OnClick({R.id.ll_activity_my_profile_nick_name, R.id.ll_activity_my_profile_sex,
            R.id.ll_activity_my_profile_signature, R.id.ll_activity_my_profile_real_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_activity_my_profile_nick_name:
                UiUtil.startActivity(this, ModifyNickNameActivity.class);
                break;
            case R.id.ll_activity_my_profile_sex:
                UiUtil.startActivity(this, ModifySexActivity.class);
                break;
            case R.id.ll_activity_my_profile_signature:
                UiUtil.startActivity(this, ModifySignatureActivity.class);
                break;
            case R.id.ll_activity_my_profile_real_name:
                UiUtil.startActivity(this, RealNameActivity.class);
                break;
        }
    }
}
