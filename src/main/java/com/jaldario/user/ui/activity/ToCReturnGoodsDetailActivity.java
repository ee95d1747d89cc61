/*
 * Shows the detail screen for a refund or return request on one order. onCreate reads orderType
 * and orderNo from the launching intent and fills the fixed texts for the chosen case through
 * sendLocationBroadcast. It then asks the server for the order through requestOrderDetail. The
 * reply arrives in handleResponse, which parses it into orderDetail and calls showOrderDetail to
 * fill the goods, reason, amount and time views. orderType is checked both when the screen opens
 * and when the reply is shown, so both steps pick the same case.
 */
package com.jaldario.user.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.DictEntity;
import com.jaldario.user.bean.OrderDetailEntity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.UiUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 退款、退货详情
 */
public class ToCReturnGoodsDetailActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.views_line)
    View viewsLine;
    @Bind(R.id.zhuangtai_title)
    TextView zhuangtaiTitle;
    @Bind(R.id.date_time_layout)
    LinearLayout dateTimeLayout;
    @Bind(R.id.daojishi)
    LinearLayout daojishi;
    @Bind(R.id.miaoshu)
    TextView miaoshu;
    @Bind(R.id.shopping_cart_item_child_img)
    ImageView shoppingCartItemChildImg;
    @Bind(R.id.shopping_cart_item_child_name)
    TextView shoppingCartItemChildName;
    @Bind(R.id.shopping_cart_item_child_miaoshu)
    TextView shoppingCartItemChildMiaoshu;
    @Bind(R.id.shoppong_card_item_child_layout)
    LinearLayout shoppongCardItemChildLayout;
    @Bind(R.id.yuanyin)
    TextView yuanyin;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.detail)
    TextView detail;
    /**
     * Overwritten in onCreate with the "orderType" intent extra. The value "9" selects the refund
     * wording; any other value selects the return wording.
     */
    private String orderType = "";
    private String orderNo = "";
    /**
     * Set only by handleResponse after a successful /bsOrderInfo/1.0/ reply, and null until then.
     */
    private OrderDetailEntity orderDetail;
    private String refundMessage = "您已成功发起退款申请，请耐心等待商家处理";
    private String returnGoodsMessage = "您已成功发起退货申请，请及时联系商家，待商家收到退货商品后确认退款";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_goods_detail);
        // This must follow setContentView, because the binder looks up views in the layout that
        // call inflates. It must also come before sendLocationBroadcast, which writes to the bound
        // views.
        ButterKnife.bind(this);
        orderType = getIntent().getStringExtra("orderType");
        orderNo = getIntent().getStringExtra("orderNo");
        // The fixed wording is set before the request, so the screen already shows its case while
        // the order loads.
        sendLocationBroadcast();
        requestOrderDetail();
    }

    /**
     * Sets the description, title and section heading from orderType, and gives the toolbar its
     * back icon.
     */
    private void sendLocationBroadcast() {
        if (orderType.equals("9")) {//退款
            miaoshu.setText(refundMessage);
            titleTv.setText("退款详情");
            detail.setText("退款信息");
        } else {//退货
            miaoshu.setText(returnGoodsMessage);
            detail.setText("退货信息");
            titleTv.setText("退货详情");

        }
        toolbar.setNavigationIcon(R.drawable.back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closing on the home item ends the screen; every item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void requestOrderDetail() {
        String apiName = "/bsOrderInfo/1.0/";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("orderNo", orderNo);
        // ApiClient receives the tag 1 and the orderNo parameter. handleResponse recognises the
        // reply by its url, so that check must use the same path as apiName.
        ApiClient.request(this, apiName, 1, maps);
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        // Only status 0 is handled as success. Any other status shows result.msg as a toast and
        // leaves the views with their fixed texts.
        if (result.status == 0) {
            if (result.url.equals("/bsOrderInfo/1.0/")) {
                // Gson builds an OrderDetailEntity from the data JSON. If the result is null,
                // nothing is shown.
                orderDetail = new Gson().fromJson(result.data, new TypeToken<OrderDetailEntity>() {
                }.getType());
                if (null != orderDetail) {
                    showOrderDetail();
                }
            }
        } else {
            UiUtil.showToast(ToCReturnGoodsDetailActivity.this, result.msg);
        }
    }

    private void showOrderDetail() {
        // Only the first entry of the shop list fills the goods row. A missing or empty list
        // leaves that row as laid out.
        if (null != orderDetail.getShopInfoList() && orderDetail.getShopInfoList().size() > 0) {
            UiUtil.loadImage(this, "" + orderDetail.getShopInfoList().get(0).getGoodImg(), shoppingCartItemChildImg);
            shoppingCartItemChildName.setText(orderDetail.getShopInfoList().get(0).getGoodsName());
            shoppingCartItemChildMiaoshu.setText(orderDetail.getShopInfoList().get(0).getAttrConcat());

        }
        String orderStatusName = "";
        // Finds the reason name in the app's "orderStatus" dictionary by matching "orderStatus."
        // plus the return type; for example, return type 3 matches the id "orderStatus.3". The
        // loop does not stop at a match, so the last matching entry wins. With no match, the label
        // is followed by an empty reason.
        List<DictEntity> dicts = MyApplication.dictCache.get("orderStatus");
        for (DictEntity dict : dicts) {
            if (dict.getDictId().equals("orderStatus." + (orderDetail.getReturnType()))) {
                orderStatusName = dict.getDictName();
            }
        }
        // Uses the same "9" test as sendLocationBroadcast to choose the refund or return reason
        // label.
        if (orderType.equals("9")) {//退款
            yuanyin.setText("退款原因：" + orderStatusName);
        } else {//退货
            yuanyin.setText("退货原因：" + orderStatusName);

        }
        String moneyInfo = "退款金额：" + StringFormatUtil.formatMoney("" + orderDetail.getPayAmount());
        // The suffix depends on the payment type id: "10" and "11" add 积分, and any other id adds
        // 元.
        if (orderDetail.getPaymentTypeId().equals("10") || orderDetail.getPaymentTypeId().equals("11")) {
            // 积分
            moneyInfo = moneyInfo + "积分";
        } else {
            moneyInfo = moneyInfo + "元";
        }
        price.setText(moneyInfo);
        // The apply time is shown exactly as the server sent it, without reformatting.
        time.setText(orderDetail.getApplyTime());

    }


}
