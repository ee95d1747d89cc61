/*
 * Shows one product: it first fills the views from intent extras, then requests the base info and
 * the first page of comments, and handleResponse routes each result by URL to downloadApk,
 * parseComments or the favorite branch. Cart state lives in the static AppConfig.sharedStore,
 * keyed by seller id and then goods id. The add and sub buttons write items through
 * PopupHelper.updateCartItem, and updateCartView then recomputes the badge, the total and the buy
 * button from that store. sellerId is only known once the base-info response is parsed, so cart
 * lookups before that use a null key. A bottom popup lists the seller's cart items and shares
 * refreshCart with the main bar. Comments load three per page; changing the tab returns to page
 * one, and load-more appends later pages.
 */
package com.jaldario.user.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.adapter.CartItemAdapter;
import com.jaldario.user.adapter.CommentListAdapter;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.CommentEntity;
import com.jaldario.user.bean.ProductDetailImageEntity;
import com.jaldario.user.PopupHelper;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.PermissionUtils;
import com.jaldario.user.utils.ShareUtils;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewDateUtil;
import com.jaldario.user.utils.LoadingDialog;
import com.jaldario.user.utils.FullWidthPopupWindow;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.TypedMap;
import com.jaldario.user.view.BadgeView;
import com.jaldario.user.view.loadmore.LoadMoreListViewContainer;
import com.jaldario.user.view.loadmore.LoadMoreHandler;
import com.jaldario.user.view.loadmore.LoadMoreContainer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情界面
 */
