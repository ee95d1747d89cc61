/*
 * Shows a product's images, name, price, points and counters on the goods detail screen, and
 * handles the favorite, share and buy-area taps. onCreateView inflates and binds the layout and
 * sets up the banner over bannerList, and onResume and onPause start and stop its paging. The host
 * calls bindGoods or bindGoodsSummary to fill the views; bindGoods also stores goods, enables
 * sharing and seeds the favorite flag. A favorite tap flips the flag and sends a request, and
 * handleResponse either redraws the icon or flips the flag back.
 */
package com.jaldario.user.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.base.BaseFragment;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.bean.HomeBannerEntity;
import com.jaldario.user.bean.ToCGoodsDetailGoodsEntity;
import com.jaldario.user.ui.activity.GoodsDetailActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.ShareUtils;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品详情——商品Fragment
 */
public class ToCGoodsDetailGoodsFragment extends BaseFragment {

	@Bind(R.id.jifen)
	LinearLayout jifen;
	@Bind(R.id.toc_goods_detail_goods_name)
	TextView tocGoodsDetailGoodsName;
	@Bind(R.id.toc_goods_detail_goods_zengsong)
	TextView tocGoodsDetailGoodsZengsong;
	@Bind(R.id.toc_goods_detail_goods_price)
	TextView tocGoodsDetailGoodsPrice;
	@Bind(R.id.toc_goods_detail_goods_jifen)
	TextView tocGoodsDetailGoodsJifen;
	@Bind(R.id.toc_goods_detail_goods_liulan)
	TextView tocGoodsDetailGoodsLiulan;
	@Bind(R.id.toc_goods_detail_goods_xiaoliang)
	TextView tocGoodsDetailGoodsXiaoliang;
	@Bind(R.id.toc_goods_detail_goods_kucun)
	TextView tocGoodsDetailGoodsKucun;
	@Bind(R.id.toc_goods_detail_goods_yixuan)
	TextView tocGoodsDetailGoodsYixuan;
	@Bind(R.id.toc_goods_detail_goods_banner)
	ConvenientBanner tocGoodsDetailGoodsBanner;
	@Bind(R.id.callon)
    ImageView callon;//关注按钮
	@Bind(R.id.share)
    ImageView share;//分享按钮
	@Bind(R.id.toc_goods_detail_goods_layout)
	LinearLayout tocGoodsDetailGoodsLayout;
	@Bind(R.id.center_jingxuan_biaoqian)
	TextView centerJingxuanBiaoqian;//精选标签

