/*
 * Hosts the address manager screen. onCreate sets the layout, binds views, records whether the
 * launching intent carried the isFromMyFragment extra and sets the title. On a first start only,
 * it adds AddressManagerFragment to the frame with a tag chosen by that flag.
 */
package com.jaldario.user.ui.my;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.user.R;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.ui.fragment.AddressManagerFragment;

public class AddressManagerActivity extends BaseActivity {

    /**
     * Recomputed from the intent on every onCreate.
     */
    private boolean fromMyFragment;

    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        ButterKnife.bind(this);
        sendLocationBroadcast();
        mTitleTv.setText(getString(R.string.address_manager));
        // After recreation the restored fragment, with its tag and back stack, is kept.
        if (savedInstanceState != null) return;
        AddressManagerFragment addressManagerFragments = new AddressManagerFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The tag is "fromMyFragment" only when the flag is set, so it depends on
        // sendLocationBroadcast having run earlier in onCreate.
        ft.add(R.id.frameLayout, addressManagerFragments, fromMyFragment ? "fromMyFragment" : "");
        ft.commit();
    }

    public void sendLocationBroadcast() {
        // Only the extra's presence counts; its value is ignored.
        fromMyFragment = getIntent().hasExtra("isFromMyFragment");
    }
}
