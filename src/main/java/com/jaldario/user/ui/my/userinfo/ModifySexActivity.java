/*
 * Lets the logged-in user pick a sex with two radio buttons and confirm it from the toolbar menu.
 * initViews checks the button that matches the cached value. The menu handler maps the checked
 * button to a code and posts it only when it differs from the starting value. The success callback
 * stores the code in the login user, saves that through LoginHelper and closes the screen.
 */
package com.jaldario.user.ui.my.userinfo;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;

import butterknife.Bind;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.bean.UserResponse;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.utils.StatusBarUtil;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;

import java.util.HashMap;

public class ModifySexActivity extends BaseActivity {

    @Bind(R.id.male)
    RadioButton mMale;
    @Bind(R.id.female)
    RadioButton mFemale;

    /**
     * Read from the cached user at start and may be null or empty, in which case any choice counts
     * as a change.
     */
    private String mOriginalSex;
    private String mSelectedSex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_sex;
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.setStatusBar(mActivity, true, Color.WHITE);
        mTitleView.setText("修改性别");
        mOriginalSex = MyApplication.getInstance().getLoginUser().getSex();
        // Only "1" checks male; "2", null, empty or any other value checks female.
        if ("1".equals(mOriginalSex)) {
            mMale.setChecked(true);
        } else {
            mFemale.setChecked(true);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (mMale.isChecked()) {
                    mSelectedSex = "1";
                } else {
                    // Any state other than male checked maps to "2".
                    mSelectedSex = "2";
                }
                if (TextUtils.isEmpty(mOriginalSex) || !mOriginalSex.equals(mSelectedSex)) {
                    submitSex();
                } else {
                    ToastUtil.showShortToast("您暂未修改你的性别");
                    // Returns true when nothing changed and false after submitting.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 提交用户性别
     */
    public void submitSex() {
        // Sends mSelectedSex as it stands, so the menu handler must set it first; otherwise the
        // value put here is null.
        HashMap<String, Object> params = new HashMap<>();
        params.put("sex", mSelectedSex);
        HttpUtil.postJson(mActivity, "/usModifyBaseInfo/1.0/", params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UserResponse loginUser = LoginHelper.getLoginUser();
                loginUser.setSex(mSelectedSex);
                LoginHelper.saveLoginUser(loginUser);

                ToastUtil.showShortToast("修改成功");
                finish();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
