/*
 * Shows a password settings menu whose rows open the screens for changing the login password and
 * for setting, changing or recovering the transaction password. onCreate binds the views before
 * the setup helper writes the title, back icon and row label. Both that label and the extras sent
 * to SetPayPassWordActivity depend on whether the logged-in user already has a transaction
 * password.
 */
package com.jaldario.user.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.ui.login.ModifyLoginPasswordActivity;

public class PasswordManagerActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.xiugai_layout)
    LinearLayout xiugaiLayout;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.shanghu_tuiguang_layout)
    LinearLayout shanghuTuiguangLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_manager);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, since it writes to the bound title, toolbar and label
        // views.
        sendLocationBroadcast();
    }


    @OnClick({R.id.shanghu_tuiguang_layout, R.id.xiugai_layout, R.id.zhaohui_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shanghu_tuiguang_layout:
                Intent intent = new Intent(this, SetPayPassWordActivity.class);
                // isxiugai is 1 when the user already has a transaction password and 0 otherwise,
                // and the recovery row sends 2, so the same screen receives three distinct values.
                intent.putExtra("isxiugai", MyApplication.getInstance().getLoginUser().istransaction() ? 1 : 0);
                if (MyApplication.getInstance().getLoginUser().istransaction()) {
                    intent.putExtra("title", "修改交易密码");
                } else {
                    intent.putExtra("title", "设置交易密码");
                }
                startActivity(intent);
                break;

            case R.id.xiugai_layout:
                Intent intent1 = new Intent(this, ModifyLoginPasswordActivity.class);
                intent1.putExtra("title", "修改登录密码");
                startActivity(intent1);
                break;
            case R.id.zhaohui_layout:
                Intent intent2 = new Intent(this, SetPayPassWordActivity.class);
                intent2.putExtra("isxiugai", 2);
                intent2.putExtra("title", "找回交易密码");
                startActivity(intent2);
                break;

        }
    }

    private void sendLocationBroadcast() {
        mTitleTv.setText(R.string.passwod_manager);
        mToolbar.setNavigationIcon(R.drawable.back);
        // The label changes only for users without a transaction password; otherwise the layout's
        // own text stays.
        if (!MyApplication.getInstance().getLoginUser().istransaction()) {
            name.setText("设置交易密码");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The toolbar's back arrow finishes the screen, and the item is still passed to
                // super.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
