/*
 * Shows the user's cart grouped by seller and keeps the item check states, group check states and
 * totals in step. It switches between a checkout mode and a delete mode. loadCart fetches the cart
 * into cartGroups, the list handed to the adapter. Each quantity change from the adapter is posted
 * back and followed by a reload, and each check change reruns refreshTotals, which derives group
 * flags, price and score from the item states. The submit button either deletes the checked items
 * (edit mode) or copies the checked subset into AppConfig.shopCartItems and opens
 * ToCSubmitActivity.
 */
package com.jaldario.user.ui.main;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.adapter.ShoppingCardAdapter;
import com.jaldario.user.bean.ShopCartEntity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.order.ToCSubmitActivity;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BaseFragment;
import com.jaldario.user.v2.base.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class ShoppingCartFragment extends BaseFragment {

    /**
     * These fields are filled by the view binder's bind and nulled by its unbind.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView tvTitle;
    @Bind(R.id.tv_fragment_shopping_card_edit)
    TextView tvEdit;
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
    @Bind(R.id.check_pay_rtb)
    RadioButton checkPayRtb;
    @Bind(R.id.shop_cart_price_layout)
    LinearLayout shopCartPriceLayout;


    /**
     * One entry per seller group, each holding its goodsGroup items. loadCart clears and refills
     * this same list and never reassigns it, because this object was passed to the adapter.
     */
    private ArrayList<ShopCartEntity> cartGroups = new ArrayList<>();
    private ShoppingCardAdapter adapter;
    /**
     * When true, the submit button deletes the checked items instead of checking out. Only
     * toggleEditMode flips it.
     */
    private boolean editMode = false;
    /**
     * Flipped by the check-all click. refreshTotals can set it to false but never sets it to true.
     */
    private boolean allChecked = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopping_card_;
    }

    @Override
    public void initViews() {
        if (mToolbar != null) {
            mToolbar.setTitle("");
            // The top padding equal to the status bar height keeps the toolbar content below the
            // status bar.
            mToolbar.setPadding(0, UiUtil.getStatusBarHeight(getActivity()), 0, 0);
            tvTitle.setText("购物车");
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleEditMode();
                }
            });
        }

        adapter = new ShoppingCardAdapter(cartGroups, getActivity());
        adapter.setEditMode(false);
        adapter.setCartChangeListener(new ShoppingCardAdapter.CartChangeListener() {
            // ix indexes cartGroups and selects the seller sent with the item. A quantity change
            // goes to the server and reloads the cart on success, a check change only recomputes
            // totals, and any other action code is ignored.
            @Override
            public void onCartAction(final int action, final int ix,
                                     final ShopCartEntity.GoodsGroupBean shop_cart) {
                // -1 and 1 change a quantity, 2 changes a check state
                if (action == -1 || action == 1) {
                    addGoodsToCart(cartGroups.get(ix), shop_cart);
                } else if (action == 2) {
                    refreshTotals();
                }
            }
        });
        // The ListView shows enptyLayout whenever the adapter reports zero rows.
        shopCartListview.setEmptyView(enptyLayout);
        shopCartListview.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is fetched only when the fragment is visible to the user and someone is logged
        // in. Otherwise the previous list stays on screen.
        if (getUserVisibleHint() && LoginHelper.isLoggedIn()) {
            loadCart();
        }
    }

    /**
     * Posts with no body. The reply is parsed into a local list, which shadows the field and is
     * why the copy uses the qualified ShoppingCartFragment.this.
     */
    public void loadCart() {
        HttpUtil.postJson(tag, "/cartGoods/1.0/", null, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                cartGroups.clear();
                ArrayList<ShopCartEntity> cartGroups = new Gson().fromJson(data,
                        new TypeToken<ArrayList<ShopCartEntity>>() {
                        }.getType());
                // A null or empty reply leaves the list cleared. refreshTotals still runs and
                // redraws the list with zero totals.
                if (cartGroups != null && cartGroups.size() > 0) {
                    ShoppingCartFragment.this.cartGroups.addAll(cartGroups);
                    adapter.notifyDataSetChanged();
                }
                refreshTotals();
            }
        });
    }

    /**
     * Builds one put request from the item and its group's seller. The quantity sent is
     * getNewquantity, not the current getQuantity used for totals.
     */
    private void addGoodsToCart(ShopCartEntity shopCart, ShopCartEntity.GoodsGroupBean shop_cart) {
        HashMap<String, Object> parmas = new HashMap<String, Object>();
        parmas.put("goodsId", shop_cart.getGoodsId());
        parmas.put("quantity", shop_cart.getNewquantity());
        parmas.put("goodsName", shop_cart.getGoodsName());
        parmas.put("goodsPrice", shop_cart.getAppPrice());
        parmas.put("goodsScore", shop_cart.getScore());
        parmas.put("goodsImg", shop_cart.getImgUrl());
        parmas.put("goodsAttrs", shop_cart.getAttrs());
        parmas.put("goodsPid", shop_cart.getPid());
        parmas.put("sellerId", shopCart.getSeller().getSellerId());
        parmas.put("sellerName", shopCart.getSeller().getTrueName());
        parmas.put("sellerMobile", shopCart.getSeller().getMobile());
        parmas.put("sellerImg", shopCart.getSeller().getHeadIco());
        putGoodsIntoCart(parmas);
    }

    private void putGoodsIntoCart(HashMap<String, Object> parmas) {
        HttpUtil.post(tag, "/putGoodsIntoCart/1.0/", parmas, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The whole cart is reloaded after every successful put, so local state always
                // comes back from the server.
                loadCart();


            }
        });
    }

    /**
     * Empties the local list, zeroes the totals and then flips edit mode. It is reached only from
     * the delete path, where editMode is true, so this returns the screen to checkout mode.
     */
    private void clearCart() {
        cartGroups.clear();
        refreshTotals();
        toggleEditMode();
    }

    /**
     * Sums appPrice × quantity and score × quantity over checked items only. For example, checked
     * items at 12.5 × 2 and 3.0 × 1 give a price of 28.0. Groups with no items skip the inner loop
     * and keep their check flag.
     */
    public void refreshTotals() {
        try {

            double priceDouble = 0.0;//    价格
            double score = 0.0;
            for (int i = 0; i < cartGroups.size(); i++) {
                int isCheck = 0;
                for (int j = 0; j < cartGroups.get(i).getGoodsGroup().size(); j++) {
                    if (cartGroups.get(i).getGoodsGroup().get(j).isCheck()) {
                        isCheck++;
                        priceDouble += (cartGroups.get(i).getGoodsGroup().get(j).getAppPrice() *
                                cartGroups.get(i).getGoodsGroup().get(j).getQuantity());
                        score += parseScore(cartGroups.get(i).getGoodsGroup().get(j).getScore()) *
                                (double) (cartGroups.get(i).getGoodsGroup().get(j).getQuantity());
                    }
                    // At the last item of a group, the group is marked checked only if every item
                    // in it was checked. A group with items A and B where only A is checked ends
                    // up unchecked.
                    if (cartGroups.get(i).getGoodsGroup().size() == (j + 1)) {
                        if (isCheck != cartGroups.get(i).getGoodsGroup().size()) {
                            // Any group that is not fully checked clears the select-all state.
                            allChecked = false;
                            cartGroups.get(i).setCheck(false);
                        } else {
                            cartGroups.get(i).setCheck(true);
                        }
                    }

                }
            }
            // The adapter is notified here so the group checkboxes changed above are redrawn.
            adapter.notifyDataSetChanged();
            checkPayRtb.setChecked(allChecked);
            submitOrderPrice.setText(StringFormatUtil.formatMoney(String.valueOf(priceDouble)));
            submitOrderJifenEdu.setText(String.format("赠：%s积分", StringFormatUtil.formatMoney(String.valueOf(score))));
            // The value of the second payScale entry is multiplied by the price for
            // submitOrderJifen.
            String dictValue = MyApplication.dictCache.get("payScale").get(1).getDictValue();
            // A missing payScale entry, or one with fewer than two values, throws here after the
            // price and score labels have already been set.
            submitOrderJifen.setText(StringFormatUtil.multiplyToMoney(dictValue, String.valueOf(priceDouble)));
        } catch (Exception e) {
            // This catches any exception from the whole try block, not only the dictionary lookup.
            // Labels set before the throw keep their new text.
            Log.w("ShoppingCartFragment", "payScale dictionary entry unavailable", e);
        }
    }

    /**
     * A null or non-numeric score counts as 0, so one bad item cannot abort the totals. For
     * example, "12" gives 12.0 and "abc" gives 0.
     */
    private double parseScore(String score) {
        try {
            return Double.parseDouble(score);
        } catch (NullPointerException | NumberFormatException e) {
            Log.w("ShoppingCartFragment", "invalid goods score: " + score, e);
            return 0;
        }
    }

    /**
     * Reached through the view binder's listeners for the two ids below.
     */
    @OnClick({R.id.check_all_layout, R.id.submit_order_bt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_all_layout:
                // Flips the select-all state and pushes it onto every group and item, then
                // recomputes totals from the new item states.
                allChecked = !allChecked;
                boolean isCheckAll = allChecked;
                for (int i = 0; i < cartGroups.size(); i++) {
                    cartGroups.get(i).setCheck(isCheckAll);
                    for (int j = 0; j < cartGroups.get(i).getGoodsGroup().size(); j++) {
                        cartGroups.get(i).getGoodsGroup().get(j).setCheck(isCheckAll);
                    }

                }
                adapter.notifyDataSetChanged();
                checkPayRtb.setChecked(isCheckAll);
                refreshTotals();


                break;
            case R.id.submit_order_bt:
                // Deletion sends each checked item with quantity "0". isCheck counts groups whose
                // own flag is set, as last written by refreshTotals or check-all; the flag is not
                // recomputed here.
                if (editMode) {
                    HashMap<String, Object> parmas = new HashMap<String, Object>();
                    ArrayList<HashMap<String, Object>> shopCartTemp = new ArrayList<>();
                    int isCheck = 0;
                    for (int i = 0; i < cartGroups.size(); i++) {



                        if(cartGroups.get(i).isCheck()){
                            isCheck++;
                        }



                        for (ShopCartEntity.GoodsGroupBean shop_cart : cartGroups.get(i).getGoodsGroup()) {
                            if (shop_cart.isCheck()) {
                                HashMap<String, Object> parmas_temp = new HashMap<>();
                                parmas_temp.put("goodsId", shop_cart.getGoodsId());
                                parmas_temp.put("quantity", "0");
                                parmas_temp.put("goodsName", shop_cart.getGoodsName());
                                parmas_temp.put("goodsPrice", shop_cart.getAppPrice());
                                parmas_temp.put("goodsScore", shop_cart.getScore());
                                parmas_temp.put("goodsImg", shop_cart.getImgUrl());
                                parmas_temp.put("goodsAttrs", shop_cart.getAttrs());
                                parmas_temp.put("goodsPid", shop_cart.getPid());
                                parmas_temp.put("sellerId", cartGroups.get(i).getSeller().getSellerId());
                                parmas_temp.put("sellerName", cartGroups.get(i).getSeller().getTrueName());
                                parmas_temp.put("sellerMobile", cartGroups.get(i).getSeller().getMobile());
                                parmas_temp.put("sellerImg", cartGroups.get(i).getSeller().getHeadIco());
                                shopCartTemp.add(parmas_temp);
                            }
                        }
                    }
                    parmas.put("goodsQuantity", shopCartTemp);
                    // If every group is flagged, a single clearCart request replaces the batch.
                    // For example, 3 groups with 2 flagged take the put path with the list under
                    // goodsQuantity. An empty cart gives 0 == 0 and also calls clearCart.
                    if(isCheck==cartGroups.size()){
                        HttpUtil.post(tag, "/clearCart/1.0/", null, new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                clearCart();


                            }
                        });
                    }else {
                        putGoodsIntoCart(parmas);
                    }

                } else {
                    ArrayList<ShopCartEntity.GoodsGroupBean> checkGoods = null;
                    AppConfig.shopCartItems.clear();
                    // ArrayList.clone is shallow, so both lists hold the same group objects.
                    AppConfig.shopCartItems.addAll((ArrayList) cartGroups.clone());
                    // The loop runs backwards so that remove(i) never shifts a group still to be
                    // visited, which keeps index i aligned between cartGroups and the copy.
                    for (int i = cartGroups.size() - 1; i >= 0; i--) {

                        checkGoods = new ArrayList<>();
                        // Because this loop also runs backwards, checkGoods holds the checked
                        // items in reverse order. Items A, B, C with A and C checked give [C, A].
                        for (int j = cartGroups.get(i).getGoodsGroup().size() - 1; j >= 0; j--) {

                            if (cartGroups.get(i).getGoodsGroup().get(j).isCheck()) {

                                checkGoods.add(cartGroups.get(i).getGoodsGroup().get(j));
                            }
                        }
                        if (checkGoods.size() == 0) {
                            AppConfig.shopCartItems.remove(i);
                        } else {
                            AppConfig.shopCartItems.get(i).setGoodsGroup(checkGoods);
                        }
                    }

                    // If no checked item survived, a toast asks the user to pick goods. Otherwise
                    // the submit screen opens with isCart set to 1.
                    if (AppConfig.shopCartItems.size() == 0) {
                        ToastUtil.showShortToast("请选择要购买的商品!");
                    } else {
                        Intent intent = new Intent(getActivity(), ToCSubmitActivity.class);
                        intent.putExtra("isCart", 1);
                        startActivity(intent);
                    }

                }

                break;
        }
    }

    private void toggleEditMode() {
        // Branches on the old value. Leaving edit mode restores the price bar and the checkout
        // label. Entering it hides the price bar while keeping its space (INVISIBLE) and relabels
        // the button as delete. The flag is flipped afterwards and passed to the adapter.
        if (editMode) {
            tvEdit.setText("编辑全部");
            shopCartPriceLayout.setVisibility(View.VISIBLE);
            submitOrderBt.setText("结算");
        } else {
            tvEdit.setText("完成");
            shopCartPriceLayout.setVisibility(View.INVISIBLE);
            submitOrderBt.setText("删除");
        }
        editMode = !editMode;
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter for this fragment.
        return null;
    }
}
