/*
 * Shows the result of a payment using values read from the launching Intent: the order number, the
 * price, the amount with a unit chosen by the pay type, and the payment type's name. That name is
 * looked up in the paymentType list of MyApplication.dictCache. Two buttons leave the screen, one
 * to MainActivity and one to an order list chosen by AppConfig.selectedIndex. Both close this
 * activity.
 */
package com.jaldario.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.DictEntity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.ui.main.MainActivity;
import com.jaldario.user.utils.StringFormatUtil;

public class PaySuccessActivity extends BaseActivity {
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.views_line)
    View viewsLine;
    @Bind(R.id.img_zhuangtai)
    ImageView imgZhuangtai;
    @Bind(R.id.txt_zhuangtai)
    TextView txtZhuangtai;
    @Bind(R.id.order_no)
    TextView orderNo;
    @Bind(R.id.price_txt)
    TextView priceTxt;
    @Bind(R.id.shifu_price_txt)
    TextView shifuPriceTxt;
    @Bind(R.id.pay_type_txt)
    TextView payTypeTxt;
    @Bind(R.id.go_home)
    TextView goHome;
    @Bind(R.id.go_order)
    TextView goOrder;

    private int b2c = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout. Every @Bind field is null until this call.
        ButterKnife.bind(this);
        titleTv.setText("支付完成");
        toolbar.setNavigationIcon(R.drawable.back);
        b2c = getIntent().getIntExtra("isB2c", 0);

        orderNo.setText("支付单号：" + getIntent().getStringExtra("orderno"));
        // The price extra goes through StringFormatUtil.formatMoney and gets a ¥ prefix.
        priceTxt.setText("¥" + StringFormatUtil.formatMoney(getIntent().getStringExtra("price")));


        // The key is read exactly as "payTpye", so the sender must use the same spelling. When the
        // extra is absent the value is -1.
        int payType = getIntent().getIntExtra("payTpye", -1);
        String shifuPrice = StringFormatUtil.formatMoney(getIntent().getStringExtra("ShiFuPrice"));
        String shifuContent;
        // Pay types 10 and 11 get the 积分 suffix and all other values get 元. For example, if
        // formatMoney returns "50.00" and payType is 11, the text is "50.00积分".
        if (payType == 10 || payType == 11) {
            shifuContent = shifuPrice + "积分";
        } else {
            shifuContent = shifuPrice + "元";
        }
        shifuPriceTxt.setText(shifuContent);

        String payTxt = "";
        // Compares each entry's dict value with payType written as a decimal string, for example
        // "11". The loop has no break, so if several entries match, the last one wins. With no
        // match the text stays empty.
        for (DictEntity entity : MyApplication.dictCache.get("paymentType")) {
            if (entity.getDictValue().equals(payType + "")) {
                payTxt = entity.getDictName();
            }
        }
        payTypeTxt.setText(payTxt);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar back arrow finishes the activity. The item is still passed on to super.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * go_home opens MainActivity and closes this screen. For go_order, selectedIndex 0 opens
     * ShoppingMallOrderListActivity, and 1 or 2 open TradeAreaOrderListActivity. Any other value
     * opens nothing but still reaches finish().
     */
    @OnClick({R.id.go_home, R.id.go_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_home:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;

            case R.id.go_order:
                if (AppConfig.selectedIndex == 0) {
                    startActivity(new Intent(this, ShoppingMallOrderListActivity.class));
                } else if (AppConfig.selectedIndex == 1) {
                    startActivity(new Intent(this, TradeAreaOrderListActivity.class));
                } else if (AppConfig.selectedIndex == 2) {
                    startActivity(new Intent(this, TradeAreaOrderListActivity.class));
                }
                finish();

                break;

        }
    }
}
