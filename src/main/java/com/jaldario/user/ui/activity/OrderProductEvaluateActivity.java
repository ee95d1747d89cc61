/*
 * Lets the user rate and review the products of one order. onCreate calls sendLocationBroadcast,
 * which prepares the views, sets the rating listener and requests the order details.
 * handleResponse then records each product's goodsId and lists the products. The submit menu
 * action sends the text, star count, goodsIds and the login user's name and image, and a
 * successful reply closes the screen.
 */
package com.jaldario.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.adapter.OrderDetailAdapter;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.OrderDetailEntity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.TextInputFilters;
import com.jaldario.user.utils.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderProductEvaluateActivity extends BaseActivity {
    private OrderDetailEntity orderDetail;
    private OrderDetailAdapter adapter;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar1;
    @Bind(R.id.order_product_ebaluate_tv)
    EditText orderProductEbaluateTv;
    @Bind(R.id.order_detail_product_item_type)
    TextView orderDetailProductItemType;
    @Bind(R.id.order_detail_product_lv)
    ListView orderDetailProductLv;
    /**
     * Starts at 5 to match the rating bar's initial value, and only the listener below changes it.
     */
    private float rating = 5f;


    private String orderNo;
    /**
     * Filled from the order-details reply. Submit sends it as one list, which is still empty if
     * that reply has not arrived.
     */
    private ArrayList<String> goodsIds = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_product_evaluate);
        ButterKnife.bind(this);
        sendLocationBroadcast();

    }

    private void sendLocationBroadcast() {

        titleTv.setText(R.string.order_product_evaluate_title);

        toolbar.setNavigationIcon(R.drawable.back);

        adapter = new OrderDetailAdapter(this, new ArrayList<OrderDetailEntity.ShopInfoListBean>());
        orderDetailProductLv.setAdapter(adapter);
        Intent intent = getIntent();
        // A missing "orderno" extra becomes "", and that empty number is still sent with both
        // requests.
        orderNo = intent.hasExtra("orderno") ? intent.getStringExtra("orderno") : "";
        goodsIds = new ArrayList<>();
        HashMap param = new HashMap<>();
        param.put("orderNo", orderNo);
        ApiClient.request(this, "/bsOrderInfo/1.0/", 1, param);
        // setFilters replaces any filters the EditText already had with just the emoji-removing
        // one.
        orderProductEbaluateTv.setFilters(new InputFilter[]{
                TextInputFilters.removeEmojiFilter()
        });

        // setRating runs before the listener is attached, so it fires no callback, and the label
        // keeps its layout text until the user changes the rating.
        ratingBar1.setRating(5f);
        ratingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                OrderProductEvaluateActivity.this.rating = rating;
                // Ratings of 4 or more, such as 4.5, get the first label. Ratings above 1 and
                // below 4, such as 2.5, get the second, and ratings of 1 or less get the third.
                if (OrderProductEvaluateActivity.this.rating >= 4f) {

                    orderDetailProductItemType.setText("好评");
                } else if (1f < OrderProductEvaluateActivity.this.rating && OrderProductEvaluateActivity.this.rating < 4f) {

                    orderDetailProductItemType.setText("中评");
                } else {

                    orderDetailProductItemType.setText("差评");
                }

            }
        });
    }


    @Override
    public void handleResponse(ApiClient.Result result) {

        if (result.url.equals("/bsOrderInfo/1.0/")) {
            if (result.status == 0) {

                Gson gson = new Gson();
                orderDetail = gson.fromJson(result.data, new TypeToken<OrderDetailEntity>() {
                }.getType());
                if (orderDetail != null) {
                    // goodsIds is filled in reply order, the same order as the rows passed to
                    // showProducts.
                    for (int i = 0; i < orderDetail.getShopInfoList().size(); i++) {
                        goodsIds.add(orderDetail.getShopInfoList().get(i).getGoodsId());
                    }
                    showProducts(orderDetail.getShopInfoList());
                }

            } else {

                UiUtil.showToast(this, result.msg);
            }

        } else if (result.url.equals("/bsOrderComment/1.0/")) {
            // Success shows a toast and closes the screen; on failure the screen stays open with
            // the text kept, so the user can submit again.
            if (result.status == 0) {
                UiUtil.showToast(this, "评论成功!");
                finish();
            } else {
                UiUtil.showToast(this, result.msg);
            }
        }
        super.handleResponse(result);
    }

    /**
     * A null list leaves the adapter untouched. Otherwise the rows are replaced, and
     * setListViewHeightToContent is called after the data change so that it sees the new rows.
     */
    private void showProducts(List<OrderDetailEntity.ShopInfoListBean> list) {

        if (list != null) {
            adapter.clear();
            adapter.addItems(list);
            adapter.notifyDataSetChanged();

            ScreenUtils.setListViewHeightToContent(orderDetailProductLv);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submit:
                String content = orderProductEbaluateTv.getText().toString();

                HashMap param = new HashMap<>();
                param.put("orderNo", orderNo);
                param.put("content", content);
                // The nickname and image are read from MyApplication's login user at submit time.
                param.put("userName", MyApplication.getInstance().getLoginUser().getNickName());
                param.put("userImg", MyApplication.getInstance().getLoginUser().getImg());
                param.put("goodsId", goodsIds);
                // The cast drops the fraction, so a 3.5-star rating is sent as 3.
                param.put("stars", (int) rating);
                ApiClient.request(this, "/bsOrderComment/1.0/", 1, param);
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
