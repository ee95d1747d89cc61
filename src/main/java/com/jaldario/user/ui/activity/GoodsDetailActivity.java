/*
 * Shows one product in a three-page pager (goods, details, reviews), loads its data from
 * /gsBaseInfo/1.0/, and lets the user pick a SKU in a bottom popup to add it to the cart or buy it
 * at once. Every server reply comes back through handleResponse, which branches on the request
 * url: the goods reply picks a starting SKU, the cart-count reply drives the badge, and the
 * add-to-cart reply refreshes the summary and closes the popup. The SKU choice is shared state:
 * selectedSku, selectedSpecs and selectedSpecIds are written by the goods reply and the spec click
 * listener, and read by refreshSpecButtons, addToCart and the popup's submit button. The contact,
 * merchant and popup paths check goodsDetail for null, because it stays null until the goods reply
 * parses.
 */
package com.jaldario.user.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.adapter.TabFragmentAdapter;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.ShopCartEntity;
import com.jaldario.user.bean.ToCGoodsDetailGoodsEntity;
import com.jaldario.user.dialog.PayDialogs;
import com.jaldario.user.ui.fragment.ToCGoodsDetailDetailFragment;
import com.jaldario.user.ui.fragment.ToCGoodsDetailGoodsFragment;
import com.jaldario.user.ui.fragment.ToCGoodsDetailPingJiaFragment;
import com.jaldario.user.ui.order.ToCSubmitActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewDateUtil;
import com.jaldario.user.utils.GsonUtils;
import com.jaldario.user.view.BadgeView;
import com.jaldario.user.view.PredicateLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Requests go out through ApiClient.request(this, ...) and return to handleResponse.
 * setWindowAlpha, promptLogin and the activity field are inherited.
 */
public class GoodsDetailActivity extends BaseActivity {
    /**
     * Each tab has a title, an underline and a tappable layout. onPageSelected recolours the title
     * and the underline together.
     */
    @Bind(R.id.ic_back)
    ImageView icBack;
    @Bind(R.id.toc_goods_detail_goods)
    TextView tocGoodsDetailGoods;
    @Bind(R.id.toc_goods_detail_goods_line)
    View tocGoodsDetailGoodsLine;
    @Bind(R.id.toc_goods_detail_goods_layout)
    LinearLayout tocGoodsDetailGoodsLayout;
    @Bind(R.id.toc_goods_detail_detail)
    TextView tocGoodsDetailDetail;
    @Bind(R.id.toc_goods_detail_detail_line)
    View tocGoodsDetailDetailLine;
    @Bind(R.id.toc_goods_detail_detail_layout)
    LinearLayout tocGoodsDetailDetailLayout;
    @Bind(R.id.toc_goods_detail_pingjia)
    TextView tocGoodsDetailPingjia;
    @Bind(R.id.toc_goods_detail_pingjia_line)
    View tocGoodsDetailPingjiaLine;
    @Bind(R.id.toc_goods_detail_pingjia_layout)
    LinearLayout tocGoodsDetailPingjiaLayout;
    @Bind(R.id.kefu_layout)
    LinearLayout kefuLayout;
    @Bind(R.id.merchant_layout)
    LinearLayout merchantLayout;
    /**
     * Disabled, together with the cart button, when the goods carry a tag of type 2 or 3.
     */
    @Bind(R.id.shop_cart_layout)
    LinearLayout shopCartLayout;
    @Bind(R.id.toc_goods_detail_add)
    TextView tocGoodsDetailAdd;
    @Bind(R.id.bottom_bar)
    LinearLayout bottomBar;
    @Bind(R.id.shop_cart_txt)
    TextView shopCartTxt;
    @Bind(R.id.toc_goods_detail_cart)
    TextView tocGoodsDetailCart;
    @Bind(R.id.vp_activity_goods_detail)
    ViewPager tocGoodsDetailViewpager;

    /**
     * Set from the "GoodsId" extra in onCreate, so it becomes null if the extra is absent. It is
     * sent as the only parameter of the goods request.
     */
    public String goodsId = "";
    public String currentGoodsId = "";
    /**
     * onClick sets 1 for the cart button and 2 for buy now. The submit button treats 0 or 1 as
     * add-to-cart and any other value as buy-now, so -1 only lasts until a bottom button is
     * tapped.
     */
    public int buyType = -1; //当前选择的购买类型

