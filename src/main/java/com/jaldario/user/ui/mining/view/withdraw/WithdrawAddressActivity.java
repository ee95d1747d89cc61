/*
 * Shows the user's saved withdrawal contact and wallet address, and lets the user add it, edit it
 * or pick it. Every onResume fetches the address from the server and switches between an empty
 * block and an info block. onViewClicked then opens AddAddressActivity to add or edit, or returns
 * the wallet URL to the caller as the activity result. The fetched response is kept in
 * walletAddress so the click handlers can reuse it.
 */
package com.jaldario.user.ui.mining.view.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaldario.user.R;
import com.jaldario.user.bean.WithdrawAddressResponse;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.utils.StatusBarUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.v2.base.BaseActivity;

/**
 * <p>
 * 联系人 Activity 页面
 */
public class WithdrawAddressActivity extends BaseActivity {

    /**
     * Bundle key under which the edit click passes the fetched address to AddAddressActivity.
     */
    public static final String INFO_EXTRA = "info";
    @Bind(R.id.tv_withdraw_address_name)
    TextView tvName;
    @Bind(R.id.tv_activity_withdraw_address)
    TextView tvAddress;
    @Bind(R.id.rl_activity_withdraw_address)
    RelativeLayout rlNoAddress;
    @Bind(R.id.rl_activity_withdraw_address_info)
    RelativeLayout rlHasAddress;

    /**
     * Latest fetch result. It is null before the first successful reply, and it is also set to
     * null when the server returns none.
     */
    private WithdrawAddressResponse walletAddress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_address;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the screen calls HttpUtil directly.
        return null;
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.setStatusBar(activity, true, -1);
        titleView.setText("联系人");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the fetch runs in onResume rather than initViews, coming back from
        // AddAddressActivity shows the new or edited address.
        HttpUtil.postJson(activity, "/getContactsWalletByUserId/1.0/", null,
                new ResponseCallback<WithdrawAddressResponse>() {
                    @Override
                    public void onSuccess(WithdrawAddressResponse address) {
                        walletAddress = address;
                        // The info block is shown only when a response exists and its wallet URL
                        // is non-empty, so a response that has only a name still counts as no
                        // address.
                        if (walletAddress != null && !TextUtils.isEmpty(address.getWalletUrl())) {
                            rlNoAddress.setVisibility(View.GONE);
                            rlHasAddress.setVisibility(View.VISIBLE);
                            tvName.setText(walletAddress.getContactsName());
                            tvAddress.setText(walletAddress.getWalletUrl());
                        } else {
                            rlNoAddress.setVisibility(View.VISIBLE);
                            rlHasAddress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void showError(String code, String message) {
                        super.showError(code, message);
                        // After the base error handling, a failed fetch falls back to the empty
                        // state.
                        rlNoAddress.setVisibility(View.VISIBLE);
                        rlHasAddress.setVisibility(View.GONE);
                    }
                });
    }

    @OnClick({R.id.rl_activity_withdraw_address_info, R.id.btn_activity_add_withdraw_address,
            R.id.iv_activity_withdraw_edit})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_activity_add_withdraw_address:
                UiUtil.startActivity(activity, AddAddressActivity.class);
                break;
            case R.id.iv_activity_withdraw_edit:
                Bundle bundle = new Bundle();
                bundle.putSerializable(INFO_EXTRA, walletAddress);
                UiUtil.startActivity(activity, AddAddressActivity.class, bundle);
                break;
            case R.id.rl_activity_withdraw_address_info:
                // Hands the wallet URL back under WithdrawCashActivity.WALLET_URL_KEY;
                // WithdrawCashActivity reads it in onActivityResult and fills its address field.
                Intent intent = new Intent();
                intent.putExtra(WithdrawCashActivity.WALLET_URL_KEY, walletAddress.getWalletUrl());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
