/*
 * Shows one merchant's page: a header with favourite and share buttons, three tabs (a goods
 * fragment, a ToOMerchantPingJiaFragment, and an in-layout detail panel), plus calling and opening
 * the address in a map app. onCreate binds the views, shows the name and address passed in the
 * intent, requests the merchant record and puts the goods fragment into frameLayout.
 * handleResponse parses the reply into merchantDetail, and bindMerchantDetail pushes it to the
 * views, to static AppConfig fields, to a geocode lookup and to the goods fragment's buy button.
 * selectedTab links tab clicks, tab colours and the back-stack listener. latLonPoint, filled
 * asynchronously, gates the map choices.
 */
package com.jaldario.user.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.jaldario.user.MyApplication;
import com.jaldario.user.PopupHelper;
import com.jaldario.user.R;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.MerchantDetailEntity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.cart.MapUriBuilder;
import com.jaldario.user.fragment.ToOMerchantPingJiaFragment;
import com.jaldario.user.ui.fragment.ToOMerchantGoodsFragment;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.AppUtils;
import com.jaldario.user.utils.ShareUtils;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.TypedMap;
import com.jaldario.user.utils.UiUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 商家详情
 */
public class MerchantActivity extends BaseActivity {

    /**
     * These fields are set by ButterKnife.bind in onCreate and cannot be private, because the
     * binder writes them directly; they are null until bind runs.
     */
    @Bind(R.id.img_merchant)
    ImageView imgMerchant;
    @Bind(R.id.toc_merchant_name)
    TextView tocMerchantName;
    @Bind(R.id.callon)
    ImageView callon;
    @Bind(R.id.share)
    ImageView share;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.merchant_layout)
    RelativeLayout merchantLayout;
    @Bind(R.id.toc_all_goods_title)
    TextView tocAllGoodsTitle;
    @Bind(R.id.toc_goods_detail_goods_line)
    View tocGoodsDetailGoodsLine;
    @Bind(R.id.too_merchant_goods_layout)
    LinearLayout tooMerchantGoodsLayout;
    @Bind(R.id.toc_new_goods_title)
    TextView tocNewGoodsTitle;
    @Bind(R.id.toc_goods_detail_detail_line)
    View tocGoodsDetailDetailLine;
    @Bind(R.id.too_merchant_pingjia_layout)
    LinearLayout tooMerchantPingjiaLayout;
    @Bind(R.id.toc_merchant_dongtai)
    TextView tocMerchantDongtai;
    @Bind(R.id.toc_goods_detail_pingjia_line)
    View tocGoodsDetailPingjiaLine;
    @Bind(R.id.too_merchant_detail_layout)
    LinearLayout tooMerchantDetailLayout;
    @Bind(R.id.tab_layout)
    LinearLayout tabLayout;
    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;
    @Bind(R.id.phone_txt)
    TextView phoneTxt;
    @Bind(R.id.call_phone)
    LinearLayout callPhone;
    @Bind(R.id.address_txt)
    TextView addressTxt;
    @Bind(R.id.address_layout)
    LinearLayout addressLayout;
    @Bind(R.id.time_layout)
    LinearLayout timeLayout;
    @Bind(R.id.huanjing_layout)
    LinearLayout huanjingLayout;
    @Bind(R.id.zhengjian)
    LinearLayout zhengjian;
    @Bind(R.id.merchant_detail_layout)
    LinearLayout merchantDetailLayout;
    @Bind(R.id.time_txt)
    TextView timeTxt;

    /**
     * Replaced in onCreate by the "id" extra, which is null if the extra is missing. It is sent as
     * sellerId to both endpoints and appended to the share link.
     */
    private String sellerId = "";
    /**
     * A one-entry list for the contact dialog. bindMerchantDetail rewrites entry 0 as the "电话："
     * prefix plus the number, and the dial handler strips that prefix off again.
     */
    private String[] phoneItems = {"电话："};


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oto_merchant);
        // Must follow setContentView, since the binder looks views up in the inflated layout;
        // initViews below relies on both the bound views and sellerId.
        ButterKnife.bind(this);
        sellerId = getIntent().getStringExtra("id");

        initViews();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The goods tab is shown first, which matches selectedTab starting at 0. Replacing drops
        // a fragment restored after recreation.
        fragmentTransaction.replace(R.id.frameLayout, ToOMerchantGoodsFragment.getInstance(""), null);
        // No addToBackStack here, so this goods fragment is what remains once every later entry is
        // popped. That is why the listener treats an empty stack as tab 0.
        fragmentTransaction.commit();
        // Back resyncs the tab to the fragment shown; the detail tab covers the fragment, so it
        // stays selected.
        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        FragmentManager fm = getSupportFragmentManager();
                        // Entry names are the "0" and "1" strings given to addToBackStack in
                        // onClick, so parseInt turns the top entry back into a tab index. Example:
                        // from goods, tapping tab 1 pushes "1"; pressing Back empties the stack,
                        // so count is 0 and tab is 0, which differs from selectedTab 1, so the
                        // goods tab is highlighted again.
                        int count = fm.getBackStackEntryCount();
                        int tab = count == 0 ? 0
                                : Integer.parseInt(fm.getBackStackEntryAt(count - 1).getName());
                        if (selectedTab != 2 && tab != selectedTab) {
                            selectedTab = tab;
                            highlightTab(tab);
                        }
                    }
                });
    }

    /**
     * Recolours only the goods and tab-1 titles and lines, leaving the detail-tab indicator alone.
     * The listener calls it only while selectedTab is not 2, and in that state the detail
     * indicator is already grey.
     */
    private void highlightTab(int tab) {
        int accent = getResources().getColor(R.color.colorAccent);
        int grey = getResources().getColor(R.color.text_color_grade2);
        int clear = getResources().getColor(R.color.transparent);
        tocAllGoodsTitle.setTextColor(tab == 0 ? accent : grey);
        tocGoodsDetailGoodsLine.setBackgroundColor(tab == 0 ? accent : clear);
        tocNewGoodsTitle.setTextColor(tab == 1 ? accent : grey);
        tocGoodsDetailDetailLine.setBackgroundColor(tab == 1 ? accent : clear);
    }

    /**
     * Wires the header buttons and shows the name and address passed in the intent, so the page
     * has text before the reply arrives. It then starts the merchant-record request whose reply
     * comes back in handleResponse.
     */
    private void initViews() {
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        callon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user sends a favourite edit; otherwise sendLocationBroadcast shows
                // the login prompt and no request is made.
                if (LoginHelper.isLoggedIn()) {
                    toggleFavorite();
                } else {
                    sendLocationBroadcast();
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // merchantDetail stays null until a store reply succeeds, so sharing before that,
                // or after a failed request, only shows a toast.
                if (merchantDetail == null) {
                    UiUtil.showToast(MerchantActivity.this, "数据请求失败，无法分享!");
                    return;
                }
                // The picture link is a fixed image host followed by the head_ico path from the
                // reply.
                String pic = "http://img.shop.example/" + merchantDetail.getHead_ico();
                ShareUtils.share2(MerchantActivity.this, merchantDetail.getTrue_name(), merchantDetail.getAddress(), pic, "https://center.shop.example/share/shareBusiness/shareBusiness.html?seller_id=" + sellerId);
            }
        });

        callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContactDialog();
            }
        });

        String name = "";
        String address = "";
        // Absent extras leave empty strings. An empty picUrl later lets bindMerchantDetail fall
        // back to the launcher icon when the server sends no head_ico.
        if (getIntent().hasExtra("name")) {
            name = getIntent().getStringExtra("name");
        }
        if (getIntent().hasExtra("address")) {
            address = getIntent().getStringExtra("address");
        }
        if (getIntent().hasExtra("pic")) {
            picUrl = getIntent().getStringExtra("pic");
        } else {
            picUrl = "";
        }
        tocMerchantName.setText(name);
        addressTxt.setText(address);


        HashMap<String, String> params = new HashMap<>();
        params.put("sellerId", sellerId);
        // The path also serves as the key handleResponse matches on to route this reply.
        ApiClient.request(this, "/storeIndexInfo/1.0/", 1, params);

    }

    /**
     * Does nothing for a logged-in user. Otherwise it shows a confirm dialog in which result 1
     * opens LoginActivity, and any other result just closes it.
     */
    public void sendLocationBroadcast() {

        if (!LoginHelper.isLoggedIn()) {
            PopupHelper.showConfirmDialog(MerchantActivity.this, "登录提示",
                    "此部分内容需要登录后才能浏览，快登录查看更多精彩内容吧！", "去登录", "稍候再说",
                    null, new PopupHelper.DialogCallback() {
                        @Override
                        public void onResult(int res, Object tag) {
                            if (res == 1) {
                                //跳转到登录页面
                                startActivity(new Intent(MerchantActivity.this, LoginActivity.class));
                                return;
                            }

                        }
                    });
            return;
        }
    }

    /**
     * Holds the server's favourite state for this seller. It is set from the store reply through
     * updateFavoriteIcon and flipped after each successful edit; toggleFavorite reads it to choose
     * the request type.
     */
    private boolean isFavorite = false;

    @Override
    public void handleResponse(ApiClient.Result result) {
        // Status 0 is success and is routed by URL. Any other status only shows result.msg.
        // super.handleResponse runs in every case.
        if (result.status == 0) {
            if (result.url.equals("/storeIndexInfo/1.0/")) {
                Gson gson = new Gson();
                // Gson maps the data payload onto MerchantDetailEntity; bindMerchantDetail must
                // come after, since it reads merchantDetail.
                merchantDetail = gson.fromJson(result.data, MerchantDetailEntity.class);
                bindMerchantDetail();
                boolean isFavorite = false;
                // Only the exact string "true" counts. A null, empty, "false" or "1" value all
                // show as not favourited.
                if (!TextUtils.isEmpty(merchantDetail.getIsFavorite()) && merchantDetail.getIsFavorite().equals("true")) {
                    isFavorite = true;
                }
                updateFavoriteIcon(isFavorite);
            } else if (result.url.equals("/msFavoriteEdit/1.0/")) {
                // State flips only on a successful edit reply, so the icon and the flag stay in
                // step with the server; a failed edit changes neither and shows the server's
                // message instead.
                isFavorite = !isFavorite;
                String msg = isFavorite ? getString(R.string.collection) + "成功" : getString(R.string.cacle_collection) +
                        "成功";
                if (isFavorite) {
                    callon.setImageDrawable(getResources().getDrawable(R.drawable.collection_sel));
                } else {
                    callon.setImageDrawable(getResources().getDrawable(R.drawable.collection_nor));
                }
                UiUtil.showToast(MerchantActivity.this, msg);
            }

        } else {
            UiUtil.showToast(MerchantActivity.this, result.msg);
        }
        super.handleResponse(result);
    }


    /**
     * Null until the geocode callback resolves the merchant address; mapAppClickListener refuses
     * to launch a map while it is null.
     */
    private LatLonPoint latLonPoint;
    private MerchantDetailEntity merchantDetail = null;
    private String picUrl = null;
    /**
     * Holds the parsed lowpscost. It keeps its previous value, 0 at start, when parsing fails.
     */
    private double lowestPsCost = 0;

    /**
     * Returns early with no data. Otherwise it fills the views, starts geocoding, writes the
     * shared AppConfig fields, then computes whether buying is open and passes that to the goods
     * fragment.
     */
    public void bindMerchantDetail() {
        if (merchantDetail == null) {
            return;
        }

        // Resetting to the bare prefix before appending keeps a second reply from stacking two
        // numbers after one prefix.
        phoneItems[0] = "电话：";
        // 如果支持配送的类型
        if (!TextUtils.isEmpty(merchantDetail.getAllowshiptype())) {
            // A shared static, so later screens see this merchant's allowed ship types. "1,2" is
            // used when the server sends none.
            AppConfig.defaultTypeIds = merchantDetail.getAllowshiptype();
        } else {
            AppConfig.defaultTypeIds = "1,2";
        }
        // If head_ico is empty but a pic extra was passed, the image is left as it is.
        if (!TextUtils.isEmpty(merchantDetail.getHead_ico())) {
            UiUtil.loadImage(this, "" + merchantDetail.getHead_ico(), imgMerchant);
        } else if (TextUtils.isEmpty(picUrl)) {
            imgMerchant.setImageDrawable(getResources().getDrawable(R.mipmap.app_ic_launcher));
        }
        tocMerchantName.setText(merchantDetail.getTrue_name());

        addressTxt.setText(merchantDetail.getAddress());

        // The lookup runs asynchronously. A non-1000 code or an empty result list leaves
        // latLonPoint unchanged; otherwise the first match's point is kept.
        GeocodeSearch geocodeSearch = new GeocodeSearch(activity);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // 1000 表示查询成功
                if (i == 1000) {
                    List<GeocodeAddress> geocodeAddressList = geocodeResult.getGeocodeAddressList();
                    if (geocodeAddressList != null && !geocodeAddressList.isEmpty()) {
                        GeocodeAddress geocodeAddress = geocodeAddressList.get(0);
                        latLonPoint = geocodeAddress.getLatLonPoint();
                    }
                }
            }
        });
        GeocodeQuery query = new GeocodeQuery(merchantDetail.getAddress(), "");
        geocodeSearch.getFromLocationNameAsyn(query);

        // A null start or end time prints as "null" in this label.
        timeTxt.setText("服务时间：" + merchantDetail.getStarttime() + "-" + merchantDetail.getEndtime());

        String phone = merchantDetail.getPhone();
        // Falls back to the mobile number when phone is empty. Example: phone "" and mobile "123"
        // give the dialog entry "电话：123".
        phone = TextUtils.isEmpty(phone) ? merchantDetail.getMobile() : phone;
        phoneItems[0] = phoneItems[0] + phone;

        // The shared map is cleared rather than replaced once it exists, so keys from a previously
        // viewed merchant do not survive.
        if (AppConfig.storage == null) {
            AppConfig.storage = new TypedMap();
        } else {
            AppConfig.storage.clear();
        }
        AppConfig.storage.put("name", merchantDetail.getTrue_name());
        AppConfig.storage.put("address", merchantDetail.getAddress());
        AppConfig.storage.put("img", merchantDetail.getHead_ico());
        AppConfig.storage.put("phone", merchantDetail.getPhone());
        AppConfig.storage.put("date", merchantDetail.getStarttime() + "-" + merchantDetail.getEndtime());

        try {
            // A null or non-numeric lowpscost throws here and is only logged, so both lowestPsCost
            // and AppConfig.cachedDistance keep their earlier values.
            lowestPsCost = Double.parseDouble(merchantDetail.getLowpscost());
            AppConfig.cachedDistance = lowestPsCost;
        } catch (Exception e) {
            Log.e("", String.valueOf(e.getMessage()));
        }

        // Runs after the shared AppConfig values above are set, so the goods fragment's cart
        // summary is refreshed against this merchant.
        ToOMerchantGoodsFragment.getInstance("").refreshCartSummary(null);

        /**
         * 商家营业时间设置
         */
        Date d;
        try {
            // Formatting the current time and parsing it back keeps only the fields timeFormat
            // holds, so d compares on the same footing as the parsed start and end. On a parse
            // failure d becomes null.
            Calendar c = Calendar.getInstance();
            String curTime = AppConfig.timeFormat.format(c.getTime());
            d = AppConfig.timeFormat.parse(curTime);
        } catch (ParseException e) {
            e.printStackTrace();
            d = null;
        }
        try {
            String startTime = merchantDetail.getStarttime();
            String endTime = merchantDetail.getEndtime();
            // A missing start or end time defaults to "00:00".
            if (startTime == null) {
                startTime = "00:00";
            }
            if (endTime == null) {
                endTime = "00:00";
            }
            Date d1 = AppConfig.timeFormat.parse(startTime);
            Date d2 = AppConfig.timeFormat.parse(endTime);

            Boolean canBuy = true;
            String msg = "";
            // Outside the window means closed for now. Example: start "09:00", end "21:00" and a
            // current time of "22:15" is after d2, so canBuy becomes false and msg becomes "休息中".
            if (d.before(d1) || d.after(d2)) {
                canBuy = false;
                msg = "休息中";
            }
            // isclosed "2" also blocks buying. msg keeps "休息中" if it was already set and otherwise
            // becomes "停业中", so the rest message wins when both apply.
            if (merchantDetail.getIsclosed() != null && merchantDetail.getIsclosed().equals("2")) {
                canBuy = false;
                msg = TextUtils.isEmpty(msg) ? "停业中" : msg;
            }
            // The goods fragment receives both the flag and the reason text for its buy button.
            ToOMerchantGoodsFragment.getInstance("").setBuyButtonState(canBuy, msg);
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }


    /**
     * 联系商家
     */
    public void showContactDialog() {
        // phoneItems is initialised with one entry, so this guard matters only if the array is
        // replaced.
        if (phoneItems == null || phoneItems.length == 0) {
            UiUtil.showToast(MerchantActivity.this, "暂无商家联系方式!");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.contact_merchant).setItems(phoneItems,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // which is the tapped index. The prefix is stripped, so "电话：123" becomes
                        // tel:123; ACTION_DIAL opens the dialer with the number filled in but does
                        // not place the call.
                        intent.setData(Uri.parse("tel:" + phoneItems[which].replace("电话：", "")));
                        startActivity(intent);
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 0 is the goods fragment, 1 the ToOMerchantPingJiaFragment, 2 the detail panel. It is changed
     * by onClick and by the back-stack listener.
     */
    private int selectedTab = 0;


    /**
     * Sets the favourite flag and the matching icon together, so the two always agree after the
     * store reply.
     */
    private void updateFavoriteIcon(boolean favorite) {
        if (favorite) {
            isFavorite = true;
            callon.setImageDrawable(getResources().getDrawable(R.drawable.collection_sel));
        } else {
            isFavorite = false;
            callon.setImageDrawable(getResources().getDrawable(R.drawable.collection_nor));
        }
    }

    /**
     * Sends type "1" when the merchant is currently a favourite and "0" otherwise. The success
     * reply then flips isFavorite in handleResponse. Without a login user, only a toast is shown.
     */
    public void toggleFavorite() {
        String seller = "";
        if (MyApplication.getInstance().getLoginUser() != null) {
            seller = sellerId;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("sellerId", seller);
            params.put("type", (isFavorite ? "1" : "0"));
            ApiClient.request(MerchantActivity.this, "/msFavoriteEdit/1.0/", 1,
                    params);
        } else {
            UiUtil.showToast(MerchantActivity.this, "获取数据异常，请重新登录之后再试!");
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's navigation arrow arrives as android.R.id.home and closes the page.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The binder attaches this to the four layouts through debounced listeners. Taps on the
     * address are routed here too, but they leave the tab panels alone.
     */
    @OnClick({R.id.too_merchant_detail_layout, R.id.too_merchant_pingjia_layout, R.id.too_merchant_goods_layout,
            R.id.address_layout})
    public void onClick(View view) {
        // Every tab click first shows the fragment container and hides the detail panel; the
        // detail tab reverses this below.
        if (view.getId() != R.id.address_layout) {
            frameLayout.setVisibility(View.VISIBLE);
            merchantDetailLayout.setVisibility(View.GONE);
        }
        switch (view.getId()) {
            case R.id.address_layout:
                // A new sheet is built on each tap. The field keeps the latest one so
                // mapAppClickListener can dismiss it.
                bottomSheetDialog = new BottomSheetDialog(this);
                View mapView = UiUtil.inflateView(this, R.layout.view_map);
                TextView tvViewMapAmap = (TextView) mapView.findViewById(R.id.tv_view_map_amap);
                TextView tvViewMapBaidu = (TextView) mapView.findViewById(R.id.tv_view_map_baidu);
                TextView tvViewMapTencent = (TextView) mapView.findViewById(R.id.tv_view_map_tencent);
                bottomSheetDialog.setContentView(mapView);
                bottomSheetDialog.show();
                // All three map rows share one listener, which tells them apart by view ID.
                tvViewMapAmap.setOnClickListener(mapAppClickListener);
                tvViewMapBaidu.setOnClickListener(mapAppClickListener);
                tvViewMapTencent.setOnClickListener(mapAppClickListener);
                break;
            case R.id.too_merchant_goods_layout:
                // Each tab pushes a named entry onto the back stack. Skipping the tab that is
                // already selected avoids stacking duplicate entries, although coming back from
                // tab 2 still pushes "0".
                if (selectedTab != 0) {
                    selectedTab = 0;
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frameLayout, ToOMerchantGoodsFragment.getInstance(""));
                    // The name "0" is what the back-stack listener parses back into tab 0.
                    fragmentTransaction.addToBackStack("0");
                    fragmentTransaction.commit();
                    tocAllGoodsTitle.setTextColor(getResources().getColor(R.color.colorAccent));
                    tocGoodsDetailGoodsLine.setBackgroundColor(getResources().getColor(R.color.colorAccent));

                    tocNewGoodsTitle.setTextColor(getResources().getColor(R.color.text_color_grade2));
                    tocGoodsDetailDetailLine.setBackgroundColor(getResources().getColor(R.color.transparent));

                    tocMerchantDongtai.setTextColor(getResources().getColor(R.color.text_color_grade2));
                    tocGoodsDetailPingjiaLine.setBackgroundColor(getResources().getColor(R.color.transparent));

                }
                break;
            case R.id.too_merchant_pingjia_layout:
                if (selectedTab != 1) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frameLayout, ToOMerchantPingJiaFragment.getInstance());
                    // Pushed under "1" for the same listener. commit only schedules the
                    // transaction, so setting selectedTab after it changes nothing.
                    fragmentTransaction.addToBackStack("1");
                    fragmentTransaction.commit();
                    selectedTab = 1;
                    tocAllGoodsTitle.setTextColor(getResources().getColor(R.color.text_color_grade2));
                    tocGoodsDetailGoodsLine.setBackgroundColor(getResources().getColor(R.color.transparent));

                    tocNewGoodsTitle.setTextColor(getResources().getColor(R.color.colorAccent));
                    tocGoodsDetailDetailLine.setBackgroundColor(getResources().getColor(R.color.colorAccent));

                    tocMerchantDongtai.setTextColor(getResources().getColor(R.color.text_color_grade2));
                    tocGoodsDetailPingjiaLine.setBackgroundColor(getResources().getColor(R.color.transparent));

                }
                break;
            case R.id.too_merchant_detail_layout:
                // The detail tab swaps visibility without a fragment transaction, so nothing is
                // pushed. Back then pops the previous fragment while the panel stays shown.
                merchantDetailLayout.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);
                if (selectedTab != 2) {
                    selectedTab = 2;

                    tocAllGoodsTitle.setTextColor(getResources().getColor(R.color.text_color_grade2));
                    tocGoodsDetailGoodsLine.setBackgroundColor(getResources().getColor(R.color.transparent));

                    tocNewGoodsTitle.setTextColor(getResources().getColor(R.color.text_color_grade2));
                    tocGoodsDetailDetailLine.setBackgroundColor(getResources().getColor(R.color.transparent));

                    tocMerchantDongtai.setTextColor(getResources().getColor(R.color.colorAccent));
                    tocGoodsDetailPingjiaLine.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                }

                break;
        }
    }

    private BottomSheetDialog bottomSheetDialog;

    /**
     * Builds a VIEW intent aimed at the chosen map app's package, using the geocoded point. Amap
     * and Baidu also receive the address text, while Tencent gets only the coordinates.
     */
    private View.OnClickListener mapAppClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent _intent = new Intent();
            _intent.setAction(Intent.ACTION_VIEW);
            // While the geocode has not returned, or found nothing, only a toast is shown. The
            // sheet is dismissed in either case.
            if (latLonPoint != null) {
                switch (v.getId()) {
                    case R.id.tv_view_map_tencent:
                        // The install check comes before setPackage, because starting an intent
                        // locked to a package that is not installed would throw
                        // ActivityNotFoundException.
                        if (AppUtils.isAppInstalled(activity, "com.tencent.map")) {
                            _intent.setPackage("com.tencent.map");
                            _intent.setData(MapUriBuilder.qqMapUri(latLonPoint.getLatitude(), latLonPoint
                                    .getLongitude()));
                            startActivity(_intent);
                        } else {
                            ToastUtil.show("腾讯地图未安装");
                        }
                        break;
                    case R.id.tv_view_map_amap:
                        if (AppUtils.isAppInstalled(activity, "com.autonavi.minimap")) {
                            _intent.setPackage("com.autonavi.minimap");
                            _intent.setData(MapUriBuilder.amapUri(merchantDetail
                                            .getAddress(), latLonPoint.getLatitude(),
                                    latLonPoint.getLongitude()));
                            startActivity(_intent);
                        } else {
                            ToastUtil.show("没有安装高德地图客户端");
                        }
                        break;
                    case R.id.tv_view_map_baidu:
                        if (AppUtils.isAppInstalled(activity, "com.baidu.BaiduMap")) {
                            _intent.setPackage("com.baidu.BaiduMap");
                            _intent.setData(MapUriBuilder.baiduUri(merchantDetail
                                            .getAddress(),
                                    latLonPoint.getLatitude(),
                                    latLonPoint.getLongitude()));
                            startActivity(_intent);
                        } else {
                            ToastUtil.show("没有安装百度地图客户端");
                        }
                        break;
                }
            } else {
                ToastUtil.show("地址有误");
            }
            // Runs after every choice, including a missing app or a missing point, so the sheet
            // never stays open behind a launched map.
            if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            }
        }
    };

}
