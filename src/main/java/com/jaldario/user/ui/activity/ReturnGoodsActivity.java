/*
 * Lets the user ask for a refund or a return on one order. onCreate reads the order and goods
 * details from intent extras, picks the mode from statetvtype, and fills a single-choice list of
 * fixed reasons. A list tap records the chosen index. Submit sends the order number, dealType and
 * the chosen reason's text. On success handleResponse opens the return detail screen and closes
 * this one.
 */
package com.jaldario.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.R;
import com.jaldario.user.adapter.RefundReasonAdapter;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.GetRefundEntity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Refund (statetvtype 1/2, order status 9) or return (statetvtype 3, status 8) request for one
 * order, sent to /bsOrderService/1.0/ with that status as dealType.
 */
public class ReturnGoodsActivity extends BaseActivity {
    /**
     * Fixed reason texts; their order is the list order, so a tapped position indexes both this
     * array and reasons.
     */
    private static final String[] REASONS = {"不想要了", "拍错了/多拍了", "商品质量问题", "商品与描述不符", "卖家发错货", "其他"};

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.shopping_cart_item_child_img)
    ImageView shoppingCartItemChildImg;
    @Bind(R.id.shopping_cart_item_child_name)
    TextView shoppingCartItemChildName;
    @Bind(R.id.shopping_cart_item_child_miaoshu)
    TextView shoppingCartItemChildMiaoshu;
    @Bind(R.id.shopping_cart_item_child_price)
    TextView shoppingCartItemChildPrice;
    @Bind(R.id.shopping_cart_item_child_jifen)
    TextView shoppingCartItemChildJifen;
    @Bind(R.id.goods_number_tv)
    TextView goodsNumberTv;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.yuanyin)
    TextView yuanyin;
    @Bind(R.id.return_goods_lv)
    ListView returnGoodsLv;

    private String orderNo;
    /** "9" refund, "8" return: the status the order moves to. */
    private String dealType;
    private ArrayList<GetRefundEntity> reasons;
    /**
     * -1 means no reason is chosen yet; onClick refuses to submit until a list tap sets it.
     */
    private int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_goods);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.drawable.back);
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        // Only statetvtype 3 selects a return; a missing extra defaults to 2, so 1, 2 or no extra
        // all give a refund with dealType "9".
        boolean isReturn = intent.getIntExtra("statetvtype", 2) == 3;
        dealType = isReturn ? "8" : "9";
        titleTv.setText(isReturn ? "申请退货" : "申请退款");
        yuanyin.setText(isReturn ? "退货原因" : "退款原因");

        UiUtil.loadImage(this, "" + intent.getStringExtra("goodsImg"), shoppingCartItemChildImg);
        shoppingCartItemChildName.setText(intent.getStringExtra("goodsName"));
        shoppingCartItemChildMiaoshu.setText(intent.getStringExtra("goodsAttr"));
        shoppingCartItemChildPrice.setText("¥" + StringFormatUtil.formatMoney(intent.getStringExtra("goodsPrice")));
        shoppingCartItemChildJifen.setText(intent.getStringExtra("goodsJifen"));
        goodsNumberTv.setText(intent.getStringExtra("goodsCount"));
        String payType = intent.getStringExtra("payType");
        // The unit follows payType: "10" or "11" shows 积分, any other value or none shows 元, e.g.
        // price "25" with payType "10" reads 退款金额：25积分.
        price.setText("退款金额：" + intent.getStringExtra("price") + ("10".equals(payType) || "11".equals(payType) ? "积分" : "元"));

        // Each reason becomes a {"remark": text} object, and Gson maps the array to
        // GetRefundEntity, so the adapter gets entities whose getRemark returns that text in
        // REASONS order.
        JsonArray array = new JsonArray();
        for (String reason : REASONS) {
            JsonObject o = new JsonObject();
            o.addProperty("remark", reason);
            array.add(o);
        }
        reasons = new Gson().fromJson(array, new TypeToken<ArrayList<GetRefundEntity>>() {
        }.getType());
        final RefundReasonAdapter adapter = new RefundReasonAdapter(reasons, this);
        returnGoodsLv.setAdapter(adapter);
        ScreenUtils.setListViewHeightToContent(returnGoodsLv);
        returnGoodsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is kept here for onClick and also handed to the adapter, which is
                // redrawn to reflect it.
                selectedIndex = position;
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.submit)
    public void onClick(View view) {
        // E.g. submitting in return mode with nothing chosen shows 请选择退货原因!, built from the label
        // set in onCreate, and sends nothing.
        if (selectedIndex < 0) {
            UiUtil.showToast(this, "请选择" + yuanyin.getText() + "!");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("dealType", dealType);
        params.put("usReturnReason", reasons.get(selectedIndex).getRemark());
        ApiClient.request(this, "/bsOrderService/1.0/", 1, params);
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        if (result.url.equals("/bsOrderService/1.0/")) {
            if (result.status == 0) {
                UiUtil.showToast(this, "申请已提交!");
                // On success the detail screen gets the same orderNo, and dealType as orderType;
                // finish removes this form so Back does not return to it.
                Intent intent = new Intent(this, ToCReturnGoodsDetailActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("orderType", dealType);
                startActivity(intent);
                finish();
            } else {
                // On failure the server's message is shown and the form stays open with the choice
                // intact, so the user can submit again.
                UiUtil.showToast(this, result.msg);
            }
        }
        super.handleResponse(result);
    }
}