    private ToCGoodsDetailGoodsFragment goodsFragment;
    private ToCGoodsDetailDetailFragment detailFragment;
    private ToCGoodsDetailPingJiaFragment pingJiaFragment;
    /**
     * Stays null until the goods reply parses, and is put back to null if parsing or binding
     * throws.
     */
    public ToCGoodsDetailGoodsEntity goodsDetail;
    private PopupWindow popupWindow;
    private View popupView;
    private BadgeView badgeView;
    /**
     * Null until a goods reply with at least one SKU arrives. After that, the spec listener
     * replaces it only with SKUs that are in stock.
     */
    private ToCGoodsDetailGoodsEntity.SkuListBean selectedSku = null;
    /**
     * Re-read from the popup's counter each time the popup opens. The minus button keeps it at 1
     * or more, and the plus button keeps it at or below the selected SKU's stock.
     */
    private int quantity = 1; //选中数量

    /**
     * Spec ids of the chosen SKU in the SKU's own order. refreshSpecButtons marks a cell as
     * selected when its id is in this list.
     */
    private ArrayList<String> selectedSpecs = new ArrayList<>();//选中规格，多个
    /**
     * The same ids rebuilt by updateSelectedSpecs in attribute order, so index i is read as the
     * choice on row i of the popup.
     */
    private ArrayList<String> selectedSpecIds = new ArrayList<>();//选中规格id,多个
    /**
     * A one-element array holding the contact text passed to the dialog. The goods reply completes
     * it with the seller's mobile.
     */
    private String[] phoneText = {"电话："};
    /**
     * Read from the "lastActivityIsMerchant" extra. When true, the merchant button finishes this
     * screen instead of opening a new merchant screen.
     */
    private boolean fromMerchant = false;
    /**
     * Set to true by a tag of type 2 or 3 and never reset. It keeps the badge hidden and is passed
     * on to the submit screen.
     */
    private boolean hasParamsType = false;
    /**
     * Mirrors the pager page. onPageSelected reads the old value before it overwrites it.
     */
    private int currentPage = 0;