public class ProductDetailsActivity extends BaseActivity implements LoadMoreHandler {
    /**
     * The fields below are filled by ProductDetailsActivity$$ViewBinder inside ButterKnife.bind.
     * They are null before onCreate calls bind and again after unbind.
     */
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.product_details_img)
    ImageView mProductDetailsImg;
    @Bind(R.id.product_details_name)
    TextView mProductDetailsName;
    @Bind(R.id.product_details_sales)
    TextView mProductDetailsSales;
    @Bind(R.id.product_details_price)
    TextView mProductDetailsPrice;
    @Bind(R.id.product_details_unit)
    TextView mProductDetailsUnit;
    @Bind(R.id.product_details_sub)
    TextView mProductDetailsSub;
    @Bind(R.id.product_details_number)
    TextView mProductDetailsNumber;
    @Bind(R.id.product_details_add)
    TextView mProductDetailsAdd;
    @Bind(R.id.product_details_commodity_describe)
    WebView mProductDetailsCommodityDescribe;
    @Bind(R.id.product_details_quanbu)
    TextView mProductDetailsQuanbu;
    @Bind(R.id.product_details_haopin)
    TextView mProductDetailsHaopin;
    @Bind(R.id.product_details_zhongpin)
    TextView mProductDetailsZhongpin;
    @Bind(R.id.product_details_chapin)
    TextView mProductDetailsChapin;
    @Bind(R.id.shopping_cart_img)
    ImageView mShoppingCartImg;
    @Bind(R.id.buy_statue_btn)
    Button mBuyStatueBtn;
    @Bind(R.id.merchant_name_tv)
    TextView merchantNameTv;
    @Bind(R.id.merchant_business_hours_tv)
    TextView merchantBusinessHoursTv;
    @Bind(R.id.merchant_address_tv)
    TextView merchantAddressTv;
    @Bind(R.id.call_phone_img)
    ImageView callPhoneImg;
    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @Bind(R.id.merchant_goods_inventory_tv)
    TextView merchantGoodsInventoryTv;
    @Bind(R.id.item_all_price)
    TextView itemAllPrice;
    @Bind(R.id.enpty_layout)
    LinearLayout enptyLayout;
    @Bind(R.id.empty_tv)
    TextView emptyTv;
    @Bind(R.id.yixiajia)
    TextView yixiajia;
    @Bind(R.id.qisong_layout)
    LinearLayout qisongLayout;
    @Bind(R.id.item_peisong_price)
    TextView itemPeisongPrice;
    @Bind(R.id.peisong_layout)
    LinearLayout peisongLayout;
    @Bind(R.id.enpty_img)
    ImageView enptyImg;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer mLoadMoreListViewContainer;
    @Bind(R.id.name_jifen)
    TextView nameJifen;
    /**
     * Local favorite flag. toggleFavorite flips it before sending the request, and the failure
     * branch in handleResponse flips it back through setCollectionIcon.
     */
    private boolean isCollected = false;
    /**
     * Taken from the toolbar view inflated in initViews. setCollectionIcon does nothing while this
     * is still null.
     */
    private ImageView collectionImg;//收藏图标
    /**
     * Replaced by the "id" extra in initViews, so it becomes null if the extra is absent. It is
     * sent with every goods and comment request and is the inner key in sharedStore.
     */
    private String goodsId = "";//商品id
    private String merchantName;//商家名称
    private String merchantAddress;//商家地址
    /**
     * Set from the response's "sellerId" and used as the outer key into AppConfig.sharedStore. It
     * stays null until downloadApk reaches that line.
     */
    private String sellerId;//商家ID
    /**
     * Minimum order total parsed from "minConsume". updateCartView shows the badge and allows
     * buying only when the cart total is at least this value.
     */
    private double minConsume = 0;
    private BadgeView cartBadge;
    private BadgeView popupCartBadge;
    private String goodsName = "";//商品名称
    private String price = "";//单价
    private String salesVolume = "";//销量
    private String unit = "";//单位
    /**
     * welfare and cash are copied into cart items as "meixiangbi" and "fuli"; fillGoodsInfo turns
     * an empty value into "0".
     */
    private String welfare = "0.00";
    private String cash = "0";
    private String imgUrl;//图片地址
    /**
     * Stock from "storeNums". Together with the cap of 99, it bounds how far the add button can
     * raise the count.
     */
    private int storeNums = 0;//商品库存信息
    /**
     * Holds a single entry. downloadApk resets it to the bare prefix and then appends the phone,
     * and callMerchant strips the prefix off again before dialing.
     */
    private String[] phoneNumbers = new String[]{"电话："};
    /**
     * Recomputed on every updateCartView and cleared whenever the goods status or closedType
     * blocks buying. It is written last by whichever cart view was updated most recently.
     */
    private boolean canBuy = true;
    /**
     * Status code from the response. Only "2" leaves the quantity controls usable; any other
     * non-empty value hides them in fillGoodsInfo.
     */
    private String goodStatus = "";
    /**
     * Set by downloadApk when the shop is resting or closed. When non-empty, it overrides the buy
     * button text and disables buying.
     */
    private String closedType = "";
    private String totalIntegral = "";
    /**
     * The four comment tabs, ordered so that the index equals commentType: 0 all, 1 good, 2
     * middle, 3 bad.
     */
    private TextView[] tabTexts;
    // 商品评论
    ListView commentListView;
    /**
     * Created in initAdapter. It must exist before any comment response arrives, since both
     * parseComments and the failure branch use it.
     */
    private CommentListAdapter commentAdapter;
    /**
     * One-based. selectCommentTab resets it to 1, onLoadMore increments it, and parseComments
     * clears the list only when it is 1.
     */
    private int pageNum = 1;
    /**
     * A page that comes back with exactly this many items is taken to mean that more may follow.
     */
    private final int pageSize = 3;
    /**
     * Passed to loadMoreFinish after every comment response. onLoadMore clears it, and only a full
     * page sets it again.
     */
    private boolean hasMoreComments = false;
    /**
     * 0 means all comments and sends no "type" parameter; 1 to 3 pick a single rating.
     */
    private int commentType = 0;
    private FullWidthPopupWindow popupWindowDialog;
    /**
     * Created lazily on the first requestGoodsInfo, then reused. handleResponse cancels it after
     * any response, whatever its URL.
     */
    private LoadingDialog loadingDialog7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        // The list is looked up by hand because it is not a bound field. Its header is attached
        // before ButterKnife.bind, which puts the header's views into the tree that bind searches;
        // a required view missing there makes bind throw.
        commentListView = (ListView)findViewById(R.id.product_details_lv);
        View headView = getLayoutInflater().inflate(R.layout.product_head_view,null, false);
        // The header is added as non-selectable, so taps on it do not count as list item clicks.
        commentListView.addHeaderView(headView, null, false);
        ButterKnife.bind(this);
        enptyImg.setImageDrawable(getResources().getDrawable(R.drawable.null_all));
        // The order matters. initViews reads goodsId from the intent before requestGoodsInfo sends
        // it. initLayout creates cartBadge, which updateCartView needs. initAdapter sets up
        // commentAdapter before any comment response is handled.
        initViews();
        initLayout();
        initAdapter();
        requestGoodsInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart lives in static AppConfig.sharedStore, so changes made on other screens show
        // up when returning here.
        refreshCart(null);
        // Auto-scrolls the banner every 5000 ms while visible; onPause stops it, so it never runs
        // in the background.
        convenientBanner.startTurning(5000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    /**
     * Recomputes item count and total for the current seller from the shared
     * AppConfig.sharedStore. A null cartView means the activity's own bottom bar. Items {count
     * "2", price "3.50"} and {count "1", price "10"} give a count of 3 and a total of 17.0. A
     * non-numeric count or price throws and abandons the whole update.
     */
    public void updateCartView(View cartView, BadgeView cartBadge) {
        try {
            TextView cartPriceText;
            TextView buyBtnTv;
            // A null cartView selects the activity's own bottom bar; otherwise both views are
            // searched inside the popup layout.
            if (cartView == null) {
                cartPriceText = (TextView) findViewById(R.id.shopping_cart_price);
            } else {
                cartPriceText = (TextView) cartView.findViewById(R.id.shopping_cart_price);
            }

            if (cartView != null) {
                buyBtnTv = (TextView) ViewDateUtil.findView(cartView, R.id.buy_statue_btn);
            } else {
                buyBtnTv = (TextView) findViewById(R.id.buy_statue_btn);
            }

            int count = 0;
            double priceTotal = 0;
            // If sharedStore itself is null this throws, and the catch below skips the whole
            // update.
            TypedMap shopItem = (TypedMap) AppConfig.sharedStore.get(sellerId);
            if (shopItem != null) {
                for (Map.Entry<String, Object> valueEntry : shopItem.entrySet()) {
                    TypedMap value = (TypedMap) valueEntry.getValue();
                    // Each entry adds its count to the total count and count times price to the
                    // total price; the keys of the seller map are not used here.
                    count += Integer.parseInt(value.getString("count"));
                    priceTotal += Integer.parseInt(value.getString("count")) * Double.parseDouble(value.getString("price"));
                }
                // The quantity for this product is shown only when it has an entry. If the seller
                // map exists without this product, the number view keeps its previous text.
                if (shopItem.containsKey(goodsId)) {
                    TypedMap goods = (TypedMap) shopItem.get(goodsId);
                    mProductDetailsSub.setVisibility(View.VISIBLE);
                    mProductDetailsNumber.setText(goods.getString("count"));
                }
            } else {
                mProductDetailsSub.setVisibility(View.GONE);
                mProductDetailsNumber.setText("");
            }

            // Both conditions must hold. With a total of 17.0 and minConsume 20, the badge hides
            // and canBuy becomes false, even though the cart is not empty.
            if (count > 0 && priceTotal >= minConsume) {
                cartBadge.setText(String.valueOf(count));
                cartBadge.setBadgeBackgroundColor(getResources().getColor(R.color.text_button_color));
                cartBadge.setTextColor(getResources().getColor(R.color.white));
                cartBadge.setBadgePosition(2);
                cartBadge.setTextSize(12);
                cartBadge.show();
                canBuy = true;
            } else {
                assert buyBtnTv != null;
                canBuy = false;
                cartBadge.setText("0");
                cartBadge.hide();
            }
            // The goods status is checked after the total: "2" keeps the result of the total
            // check, while "3" and "1" force buying off with their own labels.
            if ("2".equals(goodStatus)) {
                buyBtnTv.setText("选好了");
            } else if ("3".equals(goodStatus)) {
                canBuy = false;
                buyBtnTv.setText("已下架");
            } else if ("1".equals(goodStatus)) {
                canBuy = false;
                buyBtnTv.setText("审核中");
            }
            // closedType is applied last, so a closed shop wins over every earlier label.
            if (!TextUtils.isEmpty(closedType)) {
                canBuy = false;
                buyBtnTv.setText(closedType);
            }
            buyBtnTv.setEnabled(canBuy);

            assert cartPriceText != null;
            if (priceTotal > 0) {
                // A trailing ".00" is trimmed from the formatted total, so "¥17.00" becomes "¥17"
                // while "¥17.50" is kept.
                String cartPriceStr = "¥" + AppConfig.moneyFormat.format(priceTotal);
                if (cartPriceStr.endsWith(".00")) {
                    cartPriceStr = cartPriceStr.substring(0, cartPriceStr.length() - 3);
                }
                cartPriceText.setText(cartPriceStr);
            } else {
                cartPriceText.setText("¥0");
            }
        } catch (Exception e) {
            Log.e("setCountAndPrice", e.getMessage());
        }
    }

    private void initViews() {
        emptyTv.setText("暂无评论!");
        // Load-more requests from the comment container come back to this activity's onLoadMore.
        mLoadMoreListViewContainer.setLoadMoreHandler(this);
        // Custom toolbar content with the favorite and share icons. It is attached to mToolbar at
        // the end of this method.
        View view = getLayoutInflater().inflate(R.layout.menu_merchant, null);
        collectionImg = (ImageView) ViewDateUtil.findView(view, R.id.collection);
        ((TextView) ViewDateUtil.findView(view, R.id.text)).setText(R.string.commodity_details);
        collectionImg = (ImageView) ViewDateUtil.findView(view, R.id.collection);
        collectionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged in, the tap toggles the favorite; otherwise the user gets the login
                // prompt instead.
                if (LoginHelper.isLoggedIn()) {
                    toggleFavorite();
                } else {
                    sendLocationBroadcast();
                }
            }
        });
        ImageView imageView = (ImageView) ViewDateUtil.findView(view, R.id.share);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built from imgUrl and goodsId as they are at tap time, so a share before the
                // response arrives uses the values from the intent extras.
                String pictureUrl = "http://img.market.example/" + imgUrl;
                ShareUtils.share2(ProductDetailsActivity.this, goodsName, price + "/" + unit, pictureUrl, "https://center.market.example/share/shareGoods/shareGoods.html?goodsid=" + goodsId);
            }
        });
        callPhoneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials right away when PermissionUtils reports the permission as held; otherwise
                // the result arrives in onRequestPermissionsResult under request code 1001.
                if (PermissionUtils.requestPermission(ProductDetailsActivity.this, "android.permission.CALL_PHONE", 1001)) {
                    callMerchant();
                }
            }
        });
        merchantNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this screen was opened from the merchant screen, it only finishes,
                // returning there; otherwise it opens MerchantActivity for this seller and then
                // finishes.
                boolean fromMerchantActivity = getIntent().hasExtra("ismerchant") && getIntent().getBooleanExtra("ismerchant", false);
                if (!fromMerchantActivity) {
                    Intent intent = new Intent(ProductDetailsActivity.this, MerchantActivity.class);
                    intent.putExtra("id", sellerId);
                    intent.putExtra("name", merchantName);
                    intent.putExtra("address", merchantAddress);
                    startActivity(intent);
                }
                finish();
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
                );
        mToolbar.addView(view, layoutParams);

        goodsId = getIntent().getStringExtra("id");
        // Listed in commentType order so that selectCommentTab can index the array directly.
        tabTexts = new TextView[]{mProductDetailsQuanbu, mProductDetailsHaopin, mProductDetailsZhongpin, mProductDetailsChapin};

        // 先用传入的数据填充界面
        loadIntentData();
    }

    /**
     * Acts only when logged out. It shows a confirm dialog, and the choice reported as which == 1
     * opens LoginActivity.
     */
    public void sendLocationBroadcast() {
        if (!LoginHelper.isLoggedIn()) {
            PopupHelper.showConfirmDialog(this, "登录提示", "此部分内容需要登录后才能浏览，快登录查看更多精彩内容吧！", "去登录", "稍候再说", null,
                    new PopupHelper.DialogCallback() {
                        @Override
                        public void onResult(int which, Object data) {
                            if (which == 1) { //登录
                                startActivity(new Intent(ProductDetailsActivity.this, LoginActivity.class));
                            }
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Same request code as the call button. The dialer opens only if verifyPermissions
            // accepts the grant results.
            case 1001: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    callMerchant();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public void callMerchant() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.contact_merchant).setItems(phoneNumbers, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent phoneIntent = new Intent("android.intent.action.DIAL");
                // Removes the prefix before building the tel: URI. If no phone was appended, the
                // bare prefix dials an empty number.
                phoneIntent.setData(Uri.parse("tel:" + phoneNumbers[which].replace("电话：", "")));
                startActivity(phoneIntent);
            }
        });
        builder.create().show();
    }

    /**
     * Each value is replaced only when its extra is present; otherwise the current field value
     * stays.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        imgUrl = (intent.hasExtra("img") ? intent.getStringExtra("img") : imgUrl);
        goodsName = (intent.hasExtra("name") ? intent.getStringExtra("name") : goodsName);
        salesVolume = (intent.hasExtra("sales") ? intent.getStringExtra("sales") : salesVolume);
        price = (intent.hasExtra("prices") ? intent.getStringExtra("prices") : price);
        unit = (intent.hasExtra("unit") ? intent.getStringExtra("unit") : unit);

        // The views are drawn from the extras so the page shows content before the network reply.
        UiUtil.loadImage(this, imgUrl, mProductDetailsImg);
        mProductDetailsName.setText(goodsName);
        mProductDetailsSales.setText(salesVolume);
        mProductDetailsPrice.setText("¥" + price);
        mProductDetailsUnit.setText(unit);

        // In both callers sellerId has not yet been set from the current response, so this block
        // matches only a sellerId left over from an earlier reply. The quantity is otherwise
        // restored by refreshCart at the end of downloadApk.
        if (AppConfig.sharedStore != null && AppConfig.sharedStore.containsKey(sellerId)) {
            TypedMap shopItem = (TypedMap) AppConfig.sharedStore.get(sellerId);
            if (shopItem != null && shopItem.containsKey(goodsId)) {
                TypedMap goods = (TypedMap) shopItem.get(goodsId);

                mProductDetailsSub.setVisibility(View.VISIBLE);
                mProductDetailsNumber.setText(goods.getString("count"));
            }
        }
    }

    private void initLayout() {
        // The image height is five eighths of the screen width; a width of 1080 gives 675. The
        // banner below uses the same ratio.
        int w = ScreenUtils.getScreenWidth((Context) this) * 5 / 8;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth((Context) this), w);
        mProductDetailsImg.setLayoutParams(linearParams);

        LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth((Context) this) * 5 / 8);
        convenientBanner.setLayoutParams(bannerLayoutParams);

        mToolbar.setNavigationIcon(R.drawable.back);
        // The badge is anchored to the bottom cart icon. updateCartView writes into it, so it must
        // exist before the first refreshCart in onResume.
        cartBadge = new BadgeView(this, mShoppingCartImg);

    }

    public void requestGoodsInfo() {
        if (loadingDialog7 == null) {
            loadingDialog7 = new LoadingDialog(this);
        }
        loadingDialog7.show();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("goodsId", goodsId);
        // userId is sent only when a login user object exists, which presumably lets the response
        // fill isFavorite for that user.
        if (LoginHelper.isLoggedIn() && MyApplication.getInstance().getLoginUser() != null) {
            String userId = MyApplication.getInstance().getLoginUser().getUserId();
            params.put("userId", userId);
        }
        params.put("typeId", "1");
        // The reply comes back through handleResponse under this same URL string, which is how it
        // is routed there.
        ApiClient.request(this, "/gsQueryBaseInfoByGoodsId/1.0/", 1, params);

        // Comments are requested right after, with the current pageNum and commentType, so the two
        // replies can arrive in either order.
        requestComments();
    }

    private void requestComments() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("goodsId", goodsId);
        if (commentType != 0)
            param.put("type", commentType + "");
        param.put("pageNum", pageNum + "");
        param.put("pageSize", pageSize + "");
        ApiClient.request(ProductDetailsActivity.this, "/gsQueryAppraiseByPage/1.0/", 1, param);
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        // Routing is by the URL the request was made with; each of the three URLs has its own
        // branch.
        if (result.url.equals("/gsQueryBaseInfoByGoodsId/1.0/")) {
            if (result.status == 0) {
                downloadApk(result.data);
            }
        } else if ("/gsQueryAppraiseByPage/1.0/".equals(result.url)) {
            if (result.status == 0) {
                parseComments(result.data);
            } else {
                // On failure the footer is removed, an error toast is shown, and a single null
                // entry is added if the list is empty, matching what parseComments does for an
                // empty first page.
                mLoadMoreListViewContainer.loadMoreError(0, result.msg);//加载失败
                commentListView.removeFooterView(mLoadMoreListViewContainer.getFootView());
                UiUtil.showToast(ProductDetailsActivity.this, result.msg);
                if (commentAdapter.getCount() == 0)
                    commentAdapter.addComment(null);
                commentAdapter.notifyDataSetChanged();
            }
            // Runs after both success and failure of a comment request, so the load-more container
            // always leaves its loading state.
            mLoadMoreListViewContainer.loadMoreFinish(true, hasMoreComments);
        }

        // isCollected was already flipped in toggleFavorite. Success keeps the new icon, and
        // failure shows the opposite state, which also resets the flag.
        if (result.url.equals("/gsFavoriteGoods/1.0/")) {
            if (result.status == 0) {
                setCollectionIcon(isCollected);
                UiUtil.showToast(ProductDetailsActivity.this, (isCollected ? getString(R.string.collection) : getString(R.string.cacle_collection)) + "成功");
            } else {
                setCollectionIcon(!isCollected);
                UiUtil.showToast(ProductDetailsActivity.this, result.msg);
            }
        }

        // Any response closes the loading dialog, including the comment response that may arrive
        // before the goods info.
        if (loadingDialog7 != null && loadingDialog7.isShowing()) {
            loadingDialog7.cancel();
        }
        super.handleResponse(result);
    }

    /**
     * An empty reply returns before the WebView and refreshCart, so the page keeps only the values
     * drawn from the extras.
     */
    private void downloadApk(String data) {
        if (TextUtils.isEmpty(data))
            return;
        String contents = "";
        try {
            // Reset first, because the phone number is appended below with +=; without the reset,
            // a second reply would give "电话：" followed by two numbers.
            phoneNumbers[0] = "电话：";
            JSONObject json = new JSONObject(data);
            contents = json.optString("content");//商品详情
            loadIntentData();

            totalIntegral = json.optString("totalIntegral");//送积分额度
            sellerId = json.optString("sellerId");// 商家ID
            imgUrl = json.optString("imgUrl");//图片路径
            salesVolume = json.optString("salesVolume");//销量
            unit = json.optString("uomName");//单位名称
            goodsName = json.optString("goodsName");//商品名称

            price = json.optString("appPrice");
            // A missing or non-numeric "storeNums" throws here and skips every later step in this
            // try; the description, already read into contents, still loads after the catch.
            storeNums = Integer.parseInt(json.optString("storeNums"));//商品库存信息
            welfare = json.optString("welfare");//美享币
            cash = json.optString("cash");//福利
            cash = json.optString("cash");// 现金
            goodStatus = json.optString("goodStatus");//商品状态
            // isFavorite reflects the request's userId; with no user sent it reads as false.
            setCollectionIcon(json.optBoolean("isFavorite"));// 商品是否收藏
            fillGoodsInfo();

            // 轮播图设置

            setBannerImages(json.optString("lbImg"));

            // When no delivery types come back, the global default becomes "1,2".
            if (!TextUtils.isEmpty(json.optString("delivers"))) {
                AppConfig.defaultTypeIds = json.optString("delivers");
            } else {
                AppConfig.defaultTypeIds = "1,2";
            }

            // The static storage map is reused and cleared, then refilled with this merchant's
            // name, address, icon, phone and hours.
            if (AppConfig.storage == null) {
                AppConfig.storage = new TypedMap();
            } else {
                AppConfig.storage.clear();
            }
            merchantName = json.optString("trueName");//商家名称
            merchantAddress = json.optString("address");//商家地址
            AppConfig.storage.put("name", merchantName);
            AppConfig.storage.put("address", merchantAddress);
            AppConfig.storage.put("img", json.optString("headIco"));
            AppConfig.storage.put("phone", json.optString("phone"));
            AppConfig.storage.put("date", json.optString("bStartTime") + "-" + json.optString("bEndTime"));

            merchantNameTv.setText(merchantName);
            merchantAddressTv.setText(merchantAddress);
            merchantBusinessHoursTv.setText(json.optString("bStartTime") + "-" + json.optString("bEndTime"));

            String phone = json.optString("phone");
            // When the landline is empty, the mobile number is used instead.
            if (TextUtils.isEmpty(phone))
                phone = json.optString("mobile");
            phoneNumbers[0] += phone;// 电话

            // A missing "minConsume" throws, skipping the opening-hours check below.
            minConsume = Double.parseDouble(json.optString("minConsume"));// 起送金额
            AppConfig.cachedDistance = minConsume;

            // Zero means no minimum order, so the minimum-order row is hidden; otherwise it shows
            // minConsume, for example "¥20.0".
            if (AppConfig.cachedDistance != 0) {
                itemAllPrice.setText("¥" + minConsume);

            } else {
                qisongLayout.setVisibility(View.GONE);

            }

            // now is formatted and parsed again through timeFormat, so only the fields that format
            // keeps are compared with the start and end times.
            Date now = AppConfig.timeFormat.parse(AppConfig.timeFormat.format(Calendar.getInstance().getTime())), time1 = AppConfig.timeFormat.parse(json.optString("bStartTime")), time2 = AppConfig.timeFormat.parse(json.optString("bEndTime"));
            boolean isBetween = false;
            closedType = "";
            if (now.before(time1) || now.after(time2)) {
                isBetween = true;
                closedType = "休息中";
            }
            // 商家停业
            if (json.optString("isClosed").equals("2") || isBetween) {
                if (TextUtils.isEmpty(closedType)) {
                    closedType = "停业中";
                }
                canBuy = false;
                mBuyStatueBtn.setEnabled(canBuy);
                mBuyStatueBtn.setText(closedType);
                mProductDetailsAdd.setEnabled(false);
                mProductDetailsSub.setEnabled(false);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }

        // Runs after any parse error too, so the cart bar reflects whatever state the fields
        // reached.
        refreshCart(null);

        // 初始化WebView
        mProductDetailsCommodityDescribe.setBackgroundColor(getResources().getColor(R.color.white));
        mProductDetailsCommodityDescribe.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mProductDetailsCommodityDescribe.getSettings().setJavaScriptEnabled(true);
        // The description HTML loads with a null base URL and JavaScript enabled. If the JSON
        // failed to parse, contents is still empty.
        mProductDetailsCommodityDescribe.loadDataWithBaseURL(null, contents, "text/html", "utf-8", null);
    }

    private void fillGoodsInfo() {
        if (TextUtils.isEmpty(welfare))
            welfare = "0";

        if (TextUtils.isEmpty(cash))
            cash = "0";

        mProductDetailsName.setText(goodsName);
        mProductDetailsSales.setText(salesVolume);
        merchantGoodsInventoryTv.setText("库存 " + storeNums);
        mProductDetailsPrice.setText("¥" + price);
        mProductDetailsUnit.setText(unit);
        nameJifen.setText("赠送积分额度" + totalIntegral);
        // Zero stock disables both quantity buttons, but leaves them visible.
        if (storeNums <= 0) {
            mProductDetailsAdd.setEnabled(false);
            mProductDetailsSub.setEnabled(false);
        }

        // Any status other than "2" shows the yixiajia label and hides and disables the quantity
        // controls.
        if (!TextUtils.isEmpty(goodStatus)) {
            if (!goodStatus.equals("2")) {
                yixiajia.setVisibility(View.VISIBLE);
                mProductDetailsAdd.setVisibility(View.GONE);
                mProductDetailsSub.setVisibility(View.GONE);
                mProductDetailsNumber.setVisibility(View.GONE);

                mProductDetailsAdd.setEnabled(false);
                mProductDetailsSub.setEnabled(false);
            }
        }
        UiUtil.loadImage(this, imgUrl, mProductDetailsImg);
    }

    private void setBannerImages(String response) {
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<ArrayList<ProductDetailImageEntity>>() {
        }.getType();
        // Gson gives null for an empty string, so a missing "lbImg" falls into the single-image
        // branch.
        ArrayList<ProductDetailImageEntity> buttonList = gson.fromJson(response, type);
        // With zero or one image the banner is hidden and the static image is shown; a single
        // image also replaces imgUrl. Two or more images feed the banner.
        if (buttonList == null || buttonList.size() == 0 || buttonList.size() == 1) {
            convenientBanner.setVisibility(View.GONE);
            if (buttonList != null && buttonList.size() == 1) {
                imgUrl = buttonList.get(0).getGoodsimg();
                UiUtil.loadImage(this, imgUrl, mProductDetailsImg);
            }
            mProductDetailsImg.setVisibility(View.VISIBLE);
        } else {
            convenientBanner.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new BannerImageHolder();
                        }
                    }, buttonList)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});

        }
    }

    /**
     * Banner page holder. createView makes one ImageView per page, and UpdateUI loads the image
     * for that page's data into it.
     */
    public class BannerImageHolder implements com.bigkoo.convenientbanner.holder.Holder<ProductDetailImageEntity> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // 用代码创建轮播图的ImageView
            imageView = new ImageView(context);
            // FIT_XY stretches each image to fill the banner, which initLayout sized to five
            // eighths of the screen width.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, ProductDetailImageEntity data) {
            loadImage(context, position, data);

        }

        public void loadImage(Context context, final int position, ProductDetailImageEntity data) {
            // Loads through the activity context, not the context passed in, into the ImageView
            // created by createView.
            UiUtil.loadImage(ProductDetailsActivity.this, data.getGoodsimg(), imageView);

        }
    }

    private void parseComments(String result) {
        try {
            JSONObject json = new JSONObject(result);
            int badNum = json.optInt("badNum");
            int midNum = json.optInt("midNum");
            int goodNum = json.optInt("goodNum");
            // The "all" tab shows the sum of the three counts; bad 1, middle 2 and good 5 gives
            // "全部(8)".
            mProductDetailsQuanbu.setText("全部(" + (badNum + midNum + goodNum) + ")");
            mProductDetailsHaopin.setText("好评(" + goodNum + ")");
            mProductDetailsZhongpin.setText("中评(" + midNum + ")");
            mProductDetailsChapin.setText("差评(" + badNum + ")");
            // Only the first page replaces the list; later pages append to it.
            if (pageNum == 1) {
                commentAdapter.clearComments();
            }
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<ArrayList<CommentEntity>>() {
            }.getType();
            ArrayList<CommentEntity> buttonList = gson.fromJson(json.optString("list"), type);
            if (buttonList != null && buttonList.size() > 0) {
                // With a pageSize of 3, a page of 3 items keeps load-more on, and a page of 2
                // turns it off. An empty later page leaves the flag false, as onLoadMore set it.
                hasMoreComments = buttonList.size() == pageSize;
                commentAdapter.addComments(buttonList);
                // The load-more footer is added only once, on the first page that has items.
                if (commentListView.getFooterViewsCount() == 0) {
                    commentListView.addFooterView(mLoadMoreListViewContainer.getFootView());
                }
            } else if (pageNum == 1 && commentAdapter.getCount() == 0) {
                commentAdapter.addComment(null);
                commentListView.removeFooterView(mLoadMoreListViewContainer.getFootView());
            }
            commentAdapter.notifyDataSetChanged();

        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        ArrayList<CommentEntity> comments = new ArrayList<>();
        commentAdapter = new CommentListAdapter(comments, ProductDetailsActivity.this);
        commentListView.setAdapter(commentAdapter);
        // enptyLayout shows only while the adapter holds nothing; the null placeholder counts as
        // an item.
        commentListView.setEmptyView(enptyLayout);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow set in initLayout arrives as android.R.id.home and closes the
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void setCollectionIcon(boolean isCollected) {
        if (collectionImg != null) {
            // The flag is stored only when the icon exists, so a call before initViews changes
            // nothing.
            this.isCollected = isCollected;
            if (this.isCollected) {
                collectionImg.setImageDrawable(getResources().getDrawable(R.drawable.collection_sel));
            } else {
                collectionImg.setImageDrawable(getResources().getDrawable(R.drawable.collection_nor));
            }
        }
    }

    /**
     * 收藏
     */
    public void toggleFavorite() {
        if (MyApplication.getInstance().getLoginUser() != null) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("goodsId", goodsId);// 商品ID
            // Flipped before the request, so typeId asks for the new state; handleResponse
            // confirms it or reverts it.
            this.isCollected = !isCollected;
            param.put("typeId", isCollected ? "1" : "2");// 1加入收藏，2取消收藏
            ApiClient.request(this, "/gsFavoriteGoods/1.0/", 1, param);
        } else {
            UiUtil.showToast(ProductDetailsActivity.this, "获取数据异常，请重新登录之后再试!");
        }
    }

    @OnClick({R.id.bottom_shopcart_showpop, R.id.product_details_quanbu, R.id.product_details_chapin,
            R.id.product_details_zhongpin, R.id.product_details_haopin, R.id.product_details_add,
            R.id.product_details_sub, R.id.buy_statue_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_shopcart_showpop:
                // The popup opens only when this seller has an entry in the shared cart, since
                // showCartPopup reads that entry without a null check.
                if (AppConfig.sharedStore != null && AppConfig.sharedStore.containsKey(sellerId)) {
                    showCartPopup();
                }
                break;
            case R.id.product_details_quanbu:
                commentType = 0;
                selectCommentTab(commentType);
                break;
            case R.id.product_details_haopin:
                commentType = 1;
                selectCommentTab(commentType);
                break;
            case R.id.product_details_zhongpin:
                commentType = 2;
                selectCommentTab(commentType);
                break;
            case R.id.product_details_chapin:
                commentType = 3;
                selectCommentTab(commentType);
                break;
            case R.id.product_details_sub:

                // The full item is rebuilt with the count lowered by one, so "3" becomes 2. At 0
                // the minus button hides and the number clears before the item goes to
                // updateCartItem.
                if (!"".equals(mProductDetailsNumber.getText())) {
                    int count = Integer.parseInt(mProductDetailsNumber.getText().toString()) - 1;
                    TypedMap good = new TypedMap();
                    good.put("mid", sellerId);
                    good.put("id", goodsId);
                    good.put("price", price);
                    good.put("count", "" + count);
                    good.put("name", goodsName);
                    good.put("sales", salesVolume);
                    good.put("img", imgUrl);
                    good.put("meixiangbi", welfare);
                    good.put("jifen", totalIntegral);
                    good.put("fuli", cash);
                    good.put("store", "" + storeNums);

                    if (count == 0) {
                        mProductDetailsSub.setVisibility(View.GONE);
                        mProductDetailsNumber.setText("");
                    } else {
                        mProductDetailsNumber.setText("" + count);
                    }
                    PopupHelper.updateCartItem(good);
                    updateCartView(null, cartBadge);
                }
                break;
            case R.id.product_details_add:
                // Without a goods id or a price, the item cannot be priced in the cart total, so
                // it is refused.
                if (TextUtils.isEmpty(goodsId) || TextUtils.isEmpty(price)) {
                    UiUtil.showToast(this, "当前商品没有价格，无法加入购物车!");
                    return;
                }
                int count = 0;
                if (!TextUtils.isEmpty(mProductDetailsNumber.getText().toString()))
                    count = Integer.parseInt(mProductDetailsNumber.getText().toString());
                // The count rises only while it is below both the stock and 99. With stock 5 and a
                // count of 5, the user sees the stock message; with stock 200 and a count of 99,
                // the 99-item limit message.
                if (storeNums > count && count < 99) {
                    count++;
                    TypedMap good = new TypedMap();
                    good.put("mid", sellerId);
                    good.put("id", goodsId);
                    good.put("count", "" + count);
                    good.put("price", price);
                    good.put("name", goodsName);
                    good.put("sales", salesVolume);
                    good.put("jifen", totalIntegral);
                    good.put("img", imgUrl);
                    good.put("meixiangbi", welfare);
                    good.put("fuli", cash);
                    good.put("store", "" + storeNums);// 商品库存信息

                    mProductDetailsSub.setVisibility(View.VISIBLE);
                    mProductDetailsNumber.setText(count + "");
                    // 加入购物车列表
                    PopupHelper.updateCartItem(good);
                    updateCartView(null, cartBadge);
                } else {
                    if (storeNums > count) {
                        UiUtil.showToast(this, "单件商品单次最多只能购买99件!");
                    } else {
                        UiUtil.showToast(this, "库存不足!");
                    }
                }
                break;
            case R.id.buy_statue_btn:
                // Ordering requires a cart entry for this seller; SubmitOrderActivity receives
                // only the seller id under "mid".
                if (AppConfig.sharedStore != null && AppConfig.sharedStore.containsKey(sellerId)) {
                    Intent intent = new Intent(ProductDetailsActivity.this, SubmitOrderActivity.class);
                    intent.putExtra("mid", sellerId);
                    startActivity(intent);
                } else {
                    UiUtil.showToast(this, "请选择要下单的商品!");
                }
                break;
        }
    }

    public void selectCommentTab(int tabIndex) {
        // len is 4 to match tabTexts. The chosen tab gets the highlight colours and the others the
        // plain style.
        int len = 4;
        for (int i = 0; i < len; i++) {
            if (tabIndex == i) {
                tabTexts[i].setTextColor(getResources().getColor(R.color.white));
                tabTexts[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_text_button_click));
            } else {
                tabTexts[i].setTextColor(getResources().getColor(R.color.text_color_grade3));
                tabTexts[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_pingjia));
            }
        }
        // A tab change restarts paging, so parseComments clears the old list when the new first
        // page arrives.
        pageNum = 1;
        requestComments();
    }

    private void showCartPopup() {
        final View cartView = LayoutInflater.from(this).inflate(R.layout.cart_popwindow, null);
        View layoutView = cartView.findViewById(R.id.layout);
        // The popup content takes half the screen height.
        layoutView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight((Context) this) / 2));
        popupWindowDialog = PopupHelper.showPopupWithHeight(this, cartView, 0);
        ListView cardLv = (ListView) cartView.findViewById(R.id.cart_pop_lv);
        // A snapshot of the seller's items is taken for the adapter; later changes reach it
        // through the adapter, not through this list.
        ArrayList<TypedMap> dataSource = new ArrayList<>();
        // Callers open the popup only when sharedStore contains sellerId.
        for (Map.Entry<String, Object> valueEntry : ((TypedMap) AppConfig.sharedStore.get(sellerId)).entrySet()) {
            TypedMap value = (TypedMap) valueEntry.getValue();
            dataSource.add(value);
        }

        // A separate badge on the popup's own cart icon. refreshCart passes it to updateCartView
        // for the popup view.
        popupCartBadge = new BadgeView(this, cartView.findViewById(R.id.shopping_cart_img));
        final CartItemAdapter cartAdapter = new CartItemAdapter(this, dataSource, new CartItemAdapter.CartChangeListener() {
            @Override
            public void onCartChanged() {
                // Syncs the page's quantity with the store after an edit in the popup, clearing it
                // when this product was removed.
                TypedMap shopItem = (TypedMap) AppConfig.sharedStore.get(sellerId);
                if (shopItem != null && shopItem.containsKey(goodsId)) {
                    TypedMap goods = (TypedMap) shopItem.get(goodsId);
                    mProductDetailsSub.setVisibility(View.VISIBLE);
                    mProductDetailsNumber.setText(goods.getString("count"));
                } else {
                    mProductDetailsSub.setVisibility(View.GONE);
                    mProductDetailsNumber.setText("");
                }

                TextView cardTv = (TextView) cartView.findViewById(R.id.shopping_cart_price);
                // Updates the popup bar and then the main bar.
                refreshCart(cartView);

                // The popup closes once the seller has no entry or an empty one, since nothing is
                // left to list.
                if (AppConfig.sharedStore.containsKey(sellerId)) {
                    shopItem = (TypedMap) AppConfig.sharedStore.get(sellerId);
                    if (shopItem == null || shopItem.size() == 0) {
                        popupWindowDialog.dismiss();
                    }
                } else {
                    popupWindowDialog.dismiss();
                }
            }
        });
        cardLv.setAdapter(cartAdapter);
        refreshCart(cartView);
        cartView.findViewById(R.id.bottom_shopcart_showpop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowDialog.dismiss();
            }
        });
        cartView.findViewById(R.id.cart_pop_delete_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter list is cleared and the seller's cart is removed through
                // PopupHelper; the page's quantity is then reset before the bars refresh and the
                // popup closes.
                cartAdapter.clear();
                PopupHelper.removeCartItem("", sellerId, false);
                mProductDetailsSub.setVisibility(View.GONE);
                mProductDetailsNumber.setText("");
                cartAdapter.notifyDataSetChanged();
                refreshCart(cartView);
                popupWindowDialog.dismiss();
            }
        });
        cartView.findViewById(R.id.buy_statue_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same check as the main buy button; the popup closes only after the order screen
                // is started.
                if (AppConfig.sharedStore != null && AppConfig.sharedStore.containsKey(sellerId)) {
                    Intent intent = new Intent(ProductDetailsActivity.this, SubmitOrderActivity.class);
                    intent.putExtra("mid", sellerId);
                    startActivity(intent);
                    popupWindowDialog.dismiss();
                } else {
                    UiUtil.showToast(ProductDetailsActivity.this, "请选择要下单的商品!");
                }
            }
        });
    }

    private void refreshCart(View cartView) {
        // With a popup, the popup bar is updated first and the main bar second, so canBuy ends up
        // reflecting the main bar's update.
        if (cartView != null) {
            updateCartView(cartView, popupCartBadge);
            updateCartView(null, cartBadge);
        } else {
            updateCartView(null, cartBadge);
        }
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Requests the next page. hasMoreComments stays false unless the reply brings a full page,
        // and the static loadingEnabled flag is turned off before this request.
        pageNum++;
        ApiClient.loadingEnabled = false;
        hasMoreComments = false;
        requestComments();
    }
}
