/*
 * Runs the points transfer screen, which sends points either to a person identified by phone
 * number or to a shop identified by a shop number, chosen with two tabs. On creation it loads the
 * available balance. After that, every edit of either input reruns sendLocationBroadcast, which
 * updates the preview amounts and enables the next button. In shop mode, focus changes on the
 * number field send a lookup whose reply, handled in handleResponse, sets discountRate and
 * sellerId, and the shop preview needs that sellerId. The next button either sends the transfer
 * request first (personal) or opens the confirm screen directly (shop), and a 1001 result from
 * that screen closes this one.
 */
package com.jaldario.user.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.DictEntity;
import com.jaldario.user.bean.IntegralResponse;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.activity.IntegralTransferConfirmActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.TextInputFilters;
import com.jaldario.user.utils.UiUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

//积分转让页面
public class IntegralTransferActivity extends BaseActivity implements TextWatcher {


    /**
     * These views are assigned by the generated binder during ButterKnife.bind in onCreate and
     * must not be used before it.
     */
    @Bind(R.id.title_tv)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.jifen_txt)
    TextView jifenTxt;
    @Bind(R.id.phone_title)
    TextView phoneTitle;
    /**
     * Holds the recipient phone number in personal mode and the shop number in shop mode; the
     * title above it switches with the mode.
     */
    @Bind(R.id.phone_txt)
    EditText phoneTxt;
    @Bind(R.id.count_title)
    TextView countTitle;
    @Bind(R.id.count_txt)
    EditText countTxt;

    /**
     * Shows the gift-rate amount in shop mode and is passed to the confirm screen as score.
     */
    @Bind(R.id.remark1_title2)
    TextView remark1Title2;
    @Bind(R.id.remark_layout1)
    LinearLayout remarkLayout1;
    @Bind(R.id.remark_title1)
    TextView remarkTitle1;
    @Bind(R.id.remark_title2)
    TextView remarkTitle2;
    /**
     * Shows the amount the recipient will receive and is passed to the confirm screen as
     * transferInValue in shop mode.
     */
    @Bind(R.id.remark_title3)
    TextView remarkTitle3;
    @Bind(R.id.remark_layout2)
    LinearLayout remarkLayout2;


    @Bind(R.id.left_layout)
    LinearLayout leftLayout;
    @Bind(R.id.right_layout)
    LinearLayout rightLayout;

    @Bind(R.id.next_btn)
    TextView nextBtn;

    @Bind(R.id.left_ico)
    ImageView leftIco;
    @Bind(R.id.left_select)
    TextView leftSelect;
    @Bind(R.id.left_line)
    View leftLine;
    @Bind(R.id.right_ico)
    ImageView rightIco;
    @Bind(R.id.right_select)
    TextView rightSelect;
    @Bind(R.id.right_line)
    View rightLine;

    private double baseRate = 0.0;
    //是否是普通转账
    private boolean isPersonalTransfer = true;
    //商家转让抵用比例
    private double discountRate = 0.0;
    //商家转让参数 商家用户Id
    private String sellerId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen_transfer);

        // Must run right after setContentView so the annotated fields are filled before the title
        // and toolbar calls that follow.
        ButterKnife.bind(this);
        tvTitle.setText("积分转赠");
        toolbar.setNavigationIcon(R.drawable.back_white);
        toolbar.setBackgroundColor(UiUtil.getColor2(R.color.transparent));

        // Sends no body and shows the returned available amount with two decimals.
        HttpUtil.postJson(activity, "/accountTotal/1.0/", null, new ResponseCallback<IntegralResponse>() {
            @Override
            public void onSuccess(IntegralResponse data) {
                jifenTxt.setText(StringFormatUtil.formatDecimals(data.getAvailableAmount(), 2));
            }
        });


        // Both inputs share this activity as watcher, so editing either one reruns the preview and
        // the button check.
        phoneTxt.addTextChangedListener(this);
        countTxt.addTextChangedListener(this);

        // Fires on both gaining and losing focus; a lookup goes out only in shop mode with a
        // non-empty number, so userType is always "2" here and integralValue is fixed at "0.00".
        phoneTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!isPersonalTransfer && !TextUtils.isEmpty(phoneTxt.getText().toString())) {
                    ApiClient.loadingEnabled = false;
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("userType", isPersonalTransfer ? "1" : "2");
                    params.put("transferMobile", phoneTxt.getText().toString());
                    params.put("integralValue", "0.00");
                    // The reply arrives in handleResponse and is matched there by URL and params.
                    ApiClient.request(IntegralTransferActivity.this, "/makeTransfer/1.0/", 1, params);
                }
            }
        });

        countTxt.setFilters(new InputFilter[]{TextInputFilters.decimalFilter(2)}); //2位小数点
    }

    //点击事件的监听
    @OnClick({R.id.left_layout, R.id.right_layout, R.id.next_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout://普通转让
                // Acts only when switching tabs, so tapping the current tab keeps what was typed.
                if (!isPersonalTransfer) {
                    isPersonalTransfer = true;
                    // Clearing both inputs fires onTextChanged, which resets both previews to 0.00
                    // and disables the next button.
                    phoneTxt.setText("");
                    countTxt.setText("");
                    phoneTitle.setText("手机号码");
                    countTitle.setText("转让数量");
                    remarkLayout1.setVisibility(View.GONE);
                    remarkTitle1.setText("对方将收到");
                    remark1Title2.setText("0.00");
                    leftIco.setImageDrawable(getResources().getDrawable(R.drawable.putong_select_ico));
                    leftLine.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    leftSelect.setTextColor(getResources().getColor(R.color.colorAccent));
                    rightIco.setImageDrawable(getResources().getDrawable(R.drawable.merchant_not_select_ico));
                    rightLine.setBackgroundColor(getResources().getColor(R.color.white));
                    rightSelect.setTextColor(getResources().getColor(R.color.text_color_grade3));
                }
                break;
            case R.id.right_layout://商家转让
                if (isPersonalTransfer) {
                    // The previous shop's discount and id are dropped before entering shop mode,
                    // so a new lookup is needed before any shop preview.
                    discountRate = 0;
                    sellerId = "";
                    isPersonalTransfer = false;
                    phoneTxt.setText("");
                    countTxt.setText("");
                    phoneTitle.setText("商铺编号");
                    countTitle.setText("结算数量");
                    remarkLayout1.setVisibility(View.VISIBLE);
                    remarkTitle1.setText("对方将收到");
                    remark1Title2.setText("0.00");
                    remark1Title2.setText("0.00");
                    leftIco.setImageDrawable(getResources().getDrawable(R.drawable.putong_not_select_ico));
                    rightLine.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    rightSelect.setTextColor(getResources().getColor(R.color.colorAccent));
                    rightIco.setImageDrawable(getResources().getDrawable(R.drawable.merchant_select_ico));
                    leftLine.setBackgroundColor(getResources().getColor(R.color.white));
                    leftSelect.setTextColor(getResources().getColor(R.color.text_color_grade3));
                }
                break;
            case R.id.next_btn:
                // Personal mode sends the request now; the confirm screen opens only from its
                // reply in handleResponse.
                if (isPersonalTransfer) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("userType", isPersonalTransfer ? "1" : "2");
                    params.put("transferMobile", phoneTxt.getText().toString());
                    params.put("integralValue", countTxt.getText().toString());
                    ApiClient.request(this, "/makeTransfer/1.0/", 1, params);
                } else {
                    // Shop mode opens the confirm screen directly with the values already shown
                    // and whatever sellerId the last lookup reply left.
                    Intent intent = new Intent(this, IntegralTransferConfirmActivity.class);
                    intent.putExtra("jifenPrice", countTxt.getText().toString());
                    intent.putExtra("transferUserId", sellerId);
                    intent.putExtra("transferInValue", remarkTitle2.getText().toString());
                    intent.putExtra("isTransfer", isPersonalTransfer);
                    intent.putExtra("score", remark1Title2.getText().toString());
                    intent.putExtra("userNumber", phoneTxt.getText().toString());
                    // Request code 1001 is what onActivityResult checks before closing this
                    // screen.
                    startActivityForResult(intent, 1001);
                }
                break;

        }
    }



    @Override
    public void handleResponse(ApiClient.Result result) {
        // Any non-zero status only shows the server message; the base handler still runs
        // afterwards in both cases.
        if (result.status == 0) {
            if (result.url.equals("/makeTransfer/1.0/")) {
                try {
                    JSONObject json = new JSONObject(result.data);
                    // A personal request's reply opens the confirm screen; a shop lookup's reply
                    // fills the lookup fields only while its number is still entered.
                    if (isPersonalTransfer && "1".equals(result.params.get("userType"))) {
                        Intent intent = new Intent(this, IntegralTransferConfirmActivity.class);
                        intent.putExtra("jifenPrice", json.optString("transferOutValue"));
                        intent.putExtra("transferUserId", json.optString("transferUserId"));
                        intent.putExtra("transferInValue", json.optString("transferInValue"));
                        intent.putExtra("isTransfer", isPersonalTransfer);
                        intent.putExtra("userNumber", phoneTxt.getText().toString());
                        startActivityForResult(intent, 1001);
                    } else if (!isPersonalTransfer && phoneTxt.getText().toString().equals(result.params.get("transferMobile"))) {
                        // The reply's discount is divided by 100 into a fraction, e.g. 15 becomes
                        // 0.15, which the shop preview then uses.
                        discountRate = json.optDouble("discount") / 100;
                        sellerId = json.optString("sellerId");
                    }
                } catch (Exception e) {
                    // Parse failures are only logged, so the user sees no change.
                    Log.e("makeTransfer", e.getMessage());
                }
            }
        } else {
            UiUtil.showToast(this, result.msg);
        }
        super.handleResponse(result);
    }

    //回调结算界面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes only when the confirm screen was started with 1001 and also returned result code
        // 1001; any other outcome, such as going back, leaves this screen open.
        if (resultCode == 1001 && requestCode == 1001) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    //根据输入更新对方将收到的数量和下一步按钮状态
    private void sendLocationBroadcast() {
        // Reads both inputs once and derives everything from those values plus the current mode,
        // sellerId and discountRate.
        String phoneVale = phoneTxt.getText().toString();
        String countVale = countTxt.getText().toString();


        if (!TextUtils.isEmpty(countTxt.getText().toString())) {

            // Personal mode shows the count itself, formatted, as the received amount.
            if (isPersonalTransfer) {
                remarkTitle2.setText(StringFormatUtil.formatMoney(countVale));
            } else {
                // Shop mode needs a shop number and a sellerId from a lookup reply; otherwise the
                // count is cleared, which reruns this method through the watcher and lands in the
                // empty branch below.
                if (TextUtils.isEmpty(phoneVale)) {
                    UiUtil.showToast(this, "请输入商家编号！");
                    countTxt.setText("");
                } else {
                    if (TextUtils.isEmpty(sellerId)) {
                        UiUtil.showToast(this, "请输入有效的商家编号！");
                        countTxt.setText("");
                    } else {
                        double readTransMonery = Double.parseDouble(MyApplication.dictCache.get("payScale").get(0).getDictValue());
                        double countDouble = Double.parseDouble(countVale);
                        // The received amount is half the count less the discount: count 100 with
                        // discountRate 0.2 gives 100 / 2 * 0.8 = 40.0.
                        String remarkTmp = String.valueOf(countDouble / 2 * (1 - discountRate));
                        remarkTitle2.setText(StringFormatUtil.formatMoney(remarkTmp));
                        BigDecimal countValeB = new BigDecimal(countVale);

                        //基础积分转增比例
                        BigDecimal baseRateB = new BigDecimal(0.9);

                        //get baseRate
                        List<DictEntity> dictEntities = MyApplication.dictCache.get("giftPointsRate");
                        // baseRateB stays at 0.9 unless an entry with id giftPointsRate:1 exists;
                        // if several match, the last one wins.
                        for (DictEntity dictEntity : dictEntities) {
                            if (dictEntity.getDictId().equals("giftPointsRate:1")) {
                                baseRateB = new BigDecimal(dictEntity.getDictValue());
                            }
                        }

                        BigDecimal countRemark1 = countValeB.multiply(baseRateB);
                        // Truncates to two decimals rather than rounding: count 100 at rate 0.9
                        // shows 90.00, and 12.345 would show 12.34.
                        remark1Title2.setText(String.valueOf(countRemark1.setScale(2, BigDecimal.ROUND_DOWN)));
                    }
                }
            }

        } else {
            // An empty count resets both previews regardless of mode.
            remarkTitle2.setText("0.00");
            remark1Title2.setText("0.00");
        }


        //确定跳转按钮是否可用
        if (TextUtils.isEmpty(phoneVale) || TextUtils.isEmpty(countVale)) {
            // The button depends only on both inputs being non-empty, not on sellerId or the
            // preview values.
            nextBtn.setEnabled(false);
        } else {
            nextBtn.setEnabled(true);
        }

    }


    //////////////////////文本输入框监听事件===============================================
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Compares by identity with the number field's own text, so only edits of that field, not
        // of the count, drop the shop id from the earlier lookup; a new lookup reply must then set
        // it again.
        if (!isPersonalTransfer && charSequence == phoneTxt.getText()) {
            sellerId = "";
        }
        // Runs after the sellerId reset, so the preview already sees the cleared id.
        sendLocationBroadcast();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

}
