/*
 * Shows the logged-in user's cart as seller groups of goods and keeps the price and points totals
 * in step as goods are checked, changed, deleted or sent to checkout. onResume asks ApiClient for
 * the cart, and every server reply arrives in handleResponse, which dispatches on the request URL
 * to reload or recompute. Quantity changes from the adapter are posted to the server and followed
 * by a fresh cart load. Check changes only recompute totals locally through sendLocationBroadcast.
 * editMode switches the bottom button between checkout, which copies the checked goods into
 * AppConfig.shopCartItems for ToCSubmitActivity, and deletion.
 */
package com.jaldario.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.adapter.ShoppingCardAdapter;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.ShopCartEntity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.order.ToCSubmitActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.UiUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 购物车页面
 *
 */
public class ShoppingCartActivity extends BaseActivity {
    private ShoppingCardAdapter cartAdapter;
    /**
     * Cleared and refilled in place, never reassigned; cartAdapter received this reference at
     * construction.
     */
    private ArrayList<ShopCartEntity> cartItems = new ArrayList<>();
    @Bind(R.id.top_layout)
    View topLayout;
    @Bind(R.id.submit_order_price)
    TextView submitOrderPrice;
    @Bind(R.id.submit_order_jifen)
    TextView submitOrderJifen;
    @Bind(R.id.submit_order_jifen_edu)
    TextView submitOrderJifenEdu;
    @Bind(R.id.submit_order_bt)
    Button submitOrderBt;
    @Bind(R.id.shop_cart_listview)
    ListView shopCartListview;
    @Bind(R.id.enpty_layout)
    LinearLayout enptyLayout;
    @Bind(R.id.edit_all)
    TextView editAll;
    @Bind(R.id.check_pay_rtb)
    RadioButton checkPayRtb;
    @Bind(R.id.enpty_img)
    ImageView enptyImg;
    @Bind(R.id.empty_tv)
    TextView emptyTv;
    @Bind(R.id.check_all_layout)
    LinearLayout checkAllLayout;
    @Bind(R.id.shop_cart_price_layout)
    LinearLayout shopCartPriceLayout;
    @Bind(R.id.ic_back)
    ImageView icBack;
    /**
     * False shows checkout with the price row, true shows deletion and hides the price row; only
     * toggleEditMode flips it.
     */
    private boolean editMode = false;
    /**
     * Flipped by the select-all row; sendLocationBroadcast can only clear it, when some seller
     * group is not fully checked.
     */
    private boolean isAllChecked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_shopping_card);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on each resume, not once in onCreate, picks up changes made while the activity
        // was in the background.
        loadCart();
    }

    //加载购物车
    private void loadCart() {
        if (!LoginHelper.isLoggedIn()) {
            // Without login no request is sent, so cartItems keeps whatever it held before.
            promptLogin("此部分内容需要登录后才能浏览，快登录查看更多精彩内容吧！");
        } else {
            Map<String, String> paras = new HashMap<String, String>();
            ApiClient
                    .request(this, "/cartGoods/1.0/", 1, paras);
        }
    }

    private void initView() {
        icBack.setVisibility(View.VISIBLE);
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cartAdapter = new ShoppingCardAdapter(cartItems, this);
        cartAdapter.setEditMode(false);
        cartAdapter
                .setCartChangeListener(new ShoppingCardAdapter.CartChangeListener() {
                    @Override
                    public void onCartAction(int act, int groupPosition,
                                             ShopCartEntity.GoodsGroupBean goodsEntity) {

                        // -1 减 1 加 2选中
                        if (act == -1
                                || act == 1) {
                            ShopCartEntity sellerEntity = cartItems
                                    .get(groupPosition);
                            addGoodsToCart(sellerEntity, goodsEntity);
                        } else if (act == 2) {
                            sendLocationBroadcast();
                        }
                    }
                });
        // With no rows the list hides itself and shows enptyLayout instead.
        shopCartListview.setEmptyView(enptyLayout);
        shopCartListview.setAdapter(cartAdapter);
    }

    /**
     * Recomputes the totals from checked goods and syncs each seller's check with its goods. A
     * seller is marked checked only when every one of its goods is, so two of three checked leaves
     * the seller unchecked and clears isAllChecked. Price sums appPrice × quantity, e.g. 12.5 × 2
     * = 25; points sum parsed score × quantity.
     */
    public void sendLocationBroadcast() {
        try {
            double price = 0;
            double jifenTotal = 0;
            for (int i = 0, it2 = cartItems.size(); i < it2; i++) {
                int count = 0;
                for (int j = 0, it1 = cartItems.get(i)
                        .getGoodsGroup().size(); j < it1; j++) {
                    if (cartItems.get(i).getGoodsGroup().get(j).isCheck()) {
                        count++;
                        price += (cartItems.get(i).getGoodsGroup().get(j).getAppPrice() * cartItems
                                .get(i).getGoodsGroup().get(j).getQuantity());
                        jifenTotal += parseScore(cartItems.get(i)
                                        .getGoodsGroup().get(j).getScore())
                                * cartItems.get(i).getGoodsGroup()
                                .get(j).getQuantity();
                    }
                    // Runs on the group's last item, after count is final; an empty group never
                    // enters the loop and keeps its previous check.
                    if (cartItems.get(i).getGoodsGroup().size() == (j + 1)) {
                        if (count == cartItems.get(i).getGoodsGroup()
                                .size()) {
                            cartItems.get(i).setCheck(true);
                        } else {
                            isAllChecked = false;
                            cartItems.get(i).setCheck(false);
                        }
                    }
                }
            }
            cartAdapter.notifyDataSetChanged();
            checkPayRtb.setChecked(isAllChecked);
            submitOrderPrice.setText(StringFormatUtil.formatMoney(String
                    .valueOf(price)));
            submitOrderJifenEdu.setText(String.format("赠：%s积分", StringFormatUtil.formatMoney(String
                    .valueOf(jifenTotal))));
            // Reads the second payScale entry and multiplies it by the price for the points label.
            String jifen = MyApplication.dictCache
                    .get("payScale").get(1).getDictValue();
            submitOrderJifen.setText(StringFormatUtil.multiplyToMoney(jifen,
                    String.valueOf(price)));

        } catch (Exception e) {
            // Any exception in the try block lands here; labels already set keep their new values
            // and the rest keep their old text.
            Log.w("ShoppingCartActivity", "payScale dictionary entry unavailable", e);
        }
    }

    /**
     * Null or non-numeric scores count as 0 points instead of aborting the total; "2.5" with
     * quantity 3 adds 7.5.
     */
    private double parseScore(String score) {
        try {
            return Double.parseDouble(score);
        } catch (NullPointerException | NumberFormatException e) {
            Log.w("ShoppingCartActivity", "invalid goods score: " + score, e);
            return 0;
        }
    }

    //添加商品到购物车
    private void addGoodsToCart(ShopCartEntity sellerEntity,
                                ShopCartEntity.GoodsGroupBean goodsEntity) {
        // Increment and decrement both use this one call, sending getNewquantity along with the
        // goods and seller details.
        Map<String, Object> paras = new HashMap<String, Object>();
        paras.put("goodsId", goodsEntity.getGoodsId());
        paras.put("quantity", goodsEntity.getNewquantity());
        paras.put("goodsName", goodsEntity.getGoodsName());
        paras.put("goodsPrice", goodsEntity.getAppPrice());
        paras.put("goodsScore", goodsEntity.getScore());
         paras.put("goodsImg", goodsEntity.getImgUrl());
        paras.put("goodsAttrs", goodsEntity.getAttrs());
        paras.put("goodsPid", goodsEntity.getPid());
        paras.put("sellerId", sellerEntity.getSeller().getSellerId());
        paras.put("sellerName", sellerEntity.getSeller().getTrueName());
        paras.put("sellerMobile", sellerEntity.getSeller().getMobile());
        paras.put("sellerImg", sellerEntity.getSeller().getHeadIco());
        ApiClient.request(this, "/putGoodsIntoCart/1.0/", 1, paras);
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        // Status 0 is success; any other status shows the server message and changes nothing.
        if (result.status == 0) {
            // A successful change is not applied locally; the cart is fetched again so the totals
            // come from server data.
            if (result.url.equals("/putGoodsIntoCart/1.0/")) {
                // 刷新购物车
                ApiClient.request(this, "/cartGoods/1.0/", 1,
                        new HashMap<String, String>());
            } else if (result.url.equals("/cartGoods/1.0/")) {
                // Cleared first, so an empty or null reply leaves an empty cart and the list shows
                // its empty view.
                cartItems.clear();
                Gson gsonc = new Gson();
                Type type = new TypeToken<ArrayList<ShopCartEntity>>() {
                }.getType();
                ArrayList<ShopCartEntity> goodsinfos = gsonc.fromJson(
                        result.data, type);
                if (goodsinfos != null && goodsinfos.size() > 0) {
                    cartItems.addAll(goodsinfos);
                    cartAdapter.notifyDataSetChanged();
                }
                sendLocationBroadcast();
            } else if (result.url.equals("/clearCart/1.0/")) {
                cartItems.clear();
                sendLocationBroadcast();
                // clearCart is only sent from edit mode, so this toggle leaves edit mode.
                toggleEditMode();
            }
        } else {
            UiUtil.showToast(ShoppingCartActivity.this, result.msg);
        }
        // Called for every result, success or not.
        super.handleResponse(result);
    }


    @OnClick({R.id.submit_order_bt, R.id.edit_all, R.id.check_all_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_order_bt:
                // In edit mode the checked goods are removed by sending quantity "0" for each.
                if (editMode) {
                    // 删除操作
                    Map<String, Object> params = new HashMap<String, Object>();
                    ArrayList<HashMap<String, Object>> goodsdata = new ArrayList<>();
                    int shopcount = 0;
                    for (int i = 0, it = cartItems.size(); i < it; i++) {
                        if (cartItems.get(i).isCheck()) {
                            // shopcount counts sellers whose own check is set, which
                            // sendLocationBroadcast and select-all keep in step with their goods.
                            shopcount++;
                        }
                        for (ShopCartEntity.GoodsGroupBean bean : cartItems.get(i)
                                .getGoodsGroup()) {
                            if (bean.isCheck()) {
                                HashMap<String, Object> data = new HashMap<String, Object>();
                                data.put("goodsId", bean.getGoodsId());
                                data.put("quantity", "0");

                                data.put("goodsName",bean.getGoodsName());
                                data.put("goodsPrice",bean.getAppPrice());
                                data.put("goodsScore",bean.getScore());
                               data.put("goodsImg", bean.getImgUrl());
                                data.put("goodsAttrs",bean.getAttrs());
                                data.put("goodsPid",bean.getPid());
                                data.put("sellerId", cartItems.get(i)
                                        .getSeller().getSellerId());
                                data.put("sellerName", cartItems.get(i)
                                        .getSeller().getTrueName());
                               data.put("sellerMobile", cartItems.get(i)
                                        .getSeller().getMobile());
                                data.put("sellerImg",cartItems.get(i).getSeller().getHeadIco());
                                goodsdata.add(data);
                            }
                        }
                    }
                    params.put("goodsQuantity", goodsdata);
                    // When every seller is checked, the whole cart is cleared in one call; this
                    // also holds for an empty cart, where both counts are 0.
                    if (shopcount == cartItems.size()) {
                        ApiClient.request(ShoppingCartActivity.this,
                                "/clearCart/1.0/", 1,
                                new HashMap<String, String>());
                    } else {
                        ApiClient.request(ShoppingCartActivity.this,
                                "/putGoodsIntoCart/1.0/", 1, params);
                    }
                } else {
                    AppConfig.shopCartItems.clear();
                    // clone copies the list, not the ShopCartEntity objects in it.
                    AppConfig.shopCartItems.addAll((ArrayList<ShopCartEntity>) cartItems
                            .clone());
                    // Walks sellers from the end so remove(j) never shifts an index still to be
                    // visited; goods are also scanned from the end, so temp holds them reversed,
                    // e.g. checked A and C give [C, A].
                    for (int j = cartItems.size() - 1; j >= 0; j--) {
                        ArrayList<ShopCartEntity.GoodsGroupBean> temp = new ArrayList<>();
                        for (int i = cartItems.get(j).getGoodsGroup().size() - 1; i >= 0; i--) {
                            if (cartItems.get(j).getGoodsGroup().get(i)
                                    .isCheck()) {
                                temp.add(cartItems.get(j).getGoodsGroup()
                                        .get(i));
                            }
                        }
                        if (temp.size() != 0) {
                            AppConfig.shopCartItems.get(j).setGoodsGroup(temp);
                        } else {
                            AppConfig.shopCartItems.remove(j);
                        }
                    }
                    // With nothing checked the list ends up empty, and only a toast is shown
                    // instead of opening the order screen.
                    if (AppConfig.shopCartItems.size() == 0) {
                        UiUtil.showToast(ShoppingCartActivity.this,
                                "请选择要购买的商品!");
                    } else {

                        Intent orderIntent = new Intent(
                                ShoppingCartActivity.this,
                                ToCSubmitActivity.class);
                        // The order screen gets no goods in the intent, only this flag; the
                        // selection travels in AppConfig.shopCartItems.
                        orderIntent.putExtra("isCart", 1);
                        startActivity(orderIntent);
                    }
                }
                break;
            case R.id.edit_all:
                toggleEditMode();
                break;
            case R.id.check_all_layout:
                // Flips the select-all state and applies it to every seller and every goods item
                // before recomputing totals.
                isAllChecked = !isAllChecked;
                for (int j = 0, it2 = cartItems.size(); j < it2; j++) {
                    cartItems.get(j).setCheck(isAllChecked);
                    for (int i = 0, it1 = cartItems.get(j).getGoodsGroup()
                            .size(); i < it1; i++) {
                        cartItems.get(j).getGoodsGroup().get(i)
                                .setCheck(isAllChecked);
                    }
                }
                cartAdapter.notifyDataSetChanged();
                checkPayRtb.setChecked(isAllChecked);
                sendLocationBroadcast();
                break;
            default:
                break;
        }
    }

    private void toggleEditMode() {
        if (editMode) {
            editAll.setText("编辑全部");

            shopCartPriceLayout.setVisibility(View.VISIBLE);
            submitOrderBt.setText("结算");

        } else {
            editAll.setText("完成");

            // INVISIBLE keeps the price row's space, so the layout does not shift when entering
            // edit mode.
            shopCartPriceLayout.setVisibility(View.INVISIBLE);
            submitOrderBt.setText("删除");

        }
        // The labels are set from the old value before the flip, then the adapter is given the new
        // mode and redrawn.
        editMode = !editMode;
        cartAdapter.setEditMode(editMode);
        cartAdapter.notifyDataSetChanged();
    }

}
