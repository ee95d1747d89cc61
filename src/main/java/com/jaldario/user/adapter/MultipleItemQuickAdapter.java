/*
 * Builds the rows of a shopping-mall home list. Each ShoppingMallMultipleItem has a type code from
 * 1 to 6 that picks both its layout and its bind method, and its getData() object is cast to what
 * that method expects: a banner list, a menu list, a news string, a popularize list or a
 * SelfSupportResponse. The nested lists and the banner are kept in fields and reused across binds,
 * so later binds only swap their data. Clicks read either a target map of uri and params or a
 * banner's type and page URL, then start the matching screen, some only after LoginChecker reports
 * a login.
 */
package com.jaldario.user.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.login.LoginChecker;
import com.jaldario.user.bean.HomeBannerResponse;
import com.jaldario.user.bean.HomeResponse;
import com.jaldario.user.bean.IsEnterMiningResponse;
import com.jaldario.user.bean.PopularizeResponse;
import com.jaldario.user.bean.SelfSupportResponse;
import com.jaldario.user.bean.ShoppingMallMultipleItem;
import com.jaldario.user.image.ImageUtils;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.NewUserGoodsActivity;
import com.jaldario.user.ui.activity.ActivityTopicActivity;
import com.jaldario.user.ui.activity.GoodsDetailActivity;
import com.jaldario.user.ui.activity.H5TopIcActivity;
import com.jaldario.user.ui.activity.MerchantActivity;
import com.jaldario.user.ui.activity.ProductDetailsActivity;
import com.jaldario.user.ui.activity.SearchGoodsActivity;
import com.jaldario.user.ui.login.AdDetailsActivity;
import com.jaldario.user.ui.mining.view.BuyVIPActivity;
import com.jaldario.user.ui.mining.view.MiningActivity;
import com.jaldario.user.ui.my.IntegralTransferActivity;
import com.jaldario.user.ui.my.PopularizeDetailsActivity;
import com.jaldario.user.utils.GsonUtils;
import com.jaldario.user.utils.Logger;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.view.CustomBanner;
import com.jaldario.user.view.ItemDecorationHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * addItemType registers the same numeric code that getItemViewType later returns. A new row kind
 * therefore needs both a layout registration in the constructor and a case in dispatchItem.
 */
