/*
 * Withdrawal request screen. onCreate asks the server for the amount available, the card row opens
 * BankCardActivity for a result, and submit sends the card id, the amount and the asset type. Each
 * server answer comes back through handleResponse, which picks the step by res.url. Status 0
 * either shows the amount or closes the screen once the request is accepted; any other status
 * shows res.msg as a toast. The chosen card is held only in cardId and in the card row's views.
 */
package com.jaldario.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.user.R;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.UiUtil;

import java.util.HashMap;

/**
 * 余额提现申请: shows the amount available, takes an amount and a card picked in
 * BankCardActivity, and sends /atsWithdrawApply/1.0/. PostalActivity reloads its list on resume.
 */
public class AddPostalActivity extends BaseActivity {

    private static final int REQUEST_CARD = 1;
    /**
     * Sent as assetType in both requests, so the amount shown and the amount withdrawn use the
     * same asset type.
     */
    private static final String ASSET_TYPE = "availableAmount";

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.add_postal_card_img)
    ImageView cardImg;
    @Bind(R.id.add_postal_card_name)
    TextView cardName;
    @Bind(R.id.add_postal_available)
    TextView availableTv;
    @Bind(R.id.add_postal_amount)
    EditText amountEt;

    /**
     * Stays empty until onActivityResult receives a card, and submit will not send while it is
     * empty.
     */
    private String cardId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_postal);
        ButterKnife.bind(this);
        titleTv.setText("余额提现");
        toolbar.setNavigationIcon(R.drawable.back);

        HashMap<String, String> params = new HashMap<>();
        params.put("assetType", ASSET_TYPE);
        ApiClient.request(this, "/atsObtainAmountByAssetType/1.0/", 1, params);
    }

    @OnClick({R.id.add_postal_card_layout, R.id.add_postal_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_postal_card_layout:
                Intent intent = new Intent(this, BankCardActivity.class);
                intent.putExtra("isactivity", true);
                // The answer is read in onActivityResult under REQUEST_CARD.
                startActivityForResult(intent, REQUEST_CARD);
                break;
            case R.id.add_postal_submit:
                String amount = amountEt.getText().toString().trim();
                // The card is checked before the amount, so when both are missing only the card
                // toast appears; the amount is sent as the trimmed text.
                if (TextUtils.isEmpty(cardId)) {
                    UiUtil.showToast(this, "请选择银行卡");
                } else if (TextUtils.isEmpty(amount)) {
                    UiUtil.showToast(this, "请输入提现金额");
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("cardId", cardId);
                    params.put("amount", amount);
                    params.put("assetType", ASSET_TYPE);
                    ApiClient.request(this, "/atsWithdrawApply/1.0/", 1, params);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // BankCardActivity answers with result code 0, the same code back gives, so only an
        // answer carrying the card counts.
        if (requestCode == REQUEST_CARD && resultCode == 0 && data != null && data.hasExtra("cardid")) {
            cardId = data.getStringExtra("cardid");
            cardName.setText(data.getStringExtra("name") + " " + data.getStringExtra("cardcode"));
            UiUtil.loadImage(this, data.getStringExtra("img"), cardImg);
        }
    }

    @Override
    public void handleResponse(ApiClient.Result res) {
        // Status 0 means success, and the step then depends on which path answered.
        if (res.status == 0) {
            if (res.url.equals("/atsObtainAmountByAssetType/1.0/")) {
                // res.data is shown as received, after the "可提现金额: " label.
                availableTv.setText("可提现金额: " + res.data);
            } else if (res.url.equals("/atsWithdrawApply/1.0/")) {
                UiUtil.showToast(this, "提现申请已提交!");
                finish();
            }
        } else {
            UiUtil.showToast(this, res.msg);
        }
        // The base class sees every response as well, after this screen has handled it.
        super.handleResponse(res);
    }
}
