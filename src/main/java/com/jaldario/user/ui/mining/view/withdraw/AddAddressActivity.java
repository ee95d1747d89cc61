/*
 * Lets the user enter a contact's name, wallet address and phone number and submits them either as
 * a new contact or as an edit of an existing one. initData prefills the fields and records the
 * wallet id when a serialized WithdrawAddressResponse arrives under the "info" extra.
 * onViewClicked validates the input, packs it into one JSON string and posts it. The success
 * callback picks its toast by whether a wallet id was set, then closes the screen.
 */
package com.jaldario.user.ui.mining.view.withdraw;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaldario.user.R;
import com.jaldario.user.bean.WithdrawAddressResponse;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.utils.DataCheckUtils;
import com.jaldario.user.utils.StatusBarUtil;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.GsonUtils;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.view.ClearEditText;

import java.util.HashMap;

public class AddAddressActivity extends BaseActivity {

    @Bind(R.id.et_activity_add_address_name)
    ClearEditText etName;
    @Bind(R.id.et_activity_add_address_address)
    ClearEditText etAddress;
    @Bind(R.id.et_activity_add_address_phone)
    ClearEditText etPhone;
    /**
     * Empty for a new contact; a non-empty value marks edit mode, both in the request body and in
     * the success message.
     */
    private String walletId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the request is sent directly from the click handler.
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setStatusBar(context, true, Color.WHITE);
        titleView.setText("添加联系人");
    }

    @Override
    public void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            WithdrawAddressResponse addressInfo = (WithdrawAddressResponse) extras.getSerializable("info");
            if (addressInfo != null) {
                etName.setText(addressInfo.getContactsName());
                etAddress.setText(addressInfo.getWalletUrl());
                etPhone.setText(addressInfo.getContactsMobile());

                titleView.setText("修改联系人");
                walletId = addressInfo.getWalletId();
            }
        }
    }

    @OnClick(R.id.btn_activity_add_address_save)
    public void onViewClicked() {
        String name = UiUtil.getText(etName);
        String address = UiUtil.getText(etAddress);
        String phone = UiUtil.getText(etPhone);

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast("请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            ToastUtil.showShortToast("请输入钱包地址");
            return;
        }

        // DataCheckUtils alone decides whether the phone is acceptable; this method shows no
        // message of its own for a rejected number and just stops.
        if (!DataCheckUtils.isValidPhone(phone)) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("contactsName", name);
        map.put("contactsMobile", phone);
        map.put("walletUrl", address);
        // Left out for a new contact, so the payload then carries only the three entered values.
        if(!TextUtils.isEmpty(walletId)){
            map.put("walletId", walletId);
        }

        HashMap<String, Object> param = new HashMap<>();
        // The contact map goes to the server as a single JSON string under one "contacts" key, not
        // as separate parameters.
        param.put("contacts", GsonUtils.toJson3(map));

        HttpUtil.postJson(context, "/addContactsWallet/1.0/", param, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(TextUtils.isEmpty(walletId)){
                    ToastUtil.showShortToast("添加成功");
                }else{
                    ToastUtil.showShortToast("修改成功");
                }

                // The screen closes only on success; on error the base callback's handling runs
                // and the entered text stays for another try.
                finish();
            }

            @Override
            public void showError(String errCode, String errMsg) {
                super.showError(errCode, errMsg);
            }
        });

    }
}