    /**
     * bind must run before the BadgeView is built on shopCartTxt. initViewPager must run before
     * the goods request, so goodsFragment exists when the reply calls bindGoods.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);
        badgeView = new BadgeView(this,shopCartTxt);
        goodsId = getIntent().getStringExtra("GoodsId");
        currentGoodsId = goodsId;
        fromMerchant = getIntent().getBooleanExtra("lastActivityIsMerchant",false);
        initViewPager(tocGoodsDetailViewpager);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("goodsId", goodsId);
        ApiClient.request(this, "/gsBaseInfo/1.0/", 1, map);
    }

    /**
     * Refreshes the cart badge each time the screen comes back, for example after returning from
     * the cart. Guests skip the request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (LoginHelper.isLoggedIn()){
            ApiClient.request(this, "/cartCount/1.0/", 1, new HashMap<String, Object>());
        }
    }

    /**
     * Status 0 means success, and the branch is chosen by the request url. Any other status only
     * shows the server message, so an open popup stays open. super.handleResponse runs at the end,
     * except for the early return in the cart-count branch.
     */
    @Override
    public void handleResponse(ApiClient.Result result) {
        if (result.status == 0) {
            if (result.url.equals("/gsBaseInfo/1.0/")) {
                try {
                    goodsDetail = (ToCGoodsDetailGoodsEntity) GsonUtils.fromJson(result.data, new TypeToken<ToCGoodsDetailGoodsEntity>() {}.getType());
                    // An empty SKU list leaves selectedSku null and skips all the binding below.
                    if (goodsDetail.getSkuList().size() > 0) {
                        // Takes the first SKU with stock. For stocks [0, 0, 4, 7] it picks index
                        // 2, and if every stock is 0 the check below falls back to index 0.
                        for (int i = 0; i < goodsDetail.getSkuList().size(); i++) {
                            if (goodsDetail.getSkuList().get(i).getStockVolume() > 0) {
                                selectedSku = goodsDetail.getSkuList().get(i);
                                break;
                            }
                        }
                        if (selectedSku == null) {
                            selectedSku = goodsDetail.getSkuList().get(0);
                        }
                        // The chosen SKU's score, price, stock and attributes are copied into
                        // goodsInfo as strings, so bindGoods shows that SKU. The count in yixuan
                        // is fixed at 1, the starting value of quantity.
                        goodsDetail.getGoodsInfo().setScore(selectedSku.getScore()+"");
                        goodsDetail.getGoodsInfo().setPrice(selectedSku.getAppPrice()+"");
                        goodsDetail.getGoodsInfo().setKucun(selectedSku.getStockVolume() + "");
                        goodsDetail.getGoodsInfo().setYixuan(selectedSku.getAttr() + ", 1 件");
                        selectedSpecs = selectedSku.getSpecList();
                        phoneText[0] = "";
                        phoneText[0] = "电话：" + goodsDetail.getSeller().getMobile();
                        // Derives selectedSpecIds from the selectedSpecs just assigned, so the
                        // rows line up before the popup is first built.
                        updateSelectedSpecs();
                        goodsFragment.bindGoods(goodsDetail);
                        // Types "2" and "3" disable the cart the same way. The badge is hidden
                        // here too, because a cart-count reply from onResume may have arrived
                        // first and shown it.
                        for (ToCGoodsDetailGoodsEntity.TagListBean tagListBean : goodsDetail.getTagList()) {
                            //此类商品不能加入购物车
                            if (!TextUtils.isEmpty(tagListBean.getType()) && tagListBean.getType().equals("2")) {
                                hasParamsType = true;
                                badgeView.hide();
                                tocGoodsDetailCart.setEnabled(false);
                                tocGoodsDetailCart.setBackgroundColor(getResources().getColor(R.color.white));
                                shopCartLayout.setEnabled(false);
                                shopCartTxt.setVisibility(View.GONE);
                            } else if (!TextUtils.isEmpty(tagListBean.getType()) && tagListBean.getType().equals("3")) {
                                hasParamsType = true;
                                badgeView.hide();
                                tocGoodsDetailCart.setEnabled(false);
                                tocGoodsDetailCart.setBackgroundColor(getResources().getColor(R.color.white));
                                shopCartLayout.setEnabled(false);
                                shopCartTxt.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any exception in parsing, binding or the tag loop discards the data, so the
                    // null checks elsewhere treat the goods as not loaded.
                    goodsDetail = null;
                    selectedSku = null;
                    ToastUtil.showShortToast("数据获取失败，请刷新");
                }
            }else if (result.url.equals("/cartCount/1.0/")) {//购物车数量
                try {
                    JSONObject json = new JSONObject(result.data);
                    // The tag flag wins over the count. The return also skips the
                    // super.handleResponse call at the end of this method.
                    if(hasParamsType){
                        badgeView.hide();
                        return;
                    }
                    // A missing totalQuantity reads as 0, which hides the badge.
                    int count = json.optInt("totalQuantity",0);
                    if(count!=0){
                        badgeView.show();
                        badgeView.setText(String.valueOf(count));
                        badgeView.setBadgePosition(2);
                        badgeView.setTextSize(9);
                        badgeView.setTextColor(getResources().getColor(R.color.white));
                        badgeView.setBadgeBackgroundColor(getResources().getColor(R.color.colorAccent));
                    }else {
                        badgeView.hide();
                    }
                } catch (Exception ex) {
                }
            }else if(result.url.equals("/addGoodsInCart/1.0/")){
                // The summary is refreshed with the current quantity, and the cart count is
                // requested again to update the badge. The popup closes only on this success path,
                // so a failed add can be retried.
                goodsFragment.bindGoodsSummary(selectedSku.getScore()+"", StringFormatUtil.formatMoney(selectedSku.getAppPrice()+""),selectedSku.getStockVolume()+"", selectedSku.getAttr() + ", " +quantity+" 件",goodsDetail.getTagList());
                ToastUtil.showShortToast("添加购物车成功!");
                ApiClient.request(this, "/cartCount/1.0/", 1, new HashMap<String, Object>());
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
            }

        } else {
            ToastUtil.showShortToast(result.msg);
        }
        super.handleResponse(result);
    }

    /**
     * Page order 0 goods, 1 details, 2 reviews matches the tab indexes used by onPageSelected and
     * onClick.
     */
    private void initViewPager(ViewPager viewPager) {
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager());

        goodsFragment = new ToCGoodsDetailGoodsFragment();
        detailFragment = new ToCGoodsDetailDetailFragment();
        pingJiaFragment = new ToCGoodsDetailPingJiaFragment();
        adapter.addFragment(goodsFragment, "商品");
        adapter.addFragment(detailFragment, "详情");
        adapter.addFragment(pingJiaFragment, "评价");
        // Three is more than the two neighbours any page can have, so all three fragments are kept
        // alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentPage still holds the previous page here. Moving from 1 to 2 reloads the
                // detail fragment, while moving from 2 to 0 does not.
                if(position!=1&&currentPage==1){
                    detailFragment.reload();
                }
                if (position == 0) {
                    // Pushes the current SKU and quantity to the goods page, so choices made in
                    // the popup show up when the user returns to it.
                    if (goodsDetail != null && selectedSku != null) {
                        goodsFragment.bindGoods(goodsDetail);
                        goodsFragment.bindGoodsSummary(selectedSku.getScore()+"",
                                StringFormatUtil.formatMoney(selectedSku.getAppPrice()+""),
                                selectedSku.getStockVolume()+"",
                                selectedSku.getAttr()+", "+quantity+" 件",
                                goodsDetail.getTagList());
                    }
                    tocGoodsDetailGoods.setTextColor(getResources().getColor(R.color.colorAccent));
                    tocGoodsDetailGoodsLine.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    tocGoodsDetailDetail.setTextColor(getResources().getColor(R.color.text_color_grade2));
                    tocGoodsDetailDetailLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                    tocGoodsDetailPingjia.setTextColor(getResources().getColor(R.color.text_color_grade2));
                    tocGoodsDetailPingjiaLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                    currentPage = 0;
                } else if (position == 1) {
                    tocGoodsDetailGoods.setTextColor(getResources().getColor(R.color.text_color_grade2));
                    tocGoodsDetailGoodsLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                    tocGoodsDetailDetail.setTextColor(getResources().getColor(R.color.colorAccent));
                    tocGoodsDetailDetailLine.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    tocGoodsDetailPingjia.setTextColor(getResources().getColor(R.color.text_color_grade2));
                    tocGoodsDetailPingjiaLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                    currentPage = 1;
                } else if (position == 2) {
                    tocGoodsDetailGoods.setTextColor(getResources().getColor(R.color.text_color_grade2));
                    tocGoodsDetailGoodsLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                    tocGoodsDetailDetail.setTextColor(getResources().getColor(R.color.text_color_grade2));
                    tocGoodsDetailDetailLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                    tocGoodsDetailPingjia.setTextColor(getResources().getColor(R.color.colorAccent));
                    tocGoodsDetailPingjiaLine.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    currentPage = 2;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener is registered before the adapter is set.
        viewPager.setAdapter(adapter);
    }

    /**
     * Needs goodsDetail and selectedSku to be set and at least one image. goodsId is the SKU's id,
     * while goodsPid is the product's id. The reply is handled in the addGoodsInCart branch.
     */
    private void addToCart() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("goodsId", selectedSku.getGoodsId());
        map.put("quantity", quantity);
        map.put("goodsName", goodsDetail.getGoodsInfo().getGoodsName());
        map.put("goodsPrice", selectedSku.getAppPrice());
        map.put("goodsScore", selectedSku.getScore());
        map.put("goodsImg", goodsDetail.getImages().get(0));
        map.put("goodsAttrs", selectedSku.getAttr());
        map.put("sellerId", goodsDetail.getSeller().getSellerId());
        map.put("sellerName", goodsDetail.getSeller().getSellerName());
        map.put("sellerMobile", goodsDetail.getSeller().getMobile());
        map.put("goodsPid", goodsDetail.getGoodsInfo().getGoodsId());
        ApiClient.request(this, "/addGoodsInCart/1.0/", 1, map);
    }

    /**
     * One handler serves all nine bound views and tells them apart by view id.
     */
    @OnClick({R.id.ic_back, R.id.toc_goods_detail_goods_layout, R.id.toc_goods_detail_detail_layout, R.id.toc_goods_detail_pingjia_layout
            , R.id.kefu_layout, R.id.merchant_layout, R.id.shop_cart_layout, R.id.toc_goods_detail_add, R.id.toc_goods_detail_cart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                // On a page other than the first, back returns to page 0 instead of closing the
                // screen.
                if(currentPage ==0){
                    finish();
                }else{
                    tocGoodsDetailViewpager.setCurrentItem(0);
                }
                break;
            case R.id.toc_goods_detail_goods_layout:
                // The tabs only move the pager. The recolouring happens in onPageSelected.
                tocGoodsDetailViewpager.setCurrentItem(0);
                break;
            case R.id.toc_goods_detail_detail_layout:
                tocGoodsDetailViewpager.setCurrentItem(1);
                break;
            case R.id.toc_goods_detail_pingjia_layout:
                tocGoodsDetailViewpager.setCurrentItem(2);
                break;
            case R.id.kefu_layout://联系卖家
                if(!LoginHelper.isLoggedIn()){
                    promptLogin("请登录!");
                    return;
                }
                if (goodsDetail == null) {
                    ToastUtil.showShortToast("数据获取失败，请刷新");
                    return;
                }
                // Compares the logged-in user's id with the seller's id, so a seller cannot open
                // the contact dialog on their own goods.
                if (MyApplication.getInstance().getLoginUser().getUserId().equals(goodsDetail.getSeller().getSellerId())){
                    UiUtil.showToast(this,"不能和自己店铺聊天！");
                    return;
                }
                PayDialogs.showContactMerchantDialog(activity,phoneText[0]);
                break;
            case R.id.merchant_layout://商家资料
                // When this screen was opened from a merchant screen, finishing it avoids stacking
                // a second merchant screen.
                if(!fromMerchant){
                    if (goodsDetail != null) {
                        Intent intent = new Intent(this, ToCMerchantActivity.class);
                        intent.putExtra("sellerId", goodsDetail.getSeller().getSellerId());
                        startActivity(intent);
                    } else {
                        ToastUtil.showShortToast("数据获取失败，请刷新");
                    }
                }else{
                    finish();
                }
                break;
            case R.id.shop_cart_layout://进入购物车
                // While the layout is disabled for tag types 2 and 3, taps on it never arrive
                // here.
                startActivity(new Intent(this, ShoppingCartActivity.class));
                break;
            case R.id.toc_goods_detail_add://立即购买
                // Both bottom buttons open the same popup. Only buyType tells the submit button
                // which path to take.
                buyType = 2;
                sendLocationBroadcast();
                break;
            case R.id.toc_goods_detail_cart://加入购物车
                buyType = 1;
                sendLocationBroadcast();
                break;
        }
    }

    /**
     * Inflates a new popup view and window on every call. It does nothing when goodsDetail is
     * missing or has no attributes, so a product without attributes never opens the popup.
     */
    public void sendLocationBroadcast() {
        if(goodsDetail==null||goodsDetail.getAttrList()==null||goodsDetail.getAttrList().size()<=0){
            return;
        }
        popupView = LayoutInflater.from(this).inflate(R.layout.pop_toc_goods_check, null);
        // Image side is 220/750 of the screen width, with integer division. For example,
        // 1080*220/750 = 316, and the .8 is dropped.
        int width = ScreenUtils.getScreenWidth(this) * 220 / 750;
        int padding = ScreenUtils.dpToPxWithContext(this, 1);
        ImageView img = (ImageView) ViewDateUtil.findView(popupView, R.id.img);
        RelativeLayout photoLayout = (RelativeLayout) ViewDateUtil.findView(popupView,R.id.photo_layout);
        View view = (View) ViewDateUtil.findView(popupView,R.id.view);
        final TextView numberText = (TextView) ViewDateUtil.findView(popupView, R.id.goods_number_tv);
        // quantity restarts from the counter text in the freshly inflated layout. parseInt throws
        // if that text is not a number.
        quantity = Integer.parseInt(numberText.getText().toString());
        img.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        // The photo frame is one dp larger than the image on each side and is offset 15dp left and
        // 5dp down.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width+padding, width+padding);
        layoutParams.setMargins(ScreenUtils.dpToPxWithContext(GoodsDetailActivity.this, 15),
                ScreenUtils.dpToPxWithContext(GoodsDetailActivity.this, 5),0,0);
        photoLayout.setLayoutParams(layoutParams);
        // The division comes before the multiplication. For example, a width plus padding of 319
        // gives 106*2=212, not 212.67.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(width+padding, (width+padding)/3*2);
        layoutParams2.setMargins(ScreenUtils.dpToPxWithContext(GoodsDetailActivity.this, 15),
                0,0,0);
        view.setLayoutParams(layoutParams2);

        ScrollView scrollView = (ScrollView) ViewDateUtil.findView(popupView, R.id.scroolView1);
        // The window spans the screen width, wraps its height, and is focusable, so it takes input
        // focus while shown.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both the cart path and the buy-now path require a login.
                if(!LoginHelper.isLoggedIn()){
                    promptLogin("请登录!");
                    return;
                }
                // On the cart path the popup stays open until the add-to-cart reply succeeds.
                if (buyType == 0 || buyType == 1) {
                    addToCart();
                } else {
                    //构造新的购物车数据
                    AppConfig.shopCartItems.clear();
                    // Buy-now replaces the shared AppConfig.shopCartItems with one seller entry
                    // holding just the selected SKU and quantity, and then starts the submit
                    // screen with isCart 0.
                    ShopCartEntity shopCartEntity = new ShopCartEntity();
                    ShopCartEntity.SellerBean sellerBean = new ShopCartEntity.SellerBean();
                    sellerBean.setMobile(goodsDetail.getSeller().getMobile());
                    sellerBean.setSellerId(goodsDetail.getSeller().getSellerId());
                    sellerBean.setTrueName(goodsDetail.getSeller().getSellerName());
                    shopCartEntity.setSeller(sellerBean);
                    ArrayList<ShopCartEntity.GoodsGroupBean> goodsGroupBeanList = new ArrayList<>();
                    ShopCartEntity.GoodsGroupBean goodsGroupBean = new ShopCartEntity.GoodsGroupBean();
                    goodsGroupBean.setQuantity(quantity);
                    goodsGroupBean.setSellerId(goodsDetail.getSeller().getSellerId());
                    goodsGroupBean.setAppPrice(selectedSku.getAppPrice());
                    goodsGroupBean.setAttrs(selectedSku.getAttr());
                    goodsGroupBean.setGoodsId(selectedSku.getGoodsId());
                    goodsGroupBean.setGoodsName(goodsDetail.getGoodsInfo().getGoodsName());
                    // Uses the first image, so this path needs at least one image, as addToCart
                    // does.
                    goodsGroupBean.setImgUrl(goodsDetail.getImages().get(0));
                    goodsGroupBean.setPid(goodsDetail.getGoodsInfo().getGoodsId());
                    goodsGroupBean.setSalesVolume(goodsDetail.getGoodsInfo().getSalesVolume());
                    goodsGroupBean.setScore(selectedSku.getScore() + "");
                    goodsGroupBean.setStoreNums(selectedSku.getStockVolume());
                    goodsGroupBean.setTagList(goodsDetail.getTagList());
                    goodsGroupBeanList.add(goodsGroupBean);
                    shopCartEntity.setGoodsGroup(goodsGroupBeanList);
                    AppConfig.shopCartItems.add(shopCartEntity);

                    if (AppConfig.shopCartItems.size() == 0) {
                        UiUtil.showToast(GoodsDetailActivity.this, "请选择要购买的商品!");
                    }else{
                        Intent intent = new Intent(GoodsDetailActivity.this, ToCSubmitActivity.class);
                        intent.putExtra("isCart", 0);
                        intent.putExtra("hasParamsType", hasParamsType);
                        startActivity(intent);
                    }
                    // On buy-now the popup closes right after the submit screen is started.
                    if (popupWindow != null && popupWindow.isShowing())
                        popupWindow.dismiss();
                }
            }
        });

