/*
 * Shows the user's own wallet address, fetched from the server while the view is set up, and
 * copies it to the system clipboard when the copy label is tapped. The copy handler reads the
 * address back from the text view, so what gets copied is whatever the request last wrote there.
 */
package com.jaldario.user.ui.mining.view.withdraw;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaldario.user.R;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.utils.StatusBarUtil;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;

public class MyWalletAddressActivity extends BaseActivity {

    @Bind(R.id.et_activity_my_wallet_address)
    TextView tvMyWalletAddress;
    @Bind(R.id.tv_activity_my_wallet_address_copy)
    TextView tvCopy;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet_address;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setStatusBar(context, true, Color.WHITE);
        titleView.setText("我的钱包地址");

        HttpUtil.post(context, "/generatorWalletUrl/1.0/", null, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The "" + concatenation turns a null result into the text "null" instead of
                // throwing.
                tvMyWalletAddress.setText("" + result);
            }
        });
    }

    @OnClick(R.id.tv_activity_my_wallet_address_copy)
    public void onViewClicked() {
        String address = UiUtil.getText(tvMyWalletAddress);

        // With no text in the view nothing is copied and only a toast is shown.
        if (!TextUtils.isEmpty(address)) {
            try {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("address", address);
                cmb.setPrimaryClip(clip);//复制数据到剪切板
                ToastUtil.showShortToast("复制成功");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showShortToast("钱包地址为空");
        }
    }
}
