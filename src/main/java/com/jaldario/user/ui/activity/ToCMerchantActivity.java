/*
 * Shows one merchant's storefront. It reads sellerId from the launching Intent, sizes the header
 * from the screen width, shows the all-goods fragment and asks the server for the seller's
 * details. ApiClient replies come back through handleResponse, which checks the request path: a
 * seller-info reply fills the header through showSellerInfo, and a successful favorite edit flips
 * the favorite flag. Three tabs swap fragments inside frameLayout. Each switch is pushed on the
 * back stack under the tab's number, and a back-stack listener reads that name to restore the
 * highlight when the user goes back. currentTab, favorite, merchantInfo and phoneLabels are the
 * state these paths share.
 */
package com.jaldario.user.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.ToCMerchantEntity;
import com.jaldario.user.image.ImageUtils;
import com.jaldario.user.ui.merchant.MerchantAllGoodsFragment;
import com.jaldario.user.ui.merchant.MerchantDynamicFragment;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.BitmapUtils;
import com.jaldario.user.utils.PaletteColorExtractor;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.ShareUtils;
import com.jaldario.user.utils.ThreadPoolUtil;
import com.jaldario.user.utils.UiUtil;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

public class ToCMerchantActivity extends BaseActivity {
    @Bind(R.id.img_merchant)
    ImageView imgMerchant;
    @Bind(R.id.ico_img)
    ImageView icoImg;
    @Bind(R.id.toc_merchant_name)
    TextView tocMerchantName;
    @Bind(R.id.call_phone_img)
    ImageView callPhoneImg;
    @Bind(R.id.callon)
    ImageView callon;
    @Bind(R.id.share)
    ImageView share;
    @Bind(R.id.merchant_layout)
    RelativeLayout merchantLayout;
    @Bind(R.id.toc_all_goods_count)
    TextView tocAllGoodsCount;
    @Bind(R.id.toc_all_goods_title)
    TextView tocAllGoodsTitle;
    @Bind(R.id.toc_goods_detail_goods_line)
    View tocGoodsDetailGoodsLine;
    @Bind(R.id.toc_merchant_all_layout)
    LinearLayout tocMerchantAllLayout;
    @Bind(R.id.toc_new_goods_count)
    TextView tocNewGoodsCount;
    @Bind(R.id.toc_new_goods_title)
    TextView tocNewGoodsTitle;
    @Bind(R.id.toc_goods_detail_detail_line)
    View tocGoodsDetailDetailLine;
    @Bind(R.id.toc_new_goods_layout)
    LinearLayout tocNewGoodsLayout;
    @Bind(R.id.dynamic_img)
    ImageView dynamicImg;
    @Bind(R.id.toc_merchant_dongtai)
    TextView tocMerchantDongtai;
    @Bind(R.id.toc_goods_detail_pingjia_line)
    View tocGoodsDetailPingjiaLine;
    @Bind(R.id.toc_merchant_dongtai_layout)
    LinearLayout tocMerchantDongtaiLayout;
    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tab_layout)
    LinearLayout tabLayout;
    @Bind(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;

    @Bind(R.id.app_bar)
    AppBarLayout appBar;
    /**
     * Null until the seller-info reply is parsed. The share case checks for null and ignores taps
     * until then.
     */
    private ToCMerchantEntity merchantInfo;
    /**
     * Whether the seller is a favorite on the server. It is set from the loaded info and flipped
     * only after a favorite edit succeeds, so it also decides the type sent with the next edit.
     */
    private boolean favorite = false;
    // 商家ID
    public String sellerId = "";
    /**
     * Index of the highlighted tab: 0 all goods, 1 new goods, 2 dynamic. The same digits serve as
     * back-stack entry names, which the back-stack listener parses back into this field.
     */
    int currentTab = 0;
    /**
     * Items shown in the contact dialog. The array starts as just the label prefix, and
     * showSellerInfo replaces its single entry with the prefix plus the seller's mobile number.
     * The dialog strips the prefix again to build the dial URI.
     */
    private String[] phoneLabels = {"电话："};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toc_merchant);
        ButterKnife.bind(this);
        // getStringExtra returns null when the extra is absent. The value is passed as-is to the
        // first fragment, to the info request and to later requests.
        sellerId = getIntent().getStringExtra("sellerId");
        adjustLayoutSizes();
        // 加载全部商品
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The base fragment is added without addToBackStack, so an empty back stack means tab 0 is
        // showing. The listener below depends on this.
        transaction.add(R.id.frameLayout, MerchantAllGoodsFragment.newInstance(sellerId),
                null);
        transaction.commit();
        requestSellerInfo();
        // Runs whenever the back stack changes, including after back presses. A count of 0 means
        // the base fragment is visible, so tab 0; otherwise the top entry's name is the tab
        // number. Example: tapping new goods and then dynamic leaves entries "1" and "2". Pressing
        // back leaves "1" on top; currentTab is 2, so it becomes 1 and highlightTab(1) runs.
        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        FragmentManager fm = getSupportFragmentManager();
                        int count = fm.getBackStackEntryCount();
                        // Each entry pushed by onClick is named "0", "1" or "2", which parseInt
                        // turns back into the tab index.
                        int tab = count == 0 ? 0
                                : Integer.parseInt(fm.getBackStackEntryAt(count - 1).getName());
                        // Taps set currentTab before their transaction commits, so their own
                        // back-stack changes pass this check and skip the redraw.
                        if (tab != currentTab) {
                            currentTab = tab;
                            highlightTab(tab);
                        }
                    }
                });
    }

    /**
     * Colours the three tab headers so only the given index shows accent text and an accent
     * underline. The others get grey text and a transparent line, and the dynamic icon switches
     * between its selected and normal drawables. The back-stack listener calls this; onClick
     * applies the same styling inline.
     */
    private void highlightTab(int tab) {
        int accent = getResources().getColor(R.color.colorAccent);
        int grey = getResources().getColor(R.color.text_color_grade2);
        int clear = getResources().getColor(R.color.transparent);
        tocAllGoodsCount.setTextColor(tab == 0 ? accent : grey);
        tocAllGoodsTitle.setTextColor(tab == 0 ? accent : grey);
        tocGoodsDetailGoodsLine.setBackgroundColor(tab == 0 ? accent : clear);
        tocNewGoodsCount.setTextColor(tab == 1 ? accent : grey);
        tocNewGoodsTitle.setTextColor(tab == 1 ? accent : grey);
        tocGoodsDetailDetailLine.setBackgroundColor(tab == 1 ? accent : clear);
        dynamicImg.setImageDrawable(getResources().getDrawable(
                tab == 2 ? R.drawable.dynamic_sel : R.drawable.dynamic_nor));
        tocMerchantDongtai.setTextColor(tab == 2 ? accent : grey);
        tocGoodsDetailPingjiaLine.setBackgroundColor(tab == 2 ? accent : clear);
    }

    /**
     * Scales the header image and merchant layout to the screen width with a 245:750 height ratio.
     * The icon is set to 100/750 of the width, and the collapsing toolbar to the header height
     * plus 100dp. Example for a 1080-pixel-wide screen: 1080*245/750 is 352 after integer
     * division, so the header is 1080x352. The icon is 1080*100/750 = 144 square, and the toolbar
     * is 352 plus 100dp converted to pixels.
     */
    private void adjustLayoutSizes() {
        ViewGroup.LayoutParams params = imgMerchant.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(this);
        // Multiplying before dividing keeps precision in int arithmetic. Dividing first would give
        // 1080/750 = 1 and then a height of 245.
        params.height = params.width * 245 / 750;
        imgMerchant.setLayoutParams(params);

        ViewGroup.LayoutParams merchantParams = merchantLayout
                .getLayoutParams();
        merchantParams.width = ScreenUtils.getScreenWidth(this);
        merchantParams.height = merchantParams.width * 245 / 750;
        merchantLayout.setLayoutParams(merchantParams);

        ViewGroup.LayoutParams icoParams = icoImg.getLayoutParams();
        icoParams.width = ScreenUtils.getScreenWidth(this) * 100 / 750;
        icoParams.height = ScreenUtils.getScreenWidth(this) * 100 / 750;
        icoImg.setLayoutParams(icoParams);

        ViewGroup.LayoutParams toolBarParams = toolbarLayout
                .getLayoutParams();
        toolBarParams.width = ScreenUtils.getScreenWidth(this);
        toolBarParams.height = ScreenUtils.getScreenWidth(this) * 245 / 750
                + ScreenUtils.dpToPxWithContext(this, 100.0F);
        toolbarLayout.setLayoutParams(toolBarParams);
    }

    /**
     * Posts sellerId to the seller-info path. The reply arrives in handleResponse, which matches
     * on this same path string.
     */
    private void requestSellerInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sellerId", sellerId);
        ApiClient.request(this, "/sellerInfo/1.0/", 1,
                params);
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        if (result.status == 0) {
            if (result.url.equals("/sellerInfo/1.0/")) {
                merchantInfo = new Gson().fromJson(result.data,
                        new TypeToken<ToCMerchantEntity>() {
                        }.getType());
                showSellerInfo();
            } else if ("/msFavoriteEdit/1.0/".equals(result.url)) {
                // The reply carries no new state, so the local flag is inverted and the toast and
                // icon follow the new value. A failed edit leaves favorite unchanged.
                favorite = !favorite;
                UiUtil.showToast(
                        this,
                        (favorite ? this.getString(com.jaldario.user.R.string.collection)
                                : this.getString(R.string.cacle_collection))
                                + "成功");
                if (favorite) {
                    callon.setImageDrawable(getResources().getDrawable(
                            R.drawable.collection_sel));
                } else {
                    callon.setImageDrawable(getResources().getDrawable(
                            R.drawable.collection_nor));
                }
            }
        } else {
            UiUtil.showToast(this, result.msg);
        }
        super.handleResponse(result);
    }


    /**
     * Builds a rectangle with an 8-pixel corner radius. It is filled by a linear gradient from
     * colorStart at the top-left to colorEnd at the bottom-right.
     */
    public Drawable createGradientDrawable(int colorStart, int colorEnd) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{colorStart, colorEnd});
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setCornerRadius(8f);
        return gradientDrawable;
    }


    /**
     * Fills the header from merchantInfo, so it needs a parsed reply. The avatar is fetched on a
     * pool thread because loadBitmap blocks, and each view update that uses the bitmap is posted
     * back with runOnUiThread. The name, counts and favorite icon are set on the calling thread
     * without waiting for the image.
     */
    private void showSellerInfo() {
        phoneLabels[0] = "";
        phoneLabels[0] = "电话：" + merchantInfo.getMobile();
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    Bitmap bitmap = ImageUtils.loadBitmap(merchantInfo.getHeadIco() + "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            icoImg.setImageBitmap(bitmap);
                            // 用头像提取的颜色作为背景，提取不到时使用缩放后的头像
                            PaletteColorExtractor.getInstance().extractColors(bitmap,
                                    new PaletteColorExtractor.OnColorsReadyListener() {
                                        @Override
                                        public void onColorsReady(Drawable vibrant, int vibrantDarkColor) {
                                            // If the palette yields a vibrant drawable, the header
                                            // shows it. Otherwise the avatar itself is
                                            // center-cropped to the header size, screen width by
                                            // width*245/750, which matches adjustLayoutSizes.
                                            if (vibrant != null) {
                                                imgMerchant.setImageDrawable(vibrant);
                                            } else {
                                                int screenWidth = ScreenUtils.getScreenWidth(ToCMerchantActivity.this);
                                                int imageHeight = screenWidth * 245 / 750;
                                                imgMerchant.setImageBitmap(BitmapUtils.centerCrop(bitmap, screenWidth,
                                                        imageHeight, false));
                                            }
                                        }
                                    });
                        }
                    });
                } catch (InterruptedException e) {
                    // Both checked exceptions from the load are only logged, which leaves the icon
                    // and header image unset.
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }


            }
        });

        tocMerchantName.setText(merchantInfo.getTrueName());
        tocAllGoodsCount.setText(String.valueOf(merchantInfo.getGoodsTotal()));
        tocNewGoodsCount.setText(String.valueOf(merchantInfo
                .getNewGoodsCount()));

        // Only switches the icon and flag on. When the seller is not a favorite, both keep their
        // current values.
        if (merchantInfo.isFavorite()) {
            favorite = true;
            callon.setImageDrawable(getResources().getDrawable(
                    R.drawable.collection_sel));
        }
    }

    /**
     * 联系商家
     */
    public void sendLocationBroadcast() {

        // Opens a list dialog built from phoneLabels. Choosing a row removes the prefix and hands
        // "tel:" plus the rest to ACTION_DIAL, which opens the dialer rather than placing the
        // call. Before the seller info loads, the single row is the bare prefix, so the URI
        // carries no number.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.contact_merchant).setItems(phoneLabels,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phoneLabels[which].replace("电话：", ""));
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
        builder.create().show();
    }

    /**
     * 收藏店铺
     */
    public void toggleFavorite() {
        // Checks for a logged-in user through MyApplication, after onClick has already checked
        // LoginHelper. With no user, only a toast is shown and no request is sent.
        if (MyApplication.getInstance().getLoginUser() != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("sellerId", sellerId);
            // type reports the current state: "1" when the seller is already a favorite, "0" when
            // not. The flag itself flips only when handleResponse sees the reply.
            params.put("type", favorite ? "1" : "0");
            ApiClient.request(this, "/msFavoriteEdit/1.0/", 1, params);
        } else {
            UiUtil.showToast(this, "获取数据异常，请重新登录之后再试!");
        }
    }

    @OnClick({R.id.call_phone_img, R.id.callon, R.id.ic_back, R.id.share, R.id.toc_merchant_all_layout, R.id.toc_merchant_dongtai_layout, R.id.toc_new_goods_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toc_new_goods_layout: // 新品
                if (currentTab != 1) {

                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // Each tab switch replaces the fragment in frameLayout and pushes an entry
                    // named with the tab index, which the back-stack listener reads on back.
                    transaction.replace(R.id.frameLayout, MerchantAllGoodsFragment.newInstance(sellerId),
                            null);
                    transaction.addToBackStack("1");
                    transaction.commit();
                    // Set here, before the back-stack listener fires for this commit, so that
                    // listener sees no change and leaves the styling below to do the highlight.
                    currentTab = 1;

                    tocAllGoodsCount.setTextColor(getResources().getColor(R.color.text_color_grade2));
                    tocAllGoodsTitle.setTextColor(getResources().getColor(R.color.text_color_grade2));
                    tocGoodsDetailGoodsLine.setBackgroundColor(getResources().getColor(R.color.transparent));

                    tocNewGoodsCount.setTextColor(getResources().getColor(R.color.colorAccent));
                    tocNewGoodsTitle.setTextColor(getResources().getColor(R.color.colorAccent));
                    tocGoodsDetailDetailLine.setBackgroundColor(getResources().getColor(R.color.colorAccent));

                    dynamicImg.setImageDrawable(getResources().getDrawable(R.drawable.dynamic_nor));
                    tocMerchantDongtai.setTextColor(getResources().getColor(R.color.text_color_grade2));
                    tocGoodsDetailPingjiaLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                break;
            case R.id.toc_merchant_all_layout: // 全部
                if (currentTab != 0) {
                    // Set before the commit for the same reason as in the new-goods case.
                    currentTab = 0;
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameLayout, MerchantAllGoodsFragment.newInstance(sellerId),
                            null);
                    transaction.addToBackStack("0");
                    transaction.commit();

                    tocAllGoodsCount.setTextColor(getResources().getColor(R.color.colorAccent));
                    tocAllGoodsTitle.setTextColor(getResources().getColor(R.color.colorAccent));
                    tocGoodsDetailGoodsLine.setBackgroundColor(getResources().getColor(R.color.colorAccent));

                    tocNewGoodsCount.setTextColor(getResources().getColor(R.color.text_color_grade2));
                    tocNewGoodsTitle.setTextColor(getResources().getColor(R.color.text_color_grade2));
                    tocGoodsDetailDetailLine.setBackgroundColor(getResources().getColor(R.color.transparent));

                    dynamicImg.setImageDrawable(getResources().getDrawable(R.drawable.dynamic_nor));
                    tocMerchantDongtai.setTextColor(getResources().getColor(R.color.text_color_grade2));
                    tocGoodsDetailPingjiaLine.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                break;
            case R.id.toc_merchant_dongtai_layout://商家动态
                if (currentTab != 2) {
                    // Tab 2 is the only tab that loads MerchantDynamicFragment; it also switches
                    // the dynamic icon to its selected drawable.
                    currentTab = 2;
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameLayout, MerchantDynamicFragment.newInstance(sellerId),
                            null);
                    transaction.addToBackStack("2");
                    transaction.commit();

                    tocAllGoodsCount.setTextColor(getResources().getColor(R.color.text_color_grade2));
                    tocAllGoodsTitle.setTextColor(getResources().getColor(R.color.text_color_grade2));
                    tocGoodsDetailGoodsLine.setBackgroundColor(getResources().getColor(R.color.transparent));

                    tocNewGoodsCount.setTextColor(getResources().getColor(R.color.text_color_grade2));
                    tocNewGoodsTitle.setTextColor(getResources().getColor(R.color.text_color_grade2));
                    tocGoodsDetailDetailLine.setBackgroundColor(getResources().getColor(R.color.transparent));

                    dynamicImg.setImageDrawable(getResources().getDrawable(R.drawable.dynamic_sel));
                    tocMerchantDongtai.setTextColor(getResources().getColor(R.color.colorAccent));
                    tocGoodsDetailPingjiaLine.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                }
                break;
            case R.id.ic_back:
                finish();
                break;
            case R.id.share: //分享
                // Share needs the loaded name and icon, so taps before the seller info arrives do
                // nothing.
                if (merchantInfo == null) break;
                String imgUrl = "http://img.shop.example/" + merchantInfo.getHeadIco();
                // The merchant's name serves as both title and text. The image address is a fixed
                // prefix plus headIco, and the page link carries sellerId.
                ShareUtils.share2(this, merchantInfo.getTrueName(),
                        merchantInfo.getTrueName(), imgUrl, "https://center.shop.example/share/shareBusiness/shareBusiness.html?seller_id=" + sellerId);
                break;
            case R.id.callon:
                // Without a login, it calls promptLogin with a message instead of sending the
                // favorite edit.
                if (LoginHelper.isLoggedIn())
                    toggleFavorite();
                else
                    promptLogin("此部分内容需要登录后才能浏览，快登录查看更多精彩内容吧！");
                break;
            case R.id.call_phone_img: // 手机
                sendLocationBroadcast();
                break;
            default:
                break;
        }
    }
}