	/**
	 * Null until bindGoods runs. Share reads it without a check, so it relies on goods being
	 * bound first.
	 */
	private ToCGoodsDetailGoodsEntity goods;
	/**
	 * Passed to the banner once in initBanner; later updates go through setBannerImages, which
	 * changes this same list and notifies the banner instead of calling setPages again.
	 */
	private ArrayList<HomeBannerEntity> bannerList = new ArrayList<>();
	/**
	 * Share does nothing until goods are bound.
	 */
	boolean canShare = false;
	/**
	 * Flipped before the favorite request is sent; handleResponse flips it back if the request
	 * fails.
	 */
	boolean favorite = false;
	/**
	 * Set to true by bindGoods when a type "2" or "3" tag is found. It chooses buyType when the
	 * goods layout is tapped, and the code here only ever sets it to true.
	 */
	boolean hasTag = false;
	private GoodsDetailActivity activity;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the fragment is hosted by any other activity.
		activity = (GoodsDetailActivity) getActivity();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_toc_goods_detail_goods, container, false);
		// Binding must come before initBanner, which reads tocGoodsDetailGoodsBanner.
		ButterKnife.bind(this, view);
		// 初始化banner
		initBanner();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		//开始自动翻页
		tocGoodsDetailGoodsBanner.startTurning(5000);
	}

	@Override
	public void onPause() {
		super.onPause();
		//停止翻页
		tocGoodsDetailGoodsBanner.stopTurning();
	}

	private void initBanner(){
		if(tocGoodsDetailGoodsBanner == null) return;
		// Width and height are both the screen width, so the banner is square; for example, a 1080
		// px wide screen gives a 1080 x 1080 banner.
		LinearLayout.LayoutParams pramPic  = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenWidth(getActivity()));
		tocGoodsDetailGoodsBanner.setLayoutParams(pramPic);
		tocGoodsDetailGoodsBanner.setPages(new CBViewHolderCreator() {
			@Override
			public BannerImageHolder createHolder() {
				return new BannerImageHolder();
			}
		}, bannerList)
				.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
				.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
	}

	/**
	 * Each case is selected by the id of the tapped view.
	 */
	@OnClick({R.id.callon, R.id.share, R.id.toc_goods_detail_goods_layout})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.callon:
				// 关注
				if (LoginHelper.isLoggedIn()){
					toggleFavorite();
				} else {
                    promptLogin("此部分内容需要登录后才能浏览，快登录查看更多精彩内容吧！");
                }
				break;
			case R.id.share:
				// 分享
				if (canShare){
					// The price is read back from the displayed text, which bindGoods or
					// bindGoodsSummary has already formatted; "/件" is appended to it.
					String price = tocGoodsDetailGoodsPrice.getText().toString();
					// An empty image list gives an empty image URL; otherwise the first image's
					// path is appended to the image host.
					String imgUrl = goods.getImages().isEmpty() ? "" : "http://img.shop.example/"+ goods.getImages().get(0);
					String url = "https://center.shop.example/share/shareGoods/shareGoods.html?goodsid="+goods.getGoodsInfo().getGoodsId();
					ShareUtils.share2(getActivity(), goods.getGoodsInfo().getGoodsName(), price + "/件",imgUrl,url);
				}
				break;
			case R.id.toc_goods_detail_goods_layout:
				// buyType is -1 when a tag was found and 0 otherwise, and it is set before
				// sendLocationBroadcast is called.
				if (hasTag) {
					activity.buyType = -1;
				} else {
					activity.buyType = 0;
				}
				activity. sendLocationBroadcast();
				break;
		}
	}



	public void toggleFavorite() {
		// Does nothing until bindGoods has stored goods.
		if (goods == null) return;
		if (MyApplication.getInstance().getLoginUser() != null) {
			HashMap params = new HashMap<>();
			// The flag is flipped first so that typeId carries the new state. For example, false
			// becomes true, and "1" is sent; true becomes false, and "2" is sent.
			favorite = !favorite;
			params.put("goodsId", goods.getGoodsInfo().getGoodsId());
			params.put("typeId", favorite?"1":"2");
			// The reply comes back through handleResponse, which matches it by this URL.
			ApiClient.request(ToCGoodsDetailGoodsFragment.this, "/gsFavoriteGoods/1.0/", 1, params);
		} else {
			UiUtil.showToast(getActivity(),"获取数据异常，请重新登录之后再试!");
		}
	}
	public void setFavorite(boolean favorite) {
		// Returns early while the views are not bound, so the favorite flag is left unchanged in
		// that case.
		if(callon == null) return;
		this.favorite = favorite;
		if (this.favorite) {
			callon.setImageDrawable(getResources().getDrawable(R.drawable.collection_sel));
		} else {
			callon.setImageDrawable(getResources().getDrawable(R.drawable.collection_nor));
		}
	}
	@Override
	public void handleResponse(ApiClient.Result response) {
		if (response.url.equals("/gsFavoriteGoods/1.0/")) {
			if (response.status == 0) {
				// On success the flag already holds the new state, so only the icon is redrawn,
				// and the toast uses the matching string followed by "成功".
				setFavorite(favorite);
				String ret = (favorite?getString(R.string.collection):getString(R.string.cacle_collection))+"成功";
				UiUtil.showToast(getActivity(),ret);
			} else {
				// On failure the flag reverts to its state before the tap; the icon was never
				// changed, so it still matches.
				favorite = !favorite;
				UiUtil.showToast(getActivity(), response.msg);
			}
		}
	}

	private void setBannerImages(ArrayList<String> images) {
		// Each image becomes a HomeBannerEntity whose id is its index ("0", "1", …), with an empty
		// title and click URL.
		ArrayList<HomeBannerEntity> banners = new ArrayList<>();
		for (int i = 0; i < images.size(); i++) {
			HomeBannerEntity banner = new HomeBannerEntity();
			banner.setClick_url("");
			banner.setId(i+"");
			banner.setImgUrl(images.get(i));
			banner.setTitle("");
			banner.setClick_url("");
			banners.add(banner);
		}
		// The shared list is cleared and refilled in place, so the banner picks up the change
		// through notifyDataSetChanged.
		bannerList.clear();
		bannerList.addAll(banners);
		tocGoodsDetailGoodsBanner.notifyDataSetChanged();
		tocGoodsDetailGoodsBanner.setcurrentitem(1);
	}

	public void bindGoods(ToCGoodsDetailGoodsEntity goods) {
		if (goods == null ){
			return;
		}
		// Kept for later share and favorite taps.
		this.goods = goods;
		canShare = true;

		setBannerImages(goods.getImages());
		if (!TextUtils.isEmpty(goods.getGoodsInfo().getGoodsName())){
			tocGoodsDetailGoodsName.setText(goods.getGoodsInfo().getGoodsName());
		}
		//商品是否收藏
		if (goods.getGoodsInfo().isFavorite()) {
			favorite = goods.getGoodsInfo().isFavorite();
			callon.setImageDrawable(getResources().getDrawable(R.drawable.collection_sel));
		}
		// Each text view is set only when its value is non-empty, so otherwise the layout's own
		// text remains.
		if (!TextUtils.isEmpty(goods.getGoodsInfo().getScore())) {
			tocGoodsDetailGoodsZengsong.setText("赠 "+goods.getGoodsInfo().getScore()+" 积分");
		}
		if (!TextUtils.isEmpty(goods.getGoodsInfo().getPrice())) {
			tocGoodsDetailGoodsPrice.setText(StringFormatUtil.formatMoney(goods.getGoodsInfo().getPrice()));
			// The scale is "0.2" unless the dictionary cache holds "payScale"; in that case the
			// second entry's value is used.
			String payScalestr = "0.2";
			if(MyApplication.dictCache.containsKey("payScale")){
				payScalestr = MyApplication.dictCache.get("payScale").get(1).getDictValue();
			}
			tocGoodsDetailGoodsJifen.setText(StringFormatUtil.multiplyToMoney(goods.getGoodsInfo().getPrice(),payScalestr));
			// Tags are read only when a price is present. A type "2" tag hides jifen and shows the
			// label, and a type "3" tag replaces the gift text. An exception in the loop, for
			// example from a null tag list, shows jifen and hides the label.
			try {
				for (ToCGoodsDetailGoodsEntity.TagListBean tagListBean : goods.getTagList()) {
					if(!TextUtils.isEmpty(tagListBean.getType()) && tagListBean.getType().equals("2")){
						//精选
						hasTag = true;
						centerJingxuanBiaoqian.setText(tagListBean.getTagValue());
						jifen.setVisibility(View.GONE);
						centerJingxuanBiaoqian.setVisibility(View.VISIBLE);
					} else if(!TextUtils.isEmpty(tagListBean.getType()) && tagListBean.getType().equals("3")){
						hasTag = true;
						//赠送
						tocGoodsDetailGoodsZengsong.setText(tagListBean.getTagValue());
					}
				}
			} catch (Exception e) {
				jifen.setVisibility(View.VISIBLE);
				centerJingxuanBiaoqian.setVisibility(View.GONE);
			}
		}
		if (!TextUtils.isEmpty(goods.getGoodsInfo().getViews()+"")) {
			tocGoodsDetailGoodsLiulan.setText(goods.getGoodsInfo().getViews()+"");
		}
		if (!TextUtils.isEmpty(goods.getGoodsInfo().getSalesVolume()+"")) {
			tocGoodsDetailGoodsXiaoliang.setText(goods.getGoodsInfo().getSalesVolume()+"");
		}
		if (!TextUtils.isEmpty(goods.getGoodsInfo().getKucun())) {
			tocGoodsDetailGoodsKucun.setText(goods.getGoodsInfo().getKucun());
		}
		if (!TextUtils.isEmpty(goods.getGoodsInfo().getYixuan())) {
			tocGoodsDetailGoodsYixuan.setText(goods.getGoodsInfo().getYixuan());
		}

	}

	/**
	 * Fills the same views from plain values. It does not touch goods, canShare, hasTag or
	 * favorite, so share and favorite taps still depend on bindGoods.
	 */
	public void bindGoodsSummary(String score, String price, String stock, String yixuan, ArrayList<ToCGoodsDetailGoodsEntity.TagListBean> tagList) {
		tocGoodsDetailGoodsZengsong.setText("赠 "+score+" 积分");
		tocGoodsDetailGoodsPrice.setText(StringFormatUtil.formatMoney(price));
		// Unlike bindGoods, this checks the cache itself for null before the lookup.
		String payScalestr = "0.2";
		if(MyApplication.dictCache != null && MyApplication.dictCache.containsKey("payScale")){
			payScalestr = MyApplication.dictCache.get("payScale").get(1).getDictValue();
		}
		tocGoodsDetailGoodsJifen.setText(StringFormatUtil.multiplyToMoney(price,payScalestr));
		// jifen is hidden before the tags are read, so it stays hidden even when no type "2" tag
		// exists; only the exception path shows it again.
		jifen.setVisibility(View.GONE);
		try {
			for (ToCGoodsDetailGoodsEntity.TagListBean tagListBean : tagList) {
				if(!TextUtils.isEmpty(tagListBean.getType()) && tagListBean.getType().equals("2")){
					//精选
					centerJingxuanBiaoqian.setText(tagListBean.getTagValue());
					jifen.setVisibility(View.GONE);
					centerJingxuanBiaoqian.setVisibility(View.VISIBLE);
				} else if(!TextUtils.isEmpty(tagListBean.getType()) && tagListBean.getType().equals("3")){
					//赠送
					tocGoodsDetailGoodsZengsong.setText(tagListBean.getTagValue());
				}
			}
		} catch (Exception e) {
			jifen.setVisibility(View.VISIBLE);
			centerJingxuanBiaoqian.setVisibility(View.GONE);
		}
		tocGoodsDetailGoodsKucun.setText(stock);
		tocGoodsDetailGoodsYixuan.setText(yixuan);
	}


	/**
	 * A non-static inner class, so it can call the fragment's getActivity. createView builds an
	 * ImageView that stretches its image to fill the page, and UpdateUI loads the entity's image
	 * into that same view.
	 */
	public class BannerImageHolder implements Holder {
		private ImageView imageView;
		@Override
		public void UpdateUI(Context context, int position, Object data) {
			loadImage(context, position, (HomeBannerEntity)data);
		}

		@Override
		public View createView(Context context) {
			// The view is kept in a field so that loadImage can target the view this holder
			// created.
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			return imageView;
		}

		public void loadImage(Context context, int position, HomeBannerEntity data) {
			// Loads through the fragment's activity rather than the context passed in.
			UiUtil.loadImage(getActivity(), data.getImgUrl(), imageView);
		}
	}

}
