/*
 * Sells a VIP membership. initView sets the title and status bar, requests the VIP goods list and
 * loads an intro page into the embedded WebView. The loaded list, the selected goods and the
 * vipType term are shared by the radio listener, updateGoodsView and the submit handler, which
 * passes the selection and term to BuyVIPConfirmActivity. onResume asks a logged-out user to log
 * in or leave, and the rule link opens a handbook page in H5Activity.
 */
package com.jaldario.user.ui.mining.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaldario.user.R;
import com.jaldario.user.bean.GiveGoodsResponse;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.image.ImageUtils;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.H5Activity;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.utils.DialogUtils;
import com.jaldario.user.utils.StatusBarUtil;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class BuyVIPActivity extends BaseActivity {

    @Bind(R.id.iv_activity_buy_vip_image)
    ImageView ivImage;
    @Bind(R.id.tv_activity_buy_vip_name)
    TextView tvName;
    @Bind(R.id.tv_activity_buy_vip_choose_price)
    TextView tvChoosePrice;
    @Bind(R.id.tv_activity_buy_vip_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.wv)
    WebView web;
    @Bind(R.id.cb_activity_buy_vip_agree)
    CheckBox cbAgree;
    @Bind(R.id.tv_activity_buy_vip_rule)
    TextView tvRule;
    @Bind(R.id.submit)
    TextView submit;
    /**
     * Null until the goods request succeeds, and submit refuses to continue while it is null.
     */
    private GiveGoodsResponse selectedGoods;
    @Bind(R.id.rb_one)
    RadioButton rbOne;
    @Bind(R.id.rb_three)
    RadioButton rbThree;
    @Bind(R.id.rg_activity_buy_vip)
    RadioGroup rgActivityBuyVip;
    /**
     * Stays null until loadGoods succeeds; the radio listener depends on the order of its entries.
     */
    private ArrayList<GiveGoodsResponse> goodsList;
    /**
     * Membership term in years for the confirm screen; it starts at 1 to match the goods at index
     * 1, which are selected by default once the goods load.
     */
    private int vipType=1;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_vip;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("VIP特惠");
        StatusBarUtil.setStatusBar(context,true,-1);
        loadGoods();
        // A plain WebViewClient keeps page navigations inside this WebView instead of handing them
        // to another app.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl("http://www.app.example/view/apphelp/oneDetailsVip.html");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so once the user logs in and comes back the check passes and no
        // dialog appears; cancelling finishes the screen instead.
        if (!LoginHelper.isLoggedIn()) {
            DialogUtils.newBuilder(context).setMessage("未登录账号，无法购买VIP").setNegativeButton("取消", new DialogUtils.OnButtonClickListener() {
                @Override
                public void onClick2() {
                    finish();
                }
            }).setPositiveButton("去登录", new DialogUtils.OnButtonClickListener() {
                @Override
                public void onClick2() {
                    UiUtil.startActivity(context, LoginActivity.class);
                }
            }).show();
        }
    }

    @Override
    public void initListener()
    {
        super.initListener();
        rgActivityBuyVip.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i)
            {
                // Before the goods arrive there is nothing to select, so a change only toasts an
                // error and leaves vipType, the selection and the page as they were.
                if (goodsList!=null){
                    // the one-year goods is at index 1, the three-year goods at index 0
                    switch (i){
                        case R.id.rb_one:
                            selectedGoods = goodsList.get(1);
                            vipType=1;
                            updateGoodsView();
                            web.loadUrl("http://www.app.example/view/apphelp/oneDetailsVip.html");
                            break;
                        case R.id.rb_three:
                            // vipType changes together with selectedGoods so the confirm screen
                            // gets a term that matches the goods shown; picking rb_three gives
                            // goods index 0 and vipType 3.
                            vipType=3;
                            selectedGoods = goodsList.get(0);
                            updateGoodsView();
                            web.loadUrl("http://www.app.example/view/apphelp/detailsVip.html");
                            break;

                    }
                }else {
                    ToastUtil.showShortToast("数据有误");
                }
            }
        });
    }
    private void loadGoods() {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("isVipGoods", 1);
        // The callback reads index 1 right away, so the response must hold at least two goods or
        // get throws IndexOutOfBoundsException.
        HttpUtil.postJson(context, "/gsBaseInfo/1.0/", stringObjectHashMap, new ResponseCallback<ArrayList<GiveGoodsResponse>>() {
            @Override
            public void onSuccess(ArrayList<GiveGoodsResponse> response) {
                goodsList=response;
                // The default selection matches the initial vipType of 1 and the page loaded in
                // initView.
                selectedGoods = response.get(1);
                updateGoodsView();
            }
        });
    }

    /**
     * Requires selectedGoods to be non-null; both price labels show the app price with a yuan
     * sign, so an app price of 199 shows as ¥199 in each.
     */
    private void updateGoodsView() {

        ImageUtils.loadImage(ivImage, selectedGoods.getGoodsImg());
        tvChoosePrice.setText("¥" + String.valueOf(selectedGoods.getAppPrice()));
        tvTotalPrice.setText("¥" + String.valueOf(selectedGoods.getAppPrice()));
        tvName.setText(selectedGoods.getGoodsName());
    }

    @OnClick({R.id.submit, R.id.tv_activity_buy_vip_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // The checks run in order (agreement, loaded goods, then VIP status), and each
                // failure toasts and returns before the next check or the navigation.
                if (!cbAgree.isChecked()){
                    ToastUtil.showShortToast("未同意会员手册");
                    return;
                }
                if (selectedGoods == null) {
                    ToastUtil.showShortToast("数据有误");
                    return;
                }
                if (LoginHelper.getLoginUser().getIsVip()==1){
                    ToastUtil.showShortToast("您已经是VIP了");
                    return;
                }

                // The confirm screen gets the goods under vipGoods and the term under vipType;
                // putSerializable compiles only because GiveGoodsResponse is Serializable.
                Bundle bundle = new Bundle();
                bundle.putSerializable("vipGoods", selectedGoods);
                bundle.putInt("vipType",vipType);
                UiUtil.startActivity(context, BuyVIPConfirmActivity.class, bundle);
                break;
            case R.id.tv_activity_buy_vip_rule:
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "星河会员手册");
                bundle1.putString("url", "http://www.app.example/view/apphelp/cloudComputingPower.html");
                UiUtil.startActivity(context, H5Activity.class, bundle1);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips destroy when no WebView is bound.
        if (web!=null){
            web.destroy();
        }
    }

}