public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<ShoppingMallMultipleItem, BaseViewHolder> {

    /**
     * Stored only so it can be handed to the banner view the first time a banner row is bound.
     */
    private PtrClassicFrameLayout refreshLayout;

    /**
     * Built on the first menu bind and kept, so every later menu bind reuses this instance and
     * only replaces its list through setNewData.
     */
    private HomeMenuAdapter menuAdapter;

    /**
     * Same reuse rule as menuAdapter, for the list inside the self-support row.
     */
    private SelfSupportAdapter selfSupportAdapter;

    /**
     * Same reuse rule as menuAdapter, for the three-column grid inside the special-topic row.
     */
    private SpecialTopicAdapter specialTopicAdapter;

    /**
     * Taken from the first banner holder that is bound. Later banner binds update this view rather
     * than looking it up again.
     */
    private CustomBanner bannerView;

    /**
     * The data list goes to the base adapter. Each item's type must be one of the six codes
     * registered here, or no layout matches it.
     */
    public MultipleItemQuickAdapter(List<ShoppingMallMultipleItem> data, PtrClassicFrameLayout refreshLayout) {
        super(data);

        // Codes map to layouts in this order: 1 banner, 2 menu, 3 news, 4 popularize, 5
        // self-support, 6 special topic.
        addItemType(1, R.layout.item_shopping_mall_banner);
        addItemType(2, R.layout.item_shopping_mall_menu);
        addItemType(3, R.layout.item_shopping_mall_news);
        addItemType(4, R.layout.item_shopping_mall_popularize);
        addItemType(5, R.layout.item_shopping_mall_self_support);
        addItemType(6, R.layout.item_shopping_mall_special_topic);

        this.refreshLayout = refreshLayout;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingMallMultipleItem item) {
        // Called by the base adapter each time a row is bound. All per-type work is routed through
        // dispatchItem.
        dispatchItem(helper, item);
    }

    /**
     * Chooses the binder by the holder's view type, not by anything inside the item. A type
     * outside 1–6 falls through the switch, so the row is left unbound.
     */
    protected void dispatchItem(BaseViewHolder helper, ShoppingMallMultipleItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                bindBanner(helper, item);
                break;
            case 2:
                bindMenu(helper, item);
                break;
            case 3:
                bindNews(helper, item);
                break;
            case 4:
                bindPopularizeItems(helper, item);
                break;
            case 5:
                bindSelfSupport(helper, item);
                break;
            case 6:
                bindSpecialTopic(helper, item);
                break;
        }
    }

    /**
     * Fills four fixed slots, each made of a container, a title, a description and an image. It
     * reads entries 0 to 3 of the list directly, so entries after the fourth are never shown.
     */
    private void bindPopularizeItems(BaseViewHolder helper, ShoppingMallMultipleItem item) {
        ArrayList<PopularizeResponse> data = (ArrayList<PopularizeResponse>)item.getData();
        LinearLayout llPopularize1 = helper.getView(R.id.ll_item_shopping_mall_popularize_1);
        LinearLayout llPopularize2 = helper.getView(R.id.ll_item_shopping_mall_popularize_2);
        LinearLayout llPopularize3 = helper.getView(R.id.ll_item_shopping_mall_popularize_3);
        LinearLayout llPopularize4 = helper.getView(R.id.ll_item_shopping_mall_popularize_4);
        TextView tvPopularizeTitle = helper.getView(R.id.tv_item_shopping_mall_popularize_title);
        TextView tvPopularizeTitle2 = helper.getView(R.id.tv_item_shopping_mall_popularize_title2);
        TextView tvPopularizeTitle3 = helper.getView(R.id.tv_item_shopping_mall_popularize_title3);
        TextView tvPopularizeTitle4 = helper.getView(R.id.tv_item_shopping_mall_popularize_title4);
        TextView tvPopularizeDesc = helper.getView(R.id.tv_item_shopping_mall_popularize_desc);
        TextView tvPopularizeDesc2 = helper.getView(R.id.tv_item_shopping_mall_popularize_desc2);
        TextView tvPopularizeDesc3 = helper.getView(R.id.tv_item_shopping_mall_popularize_desc3);
        TextView tvPopularizeDesc4 = helper.getView(R.id.tv_item_shopping_mall_popularize_desc4);
        ImageView ivPopularizeImage = helper.getView(R.id.iv_item_shopping_mall_popularize_image);
        ImageView ivPopularizeImage2 = helper.getView(R.id.iv_item_shopping_mall_popularize_image2);
        ImageView ivPopularizeImage3 = helper.getView(R.id.iv_item_shopping_mall_popularize_image3);
        ImageView ivPopularizeImage4 = helper.getView(R.id.iv_item_shopping_mall_popularize_image4);

        // When the row has no data, all four slots keep whatever they showed before.
        if (data != null) {
            PopularizeResponse popularize1 = data.get(0);
            if (popularize1 != null) {
                // Each slot gets its own click listener, which captures that slot's entry.
                bindPopularize(popularize1, tvPopularizeTitle, tvPopularizeDesc, ivPopularizeImage, llPopularize1);
            }

            PopularizeResponse popularize2 = data.get(1);
            if (popularize2 != null) {
                bindPopularize(popularize2, tvPopularizeTitle2, tvPopularizeDesc2, ivPopularizeImage2, llPopularize2);
            }

            PopularizeResponse popularize3 = data.get(2);
            if (popularize3 != null) {
                bindPopularize(popularize3, tvPopularizeTitle3, tvPopularizeDesc3, ivPopularizeImage3, llPopularize3);
            }

            PopularizeResponse popularize4 = data.get(3);
            if (popularize4 != null) {
                bindPopularize(popularize4, tvPopularizeTitle4, tvPopularizeDesc4, ivPopularizeImage4, llPopularize4);
            }
        }
    }

    /**
     * Sets the title, subtitle and image, then attaches a click handler that routes through the
     * entry's target map. A null entry returns before any view is touched.
     */
    private void bindPopularize(final PopularizeResponse popularize, TextView tvTitle, TextView tvDesc, ImageView ivImage, LinearLayout container) {
        if (popularize == null) {
            return;
        }
        tvTitle.setText(popularize.getActivityName());
        tvDesc.setText(popularize.getActivitySubhead());
        ImageUtils.loadImage(ivImage, popularize.getActivityImg());
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target map carries a "uri" string that picks the destination and a "params"
                // map that is passed on as an extra.
                Map target = popularize.getTarget();
                HashMap<String, String> params = null;
                // The params are copied into a HashMap so they can go into the Intent as a
                // Serializable. If the cast or copy throws, the error is only printed, params
                // stays null, and navigation still goes ahead.
                try {
                    params = new HashMap<String, String>((Map<String, String>) target.get("params"));
                    Logger.error("params", params.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String uri = (String)target.get("uri");
                // Only "promotion_activity" gets its own screen. Any other uri value opens the
                // goods search screen with the same params.
                switch (uri) {
                    case "promotion_activity":// 新用户礼包
                        Intent intent = new Intent(mContext, NewUserGoodsActivity.class);
                        intent.putExtra("params", params);
                        mContext.startActivity(intent);
                        break;
                    default:
                        intent = new Intent(mContext, SearchGoodsActivity.class);
                        intent.putExtra("params", params);
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Sizes the banner image, sets up a three-column goods grid, and wires the "more" link, the
     * image and each grid cell to their destinations.
     */
    private void bindSpecialTopic(BaseViewHolder helper, ShoppingMallMultipleItem item) {
        RelativeLayout rlSpecialTopicMore = helper.getView(R.id.rl_item_shopping_mall_special_topic_more);
        ImageView ivSpecialTopicImage = helper.getView(R.id.iv_item_shopping_mall_special_topic_image);
        ViewGroup.LayoutParams layoutParams = ivSpecialTopicImage.getLayoutParams();
        // Height is screen width × 300 / 750, which keeps a 750:300 ratio. For a 1080 px screen,
        // 1080 × 300 = 324000 and 324000 / 750 = 432 px. Multiplying before dividing keeps integer
        // division from losing the fraction: 1080 / 750 would already truncate to 1.
        layoutParams.height = UiUtil.getScreenWidth() * 300 / 750;
        ivSpecialTopicImage.setLayoutParams(layoutParams);
        RecyclerView rvSpecialTopicList = helper.getView(R.id.list);
        rvSpecialTopicList.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Nested scrolling is off, so the inner grid lays out fully and scrolling is left to the
        // outer list.
        rvSpecialTopicList.setNestedScrollingEnabled(false);

        // For type 6 rows, getData() must hold a SelfSupportResponse.
        final SelfSupportResponse selfSupport = (SelfSupportResponse)item.getData();
        rlSpecialTopicMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" link ignores the item data and always opens the activity topic list.
                UiUtil.startActivity(mContext, ActivityTopicActivity.class);
            }
        });
        ImageUtils.loadImage(ivSpecialTopicImage, selfSupport.getActivityImg());

        ivSpecialTopicImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure while reading the target or its params is caught and printed, and in
                // that case no screen opens.
                try {
                    Map<String, ?> target = selfSupport.getTarget();
                    HashMap<String, String> params = new HashMap<String, String>((Map<String, String>) target.get("params"));
                    Intent intent = new Intent(mContext, SearchGoodsActivity.class);
                    intent.putExtra("params", params);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        List<SelfSupportResponse.GoodsBean> goods = selfSupport.getGoods();
        // Only on the first bind is the decoration added along with the adapter. Adding it on
        // every bind would stack spacing on a recycled RecyclerView.
        if (specialTopicAdapter == null) {
            specialTopicAdapter = new SpecialTopicAdapter(goods);
            rvSpecialTopicList.addItemDecoration(new ItemDecorationHelper.GridDecorationBuilder(mContext)
                    .setHorizontalSpace(UiUtil.dpToPx(15.0F))
                    .setVerticalSpace(UiUtil.dpToPx(10.0F))
                    .setIncludeLastLine(false)
                    .setEdgeSpace(UiUtil.dpToPx(10.0F), UiUtil.dpToPx(10.0F))
                    .build()
            );
            rvSpecialTopicList.setAdapter(specialTopicAdapter);
        } else {
            // Later binds reuse the existing adapter and replace its goods with this item's list.
            specialTopicAdapter.setNewData(goods);
        }
        // The listener is set again on each bind. It reads from the adapter's current data, so a
        // position always matches the list last passed to setNewData.
        specialTopicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelfSupportResponse.GoodsBean goodsBean = specialTopicAdapter.getData().get(position);
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // The goods id is sent under the "GoodsId" key, the same key the banner's type "7"
                // uses.
                intent.putExtra("GoodsId", goodsBean.getGoodsId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Works like bindSpecialTopic but uses a single-column vertical list and a title. The "more"
     * link and the image share one listener that opens search with the target's params.
     */
    private void bindSelfSupport(BaseViewHolder helper, ShoppingMallMultipleItem item) {
        RelativeLayout rlSelfSupportMore = helper.getView(R.id.rl_item_shopping_mall_self_support_more);
        ImageView ivSelfSupportImage = helper.getView(R.id.iv_item_shopping_mall_self_support_image);
        TextView tvSelfSupportTitle = helper.getView(R.id.tv_item_shopping_mall_self_support_title);
        ViewGroup.LayoutParams layoutParams = ivSelfSupportImage.getLayoutParams();
        layoutParams.height = UiUtil.getScreenWidth() * 300 / 750;
        ivSelfSupportImage.setLayoutParams(layoutParams);
        RecyclerView rvSelfSupportList = helper.getView(R.id.list);
        rvSelfSupportList.setLayoutManager(new LinearLayoutManager(mContext));
        rvSelfSupportList.setNestedScrollingEnabled(false);

        final SelfSupportResponse selfSupport = (SelfSupportResponse)item.getData();
        // A single listener instance is shared by the "more" link and the image, so both go to the
        // same search screen. A failure reading the target is printed and nothing opens.
        View.OnClickListener icOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Map<String, ?> target = selfSupport.getTarget();
                    HashMap<String, String> params = new HashMap<String, String>((Map<String, String>) target.get("params"));
                    Intent intent = new Intent(mContext, SearchGoodsActivity.class);
                    intent.putExtra("params", params);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        rlSelfSupportMore.setOnClickListener(icOnClickListener);
        tvSelfSupportTitle.setText(selfSupport.getActivityName());
        ImageUtils.loadImage(ivSelfSupportImage, selfSupport.getActivityImg());
        ivSelfSupportImage.setOnClickListener(icOnClickListener);

        List<SelfSupportResponse.GoodsBean> goods = selfSupport.getGoods();
        // The adapter is created once and later binds only swap its goods. No item decoration is
        // added here.
        if (selfSupportAdapter == null) {
            selfSupportAdapter = new SelfSupportAdapter(goods);
            rvSelfSupportList.setAdapter(selfSupportAdapter);
        } else {
            selfSupportAdapter.setNewData(goods);
        }
        // Set on every bind. It reads the adapter's own data so the position matches the list
        // currently shown.
        selfSupportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelfSupportResponse.GoodsBean goodsBean = selfSupportAdapter.getData().get(position);
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("GoodsId", goodsBean.getGoodsId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Turns a bracketed, comma-separated string into one flipper page per entry. A null string
     * leaves the flipper as it was.
     */
    private void bindNews(BaseViewHolder helper, ShoppingMallMultipleItem item) {
        String data = (String)item.getData();
        if (data == null) {
            return;
        }

        Logger.error("news", data);
        // Every bracket is removed, not only the outer pair. For example "[a,b,c]" becomes
        // "a,b,c", which splits into three pages. Any space after a comma stays at the start of
        // the next page's text.
        data = data.replace("[", "");
        data = data.replace("]", "");
        String[] marqueeData = data.split(",");
        ViewFlipper vfMarquee = helper.getView(R.id.vf_item_shopping_mall_news);
        // Flipping is stopped before the children are removed, so the running flipper is not left
        // cycling an empty or half-rebuilt set of views.
        if (vfMarquee.isFlipping()) {
            vfMarquee.stopFlipping();
        }
        vfMarquee.removeAllViews();
        // split always returns at least one element. An empty string, or "[]", therefore still
        // gives one page with empty text.
        for (int i = 0; i < marqueeData.length; i ++) {
            View view = UiUtil.inflateView(mContext, R.layout.item_marquee_home);
            TextView tvMarqueeData = view.findViewById(R.id.tv_item_marquee);
            tvMarqueeData.setText(marqueeData[i]);
            vfMarquee.addView(view);
        }
        // The flipper is started only when there are two or more pages. A single page just stays
        // put.
        if (vfMarquee.getChildCount() > 1) {
            vfMarquee.startFlipping();
        }
    }

    /**
     * Lays out a five-column grid of menu icons. A tap on an icon dispatches on its target uri,
     * and some destinations require a login first.
     */
    private void bindMenu(BaseViewHolder helper, ShoppingMallMultipleItem item) {
        RecyclerView rvMenuList = helper.getView(R.id.list);
        rvMenuList.setLayoutManager(new GridLayoutManager(mContext, 5));
        rvMenuList.setNestedScrollingEnabled(false);

        final ArrayList<HomeResponse> menus = (ArrayList<HomeResponse>) item.getData();
        if (menuAdapter == null) {
            // The spacing decoration is added only when the adapter is first created, so rebinding
            // does not add it again.
            rvMenuList.addItemDecoration(new ItemDecorationHelper.GridDecorationBuilder(mContext)
                    .setHorizontalSpace(UiUtil.dpToPx(10.0F))
                    .setVerticalSpace(UiUtil.dpToPx(22.0F))
                    .setIncludeLastLine(false)
                    .setEdgeSpace(UiUtil.dpToPx(10.0F), UiUtil.dpToPx(10.0F))
                    .build()
            );
            menuAdapter = new HomeMenuAdapter(menus);
            rvMenuList.setAdapter(menuAdapter);
        } else {
            // Later binds reuse the same adapter and only replace its menu list.
            menuAdapter.setNewData(menus);
        }
        // This listener captures the menus list from this bind. It is replaced on the next bind,
        // which keeps it in step with what setNewData just installed.
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeResponse menu = menus.get(position);
                Map target = menu.getTarget();
                HashMap<String, String> params = null;
                try {
                    // If the params are missing or of the wrong type, the exception is printed and
                    // params stays null. Routes that use params then pass null along.
                    params = new HashMap<String, String>((Map<String, String>) target.get("params"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String uri = (String)target.get("uri");
                Intent intent;
                // A uri value that matches no case does nothing on tap.
                switch (uri) {
                    case "promotion_activity":
                        intent = new Intent(mContext, NewUserGoodsActivity.class);
                        intent.putExtra("params", params);
                        mContext.startActivity(intent);
                        break;
                    case "very_cal": // 我要挖矿
                    {
                        // After the login check, the server is asked whether entry is allowed. The
                        // mining screen opens only when that reply allows it.
                        LoginChecker.getInstance().checkLogin(mContext, new LoginChecker.LoginCallback() {
                            @Override
                            public void onLoggedIn() {
                                // Posts with no body. The JSON reply is parsed into
                                // IsEnterMiningResponse.
                                HttpUtil.postJson(mContext, "/systemLimit/1.0/", null, new ResponseCallback<String>() {
                                    @Override
                                    public void onSuccess(String data) {
                                        IsEnterMiningResponse response = GsonUtils.fromJson(data, IsEnterMiningResponse.class);
                                        // A code of "1" opens the mining screen. Any other code
                                        // shows the message returned by the server as a toast.
                                        if("1".equals(response.getCode()))
                                            UiUtil.startActivity(mContext, MiningActivity.class);
                                        else ToastUtil.showShortToast(response.getMsg());
                                    }
                                });
                            }
                        });
                    }
                    break;
                    case "score_trans": // 兑换积分
                        LoginChecker.getInstance().checkLogin(mContext, new LoginChecker.LoginCallback() {
                            @Override
                            public void onLoggedIn() {
                                UiUtil.startActivity(mContext, IntegralTransferActivity.class);
                            }
                        });
                        break;
                    case "i_want_recommend": // 我要推荐
                        LoginChecker.getInstance().checkLogin(mContext, new LoginChecker.LoginCallback() {
                            @Override
                            public void onLoggedIn() {
                                Intent intent = new Intent(mContext, PopularizeDetailsActivity.class);
                                // The details screen receives a fixed display name under the
                                // "name" key.
                                intent.putExtra("name", "推广用户");
                                mContext.startActivity(intent);
                            }
                        });
                        break;
                    case "i_want_shop": // 我要开店
                        LoginChecker.getInstance().checkLogin(mContext, new LoginChecker.LoginCallback() {
                            @Override
                            public void onLoggedIn() {
                                UiUtil.startActivity(mContext, BuyVIPActivity.class);
                            }
                        });
                        break;
                    // These three uris fall through to the same action: the goods search screen
                    // with the target's params.
                    case "score_trans_gift": // 积分换购
                    case "new_goods":
                    case "self_support": // 自营
                        intent = new Intent(mContext, SearchGoodsActivity.class);
                        intent.putExtra("params", params);
                        mContext.startActivity(intent);
                        break;
                    case "activity": // 活动专区
                        UiUtil.startActivity(mContext, ActivityTopicActivity.class);
                        break;
                    case "goods_to_goods":
                        // This uri only shows a short toast and does not navigate.
                        ToastUtil.showShortToast("敬请期待");
                        break;
                }
            }
        });
    }

    /**
     * Sets up the auto-turning image banner and routes taps by each banner's excType. The click
     * handler captures this bind's banner list.
     */
    private void bindBanner(BaseViewHolder helper, ShoppingMallMultipleItem item) {
        final ArrayList<HomeBannerResponse> banners = (ArrayList<HomeBannerResponse>) item.getData();

        // The banner view is looked up and sized only once, on the first bind. Later binds reuse
        // the stored view.
        if (bannerView == null) {
            bannerView = helper.getView(R.id.banner_item_shopping_mall);
            ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
            layoutParams.width = UiUtil.getScreenWidth();
            // Height is width × 360 / 750. For a 1080 px screen, 388800 / 750 = 518.4, which
            // integer division truncates to 518 px.
            layoutParams.height = layoutParams.width * 360 / 750;
            bannerView.setLayoutParams(layoutParams);
            bannerView.setParentView(refreshLayout);
        }

        // Image URLs are collected in the same order as banners, so a page position also indexes
        // banners in the click handler.
        List<String> bannerDatas = new ArrayList<>();
        for (HomeBannerResponse banner : banners) {
            bannerDatas.add(banner.getImgUrl());
        }
        bannerView.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return createBannerHolder();
                    }

                    public BannerImageHolder createBannerHolder() {
                        return new BannerImageHolder();
                    }
                }, bannerDatas)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // The banner is started with a 3000 ms interval only when it is not already turning, so
        // rebinding does not restart the timer.
        if (!bannerView.isTurning()) bannerView.startTurning(3000);
        bannerView.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeBannerResponse homeBannerResponse = banners.get(position);
                final String pageUrl = homeBannerResponse.getPageUrl();
                // A banner with an empty or null page URL ignores taps, whatever its type.
                if (TextUtils.isEmpty(pageUrl)) {
                    return;
                }
                // Concatenating with "" turns the type into its string form so the switch can
                // match "1" to "7". Any other value does nothing.
                String excType = homeBannerResponse.getExcType() + "";
                switch (excType) {
                    case "1": // 网页
                        Intent intent = new Intent(mContext, H5TopIcActivity.class);
                        intent.putExtra("title", homeBannerResponse.getTitle());
                        intent.putExtra("url", pageUrl);
                        mContext.startActivity(intent);
                        break;
                    case "2": // 商户
                        intent = new Intent(mContext, MerchantActivity.class);
                        // A merchant banner passes pageUrl as the merchant id and sends empty
                        // name, picture and address extras.
                        intent.putExtra("id", pageUrl);
                        intent.putExtra("name", "");
                        intent.putExtra("pic", "");
                        intent.putExtra("address", "");
                        mContext.startActivity(intent);
                        break;
                    case "3": // 商品
                        intent = new Intent(mContext, ProductDetailsActivity.class);
                        intent.putExtra("id", pageUrl);
                        mContext.startActivity(intent);
                        break;
                    case "4": // 链接
                        // This type ignores pageUrl and opens the ad screen with a fixed title and
                        // address.
                        Bundle bundle = new Bundle();
                        bundle.putString("title","迷你矿工免费抢");
                        bundle.putString("url","http://center.shop.example/user/BannerPosters.html");
                        UiUtil.startActivity(mContext, AdDetailsActivity.class, bundle);
                        break;
                    case "5": // 活动配置
                        LoginChecker.getInstance().checkLogin(mContext, new LoginChecker.LoginCallback() {
                            @Override
                            public void onLoggedIn() {
                                // The logged-in user's id is joined on with "&", so it extends the
                                // query string that pageUrl already carries. The user is read only
                                // inside the login callback.
                                String url = pageUrl + "&uid=" + MyApplication.getInstance().getLoginUser().getUserId();
                                Intent intent = new Intent(mContext, H5TopIcActivity.class);
                                intent.putExtra("title", homeBannerResponse.getTitle());
                                intent.putExtra("url", url);
                                mContext.startActivity(intent);
                            }
                        });
                        break;
                    case "6": // 我要开店
                        LoginChecker.getInstance().checkLogin(mContext, new LoginChecker.LoginCallback() {
                            @Override
                            public void onLoggedIn() {
                                UiUtil.startActivity(mContext, BuyVIPActivity.class);
                            }
                        });
                        break;
                    case "7": // 进入商品详情
                        intent = new Intent(mContext, GoodsDetailActivity.class);
                        // Here pageUrl is treated as the goods id and sent under the same
                        // "GoodsId" key the goods grids use.
                        intent.putExtra("GoodsId", pageUrl);
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
    }
}
