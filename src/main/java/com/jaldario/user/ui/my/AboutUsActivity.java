/*
 * Shows an about screen with a title, a back icon on the toolbar and a version line. Three
 * clickable rows go through one onClick: one opens an in-app web page at the address shown in
 * mWebUrl, one fills the phone dialer with the number shown in mPhoneNum, and one asks the base
 * class to check for an update.
 */
package com.jaldario.user.ui.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.user.R;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.ui.activity.H5TopIcActivity;
import com.jaldario.user.utils.ScreenUtils;

public class AboutUsActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.version_value)
    TextView versionValue;
    @Bind(R.id.web_url)
    TextView mWebUrl;
    @Bind(R.id.phone_number)
    TextView mPhoneNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // This must follow setContentView, because binding looks views up in the content just set.
        // Every @Bind field stays null until it runs.
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.about_us);

        mToolbar.setNavigationIcon(R.drawable.back);

        versionValue.setText("当前版本V" + ScreenUtils.getVersionName(activity));
    }


    @OnClick({R.id.click_into_inter, R.id.click_into_phone, R.id.version_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.click_into_inter:
                Intent intent = new Intent(this, H5TopIcActivity.class);
                // The address is read from the displayed text at click time and trimmed of
                // surrounding spaces.
                intent.putExtra("url", mWebUrl.getText().toString().trim());
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.click_into_phone:
                // ACTION_DIAL only fills in the dialer and places no call by itself. For example,
                // the text " 400 123 " becomes "tel:400 123".
                Intent intent2 = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + mPhoneNum.getText().toString().trim()));
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;
            case R.id.version_update:
                checkAppUpdate(true);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The toolbar's home item closes the screen. The item is still passed to super, and
        // super's result is returned.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