        //减
        ViewDateUtil.findView(popupView, R.id.sub_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter stops at 1, and a minus tap at 1 does nothing.
                if (quantity > 1) {
                    quantity--;
                    numberText.setText(String.valueOf(quantity));
                }
            }
        });

        //加
        ViewDateUtil.findView(popupView, R.id.add_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter is capped at the selected SKU's stock. With stock 3, taps go 1, 2,
                // 3, and then the stock-shortage toast is shown.
                if (quantity < selectedSku.getStockVolume()) {
                    quantity ++;
                    numberText.setText(String.valueOf(quantity));
                } else {
                    UiUtil.showToast(GoodsDetailActivity.this, "库存不足!");
                }
            }
        });

        LinearLayout shuxingLayout = (LinearLayout) ViewDateUtil.findView(popupView, R.id.shuxing_layout);
        // Rows follow attrList order, so child i of shuxingLayout is attribute i.
        // refreshSpecButtons relies on this order.
        for (int a = 0; a < goodsDetail.getAttrList().size(); a++) {//一级条件
            View layout_item = LayoutInflater.from(this).inflate(R.layout.predicate_layout_item, null);
            layout_item.setTag(a);
            TextView title = (TextView) ViewDateUtil.findView(layout_item, R.id.predicate_layout_item_name);
            PredicateLayout layout = (PredicateLayout) ViewDateUtil.findView(layout_item, R.id.predicate_layout_item_layout);
            title.setText(goodsDetail.getAttrList().get(a).getName());
            for (int b = 0; b < goodsDetail.getAttrList().get(a).getSpecList().size(); b++) {//二级条件
                View layout_item_2 = LayoutInflater.from(this).inflate(R.layout.predicate_layout_item_canselect, null);
                TextView textView = (TextView) ViewDateUtil.findView(layout_item_2, R.id.can_select);
                textView.setText(goodsDetail.getAttrList().get(a).getSpecList().get(b).getSpecName());
                // The tag "a,b" encodes the attribute index and the spec index. specClickListener
                // and refreshSpecButtons parse it back to look up the spec id.
                textView.setTag(a+","+b);
                textView.setOnClickListener(specClickListener);
                layout.addView(layout_item_2);
            }
            shuxingLayout.addView(layout_item);
        }
        // measure(0, 0) passes UNSPECIFIED specs, so each view reports its natural height for the
        // cap applied after showing.
        shuxingLayout.measure(0, 0);
        ((LinearLayout) ViewDateUtil.findView(popupView, R.id.layoutScroolView1)).measure(0, 0);
        scrollView.measure(0, 0);
        // Runs before showing, so the starting selection and the disabled cells are drawn the
        // first time the popup appears.
        refreshSpecButtons();
        // Called with 0.4 here and with 1 in the dismiss listener below.
        setWindowAlpha(0.4f);
        popupWindow.getContentView().measure(0, 0);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        popupWindow.setContentView(popupView);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        // The cap is three quarters of the screen height, dividing first. For example, 1920/4*3 =
        // 1440.
        int maxHeight = ScreenUtils.getScreenHeight(this) / 4 * 3;
        if (popupWindow.getContentView().getMeasuredHeight() > maxHeight) {
            ViewGroup.LayoutParams para = popupView.getLayoutParams();
            para.height = maxHeight;
            int a = ((LinearLayout) ViewDateUtil.findView(popupView, R.id.layoutScroolView1)).getMeasuredHeight();
            int b = a + ScreenUtils.dpToPxWithContext(GoodsDetailActivity.this, 30);
            int c = scrollView.getMeasuredHeight();
            // The height stays at the cap only when the scroll view's height equals the inner
            // layout plus 30dp. Otherwise it goes back to wrap content.
            if (c != b) {//内容未填充
                para.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the popup is dismissed, including after a successful submit.
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Rebuilds the selection around a tapped cell. It keeps the choices of earlier rows, puts the
     * tapped spec on its row, and tries to keep the later rows.
     */
    private View.OnClickListener specClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String[] strings = view.getTag().toString().split(",");
            int a = Integer.parseInt(strings[0]);
            int b = Integer.parseInt(strings[1]);
            ArrayList<String> newSelectedSpecIds = new ArrayList<String>();
            // Copies the choices of the rows before row a. This needs selectedSpecIds to hold at
            // least a ids in row order.
            for(int i=0;i<a;i++){
                newSelectedSpecIds.add(selectedSpecIds.get(i));
            }

            newSelectedSpecIds.add(goodsDetail.getAttrList().get(a).getSpecList().get(b).getSpecId());

            //满选spec的dataList
            ArrayList<String> fullSpecList = new ArrayList<>();
            fullSpecList.addAll(newSelectedSpecIds);
            // Appends the old choices of the rows after a, walking backwards. The order does not
            // matter, because matching uses contains. For example, old [c1, s1, m1] with a tap on
            // row 1 spec s2 gives new [c1, s2] and full [c1, s2, m1].
            for(int j=selectedSpecIds.size()-1;j>=newSelectedSpecIds.size();j--){
                fullSpecList.add(selectedSpecIds.get(j));
            }

            //满选数据
            ToCGoodsDetailGoodsEntity.SkuListBean skuList = null;
            // A SKU matches when its spec list contains every id. With several
            // matches the last one wins, since the loop has no break.
            for (int i=0;i<goodsDetail.getSkuList().size();i++){
                int satisfyCount = 0;
                for(int j=0;j<fullSpecList.size();j++){
                    if(goodsDetail.getSkuList().get(i).getSpecList().contains((String)fullSpecList.get(j))){
                        satisfyCount++;
                    }
                }
                if(satisfyCount==fullSpecList.size()){
                    skuList = goodsDetail.getSkuList().get(i);
                }
            }
            // An in-stock full match becomes the new selection. A missing or zero-stock match
            // falls through to the search below.
            if(skuList!=null&&skuList.getStockVolume()>0){
                selectedSpecs = skuList.getSpecList();
                selectedSku = skuList;
                updateSelectedSpecs();
            }else{//无库存直接强制选第一个有库存的
                // Takes the first in-stock SKU holding the earlier choices plus the tapped spec,
                // dropping the later choices. newSelectedSpecIds always has at least one id, so a
                // zero-stock SKU, whose count stays 0, never passes the check. If nothing matches,
                // the selection stays as it was.
                for (int i=0;i<goodsDetail.getSkuList().size();i++){
                    int satisfyCount = 0;
                    if(goodsDetail.getSkuList().get(i).getStockVolume()>0){
                        for(int j=0;j<newSelectedSpecIds.size();j++){
                            if(goodsDetail.getSkuList().get(i).getSpecList().contains((String)newSelectedSpecIds.get(j))){
                                satisfyCount++;
                            }
                        }
                    }
                    if(satisfyCount==newSelectedSpecIds.size()){
                        selectedSpecs = goodsDetail.getSkuList().get(i).getSpecList();
                        selectedSku = goodsDetail.getSkuList().get(i);
                        updateSelectedSpecs();
                        break;
                    }
                }
            }
            // The cells are repainted whether or not the selection changed.
            refreshSpecButtons();
        }
    };

    /**
     * Repaints the header and the cells of the current popup from the shared selection. It does
     * nothing before a popup exists or while no specs are selected.
     */
    public void refreshSpecButtons() {
        if (popupView == null) {
            return;
        }
        if(selectedSpecs==null||selectedSpecs.size()==0){
            return;
        }
        LinearLayout shuxingLayout = (LinearLayout) ViewDateUtil.findView(popupView, R.id.shuxing_layout);
        // Price, points, stock and image are filled in only when the selection has one spec per
        // attribute.
        if(selectedSpecs.size()==goodsDetail.getAttrList().size()){
            TextView price = (TextView) ViewDateUtil.findView(popupView,R.id.price);
            TextView jifen = (TextView) ViewDateUtil.findView(popupView,R.id.jifen);
            ImageView img = (ImageView) ViewDateUtil.findView(popupView,R.id.img);
            TextView kucun = (TextView) ViewDateUtil.findView(popupView,R.id.kucun);
            price.setText(StringFormatUtil.formatMoney(selectedSku.getAppPrice()+""));
            //积分比例
            String exchangeRate = "0.2";
            // The second entry of the "payScale" dictionary replaces the 0.2 fallback rate. jifen
            // shows multiplyToMoney of the price and that rate.
            if(MyApplication.dictCache.containsKey("payScale")){
                exchangeRate = MyApplication.dictCache.get("payScale").get(1).getDictValue();
            }
            jifen.setText(StringFormatUtil.multiplyToMoney(selectedSku.getAppPrice() + "",exchangeRate));
            kucun.setText(""+selectedSku.getStockVolume());
            UiUtil.loadImage(this,""+goodsDetail.getImages().get(0),img);
        }

        // Decides for each cell, row by row, whether it can be tapped under the choices made on
        // the rows above it.
        for (int i = 0; i < shuxingLayout.getChildCount(); i++) {
            PredicateLayout layout = ((PredicateLayout) ViewDateUtil.findView(shuxingLayout.getChildAt(i), R.id.predicate_layout_item_layout));
            for (int j = 0; j < layout.getChildCount(); j++) {
                boolean canClick = true;
                TextView textView = ((TextView) ViewDateUtil.findView(layout.getChildAt(j), R.id.can_select));
                String[] strings = textView.getTag().toString().split(",");
                int a = Integer.parseInt(strings[0]);
                int b = Integer.parseInt(strings[1]);
                String cellText = goodsDetail.getAttrList().get(a).getSpecList().get(b).getSpecId();

                ArrayList<ToCGoodsDetailGoodsEntity.SkuListBean> catchList = new ArrayList<ToCGoodsDetailGoodsEntity.SkuListBean>();
                // A fresh copy of all SKUs is filtered for each cell.
                catchList.addAll(goodsDetail.getSkuList());

                //规格过滤
                for(int k=catchList.size()-1;k>=0;k--){
                    // Drops SKUs missing any choice on rows before i. The outer loop runs
                    // backwards, so a removal does not skip the next SKU.
                    for(int l=0;l<i;l++){
                        if(!catchList.get(k).getSpecList().contains(selectedSpecIds.get(l))){
                            catchList.remove(k);
                            break;
                        }
                    }
                }

                //过滤前的数量
                int sizeBeforeFeiltrated = catchList.size();

                //按规格存在和库存过滤
                for(int k=catchList.size()-1;k>=0;k--){
                    //去除无此规格
                    if(!catchList.get(k).getSpecList().contains(cellText)){
                        // After this loop, catchList holds only out-of-stock SKUs that match the
                        // rows above and contain this cell's spec.
                        catchList.remove(k);
                    }else if(catchList.get(k).getStockVolume()>0){//去除有库存
                        catchList.remove(k);
                    }
                }

                // On rows before the last, a cell stays tappable if the filter removed anything,
                // meaning some matching SKU is in stock or lacks this spec. On the last row, any
                // out-of-stock match disables the cell. For example, with choice red, red-S at
                // stock 0 and red-M at stock 5, cell S is disabled and cell M is enabled.
                boolean isLastRelation = false;
                if((i<goodsDetail.getAttrList().size()-1)&&(sizeBeforeFeiltrated!=catchList.size())){
                    isLastRelation = true;
                }
                if(catchList.size()==0){//没有缺货的组合，可点
                    isLastRelation = true;
                }
                if(isLastRelation){
                    canClick = true;
                }else{
                    canClick = false;
                }

                if (canClick) {
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_attr_can_select));
                    textView.setTextColor(getResources().getColor(R.color.text_color_grade2));
                    textView.setEnabled(true);
                } else {
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_attr_not_select));
                    textView.setTextColor(getResources().getColor(R.color.text_color_grade3));
                    textView.setEnabled(false);
                }
                // A selected spec is always shown as selected and enabled, even if the rule above
                // disabled it.
                if (selectedSpecs.contains(cellText)){
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_attr_selected));
                    textView.setTextColor(getResources().getColor(R.color.colorAccent));
                    textView.setEnabled(true);
                }
            }

        }
    }

    //选择变化之后更新当前选择的规格
    public void updateSelectedSpecs(){
        // Rebuilds selectedSpecIds from selectedSpecs in attribute order, then spec order. For
        // example, colours [red, blue], sizes [S, M] and selected [M, blue] give [blue, M]. Ids
        // that no attribute lists are dropped.
        selectedSpecIds.clear();
        for (int i = 0;i<goodsDetail.getAttrList().size();i++){//属性
            for(int j = 0;j<goodsDetail.getAttrList().get(i).getSpecList().size();j++){//该属性下的规格
                for(int k = 0;k<selectedSpecs.size();k++){//选中规格
                    if(goodsDetail.getAttrList().get(i).getSpecList().get(j).getSpecId().equals(selectedSpecs.get(k))){
                        selectedSpecIds.add(selectedSpecs.get(k));
                    }
                }
            }
        }
    }
}
