/*
 * Shows the staged goods with their summed price and gift points, finds a delivery address and
 * submits the order. onCreate totals the goods once. onResume asks the server for the first saved
 * address until one is set, and an address picked in the address manager arrives through
 * onActivityResult. Both paths end in showAddress, which sets addressId and the three address
 * views that the submit request later reads back. handleResponse routes by request path: the
 * address list fills the header, and a successful order opens CheckPayActivity, empties the staged
 * goods and closes this screen.
 */
package com.jaldario.user.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.R;
import com.jaldario.user.adapter.ToCSubmitAdapter;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.AddressEntity;
import com.jaldario.user.bean.ShopCartEntity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.ui.my.AddressManagerActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.CityDatabase;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.TextInputFilters;
import com.jaldario.user.utils.UiUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Order confirmation for mall goods staged in AppConfig.shopCartItems (from the cart, isCart 1,
 * or "buy now", isCart 0). The goods are delivered (tpType 2) to the chosen address.
 */
public class ToCSubmitActivity extends BaseActivity {
    /**
     * Request code for the address manager; onActivityResult only accepts results that carry it.
     */
    private int addressRequestCode = 1001;
    /**
     * Id of the shown address. Null, empty or "0" means no address, and submitting is refused.
     */
    private String addressId;
    /**
     * Sent as the isCart parameter; read once from the intent, with 0 as the default.
     */
    private int isCart;
    private String totalPrice = "0";

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.name_layout)
    LinearLayout nameLayout;
    @Bind(R.id.submit_order_address_name)
    TextView submitOrderAddressName;
    @Bind(R.id.submit_order_address_phone)
    TextView submitOrderAddressPhone;
    @Bind(R.id.submit_order_address_address)
    TextView submitOrderAddressAddress;
    @Bind(R.id.submit_order_lv)
    ListView submitOrderLv;
    @Bind(R.id.submit_order_remark)
    EditText submitOrderRemark;
    @Bind(R.id.submit_order_jifen)
    TextView submitOrderJifen;
    @Bind(R.id.submit_order_price)
    TextView submitOrderPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toc_submit);
        ButterKnife.bind(this);
        titleTv.setText("确认订单");
        toolbar.setNavigationIcon(R.drawable.back);
        isCart = getIntent().getIntExtra("isCart", 0);
        submitOrderRemark.setFilters(new InputFilter[]{TextInputFilters.removeEmojiFilter()});
        // The adapter reads the shared staged goods directly, so the list and the totals below use
        // the same entries.
        submitOrderLv.setAdapter(new ToCSubmitAdapter(AppConfig.shopCartItems, this));
        ScreenUtils.setListViewHeightToContent(submitOrderLv);

        BigDecimal price = BigDecimal.ZERO;
        BigDecimal score = BigDecimal.ZERO;
        // Sums over every seller's goods group. Price is the app price times the quantity, e.g.
        // 12.5 x 3 adds 37.5, and points are the score times the quantity.
        for (ShopCartEntity seller : AppConfig.shopCartItems) {
            for (ShopCartEntity.GoodsGroupBean goods : seller.getGoodsGroup()) {
                BigDecimal count = new BigDecimal(goods.getQuantity());
                // The price goes through its string form, so if it is a double, 0.1 stays 0.1
                // instead of the long binary value that new BigDecimal(double) would give.
                price = price.add(new BigDecimal(String.valueOf(goods.getAppPrice())).multiply(count));
                try {
                    // A score that can't be read or parsed adds no points for that goods. Its
                    // price has already been counted, and the loop goes on.
                    score = score.add(new BigDecimal(goods.getScore()).multiply(count));
                } catch (Exception e) {
                }
            }
        }
        totalPrice = price.toString();
        submitOrderPrice.setText("¥" + StringFormatUtil.formatMoney(totalPrice));
        // Goods with a special tag (hasParamsType) show the tag instead of gift points.
        if (getIntent().getBooleanExtra("hasParamsType", false)) {
            submitOrderJifen.setVisibility(View.GONE);
        } else {
            submitOrderJifen.setText("赠 " + StringFormatUtil.formatMoney(score.toString()) + " 积分");
        }
    }

    /**
     * Android delivers onActivityResult before onResume, so a freshly picked address is already in
     * place for this check. If the default lookup found nothing, addressId stays null and the
     * lookup repeats on every resume.
     */
    @Override
    protected void onResume() {
        // An address picked in onActivityResult has already set addressId.
        if (TextUtils.isEmpty(addressId)) {
            requestDefaultAddress();
        }
        super.onResume();
    }

    /**
     * Asks for one page holding a single address; handleResponse uses only the first entry of the
     * reply.
     */
    private void requestDefaultAddress() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "1");
        params.put("pageNum", "1");
        params.put("pageSize", "1");
        ApiClient.request(this, "/usGetAddDeleteModifyAdress/1.0/", 1, params);
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        if (result.url.equals("/usGetAddDeleteModifyAdress/1.0/")) {
            ArrayList<AddressEntity> list = null;
            // A nonzero status, or a reply Gson can't parse, leaves list null and falls through to
            // the placeholder below.
            if (result.status == 0) {
                try {
                    list = new Gson().fromJson(result.data, new TypeToken<ArrayList<AddressEntity>>() {
                    }.getType());
                } catch (Exception e) {
                }
            }
            if (list != null && list.size() > 0) {
                AddressEntity entity = list.get(0);
                String addressStr;
                // Tests whether the province id starts with a digit. For e.g. "110000", the
                // province, city and county ids are each looked up through
                // CityDatabase.findAreaName. An id starting with any other character is shown as
                // it stands.
                if ("1234567890".indexOf(entity.getProvinceId().substring(0, 1)) >= 0) {
                    addressStr = CityDatabase.findAreaName(this, entity.getProvinceId())
                            + " " + CityDatabase.findAreaName(this, entity.getCityId())
                            + " " + CityDatabase.findAreaName(this, entity.getCountyId());
                } else {
                    addressStr = entity.getProvinceId() + " " + entity.getCityId() + " " + entity.getCountyId();
                }
                showAddress(entity.getAdressId(), entity.getAcceptName(), entity.getMobile(), addressStr + " " + entity.getAddress());
            } else {
                // The null id keeps submit blocked until the user picks an address.
                showAddress(null, "", "", "请选择收货地址");
            }
        } else if (result.url.equals("/bsOrderSub/1.0/")) {
            // Status 0 marks success. The reply data is JSON whose order number, amounts and times
            // are passed to the payment screen, and optString gives "" for any key the reply
            // lacks.
            if (result.status == 0) {
                try {
                    UiUtil.showToast(this, "订单提交成功!");
                    JSONObject o = new JSONObject(result.data);
                    AppConfig.selectedIndex = 0;
                    Intent intent = new Intent(this, CheckPayActivity.class);
                    intent.putExtra("orderno", o.optString("orderNo"));
                    intent.putExtra("isToO", false);
                    intent.putExtra("score", o.optString("score"));
                    intent.putExtra("transAmount", o.optString("transAmount"));
                    intent.putExtra("orderTime", o.optString("orderTime"));
                    intent.putExtra("payMode", o.optString("payMode"));
                    intent.putExtra("scoreTo", o.optString("scoreTo"));
                    intent.putExtra("isOrderList", true);
                    // Address, consignee and phone are read from the views, matching what was sent
                    // with the order.
                    intent.putExtra("tpAddress", submitOrderAddressAddress.getText().toString());
                    intent.putExtra("consignee", submitOrderAddressName.getText().toString());
                    intent.putExtra("mobileNo", submitOrderAddressPhone.getText().toString());
                    startActivity(intent);
                    // The staged goods are emptied only after the reply has parsed and the payment
                    // screen has been started.
                    AppConfig.shopCartItems.clear();
                } catch (Exception e) {
                }
                // Runs even when the reply data isn't JSON. The screen then closes without opening
                // the payment screen or emptying the staged goods.
                finish();
            } else {
                // On failure the screen stays open and shows the server message, so the order can
                // be submitted again.
                UiUtil.showToast(this, "订单提交失败," + "失败原因:\n" + result.msg);
            }
        }
        super.handleResponse(result);
    }

    /**
     * The single place that sets addressId together with the visible address, so the submit check
     * and the sent fields stay in step.
     */
    private void showAddress(String id, String name, String phone, String address) {
        addressId = id;
        submitOrderAddressName.setText(name);
        submitOrderAddressPhone.setText(phone);
        submitOrderAddressAddress.setText(address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode isn't checked: any return from the address manager that has data replaces the
        // address, and null data keeps the current one.
        if (requestCode == addressRequestCode && data != null) {
            // A result without an id becomes "0", which the submit check treats as no address. The
            // address line is province, city, county and street joined by spaces.
            showAddress(data.hasExtra("id") ? data.getStringExtra("id") : "0",
                    data.getStringExtra("name"), data.getStringExtra("phone"),
                    data.getStringExtra("province") + " " + data.getStringExtra("city") + " "
                            + data.getStringExtra("county") + " " + data.getStringExtra("address"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.name_layout, R.id.submit_order_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.name_layout:
                Intent intent = new Intent(this, AddressManagerActivity.class);
                intent.putExtra("isactivity", "1");
                startActivityForResult(intent, addressRequestCode);
                break;
            case R.id.submit_order_bt:
                if (addressId == null || addressId.equals("") || addressId.equals("0")) {
                    UiUtil.showToast(this, "请选择收货地址!");
                    return;
                }
                // goodsInfos holds one map per goods across all sellers, with goodsId and the
                // quantity as a string, e.g. {goodsId: "g1", num: "3"}.
                ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
                for (ShopCartEntity seller : AppConfig.shopCartItems) {
                    for (ShopCartEntity.GoodsGroupBean goods : seller.getGoodsGroup()) {
                        Map<String, String> item = new HashMap<String, String>();
                        item.put("goodsId", goods.getGoodsId());
                        item.put("num", String.valueOf(goods.getQuantity()));
                        items.add(item);
                    }
                }
                // Reached when the staged list is empty or all of its groups are empty.
                if (items.size() == 0) {
                    UiUtil.showToast(this, "请选择商品再下单!");
                    return;
                }
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("tpType", "2");
                params.put("tpAddress", submitOrderAddressAddress.getText().toString());
                params.put("consignee", submitOrderAddressName.getText().toString());
                params.put("mobileNo", submitOrderAddressPhone.getText().toString());
                params.put("remark", submitOrderRemark.getText().toString());
                params.put("isCart", String.valueOf(isCart));
                params.put("goodsInfos", items);
                ApiClient.request(this, "/bsOrderSub/1.0/", 1, params);
                break;
        }
    }
}
