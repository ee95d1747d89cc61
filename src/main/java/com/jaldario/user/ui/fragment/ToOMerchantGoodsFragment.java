/*
 * Shows one seller's goods as a category list beside a pinned-section goods list, and keeps a
 * bottom cart bar in sync with the cart kept in AppConfig.sharedStore under the seller id.
 * onCreateView reads the seller id, builds adapters, attaches listeners and requests the goods.
 * handleResponse turns the reply into a flat list of headers and items that both lists share.
 * Count changes from the goods adapter write cart items through PopupHelper and then recompute the
 * badge, total price and buy button. The cart popup and the page bar both read the same per-seller
 * TypedMap, and each cart change redraws both.
 */
package com.jaldario.user.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.MyApplication;
import com.jaldario.user.PopupHelper;
import com.jaldario.user.R;
import com.jaldario.user.adapter.CartItemAdapter;
import com.jaldario.user.adapter.GoodsCategoryAdapter;
import com.jaldario.user.adapter.MerchantAllGoodsAdapter;
import com.jaldario.user.base.BaseFragment;
import com.jaldario.user.bean.MerchantAllGoodsEntity;
import com.jaldario.user.bean.MerchantDetailEntity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.ui.activity.ProductDetailsActivity;
import com.jaldario.user.ui.activity.SubmitOrderActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.FullWidthPopupWindow;
import com.jaldario.user.utils.PermissionUtils;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.TypedMap;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewDateUtil;
import com.jaldario.user.view.BadgeView;
import com.jaldario.user.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ToOMerchantGoodsFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * Sent as type "1" when true and "0" when false by toggleFavorite; nothing in this class
	 * changes it.
	 */
	private boolean favorited = false;
	/**
	 * Each entry becomes one item in the contact dialog and is dialed as "tel:" plus its text.
	 */
	private String[] contactNumbers = {"电话："};
	private ArrayList<String> categoryNames = new ArrayList<>();
	/**
	 * Flat list shared with goodsAdapter: a type 0 header per non-empty category, followed by that
	 * category's type 1 items.
	 */
	private ArrayList<MerchantAllGoodsEntity> goodsEntries = new ArrayList<>();

	public String sellerId = "";

	/**
	 * Gates the cart popup, checkout and the buy button's enabled state in refreshCartSummary; set
	 * by setBuyButtonState.
	 */
	private boolean purchaseEnabled = true;
	/**
	 * The badge and buy button are enabled only when the cart total is at least this amount; it
	 * starts at 0.0 here.
	 */
	private double minOrderPrice = 0.0;
	/**
	 * Index of the selected category, kept in step with categoryAdapter's selection by both click
	 * and scroll.
	 */
	private int currentCategory = 0;
	/**
	 * Set by a category click so that the onScroll callback caused by setSelection does not
	 * overwrite the chosen category.
	 */
	private boolean scrollSuppressed = false;
	private GoodsCategoryAdapter categoryAdapter;
	private MerchantAllGoodsAdapter goodsAdapter;
	private BadgeView cartBadge, popupCartBadge;
	private FullWidthPopupWindow cartPopup;

	@Bind(R.id.goods_category_listview)
	ListView goodsCategoryListview;
	@Bind(R.id.goods_pinned_section_listview)
	PinnedSectionListView goodsPinnedSectionListview;
	@Bind(R.id.shopping_cart_img)
	ImageView shoppingCartImg;
	@Bind(R.id.shopping_cart_price)
	TextView shoppingCartPrice;
	// 跳到购物车页面(页面底部)
	@Bind(R.id.bottom_shopcart_showpop)
	LinearLayout bottomShopcartShowpop;
	// 跳转到下单页面
	@Bind(R.id.buy_statue_btn)
	Button buyStatueBtn;
	private static ToOMerchantGoodsFragment cachedInstance;

	/**
	 * 创建单例
	 */
	public static ToOMerchantGoodsFragment getInstance(String sellerId) {
		// One instance is kept until onDestroyView clears it, so the next call after that builds a
		// new fragment.
		if (null == cachedInstance) {
			cachedInstance = new ToOMerchantGoodsFragment();
		}
		return cachedInstance;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the cached instance here means a later getInstance returns a new fragment
		// instead of one whose views are gone.
		if (null != cachedInstance) {
			cachedInstance = null;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_merchant_goods, container, false);
		// Binding must come first because initViews and bindListeners use the bound views.
		// loadSellerId must run before initViews, which hands sellerId to the goods adapter.
		ButterKnife.bind(this, contentView);
		// 直接在这里接收数据、初始化View和绑定监听
		loadSellerId();
		initViews();
		bindListeners();
		requestGoods();
		return contentView;
	}

	public void requestGoods() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sellerId", sellerId);
		// Request code 1 is used here; the reply comes back through handleResponse, matched by
		// URL.
		params.put("type", "3");
		ApiClient.request(this, "/queryGoodsInSellerIndex/1.0/", 1, params);
	}

	@Override
	public void handleResponse(ApiClient.Result result) {
		// Only a successful status for the goods URL is parsed; other replies are ignored by this
		// method.
		if (result.status == 0) {
			if (result.url.equals("/queryGoodsInSellerIndex/1.0/")) {
				ArrayList<MerchantDetailEntity.SellercatetypeEntity> sellercatetypeEntities = new Gson().fromJson(result.data, new TypeToken<ArrayList<MerchantDetailEntity.SellercatetypeEntity>>() {
				}.getType());
				populateGoods(sellercatetypeEntities);
			}
		}
	}


	/**
	 * The cart lives in the shared AppConfig.sharedStore, so the summary and per-item counts are
	 * redrawn each time the page returns to the foreground.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshCartSummary(null, cartBadge);
		// goodsAdapter exists by now because onCreateView runs before onResume; redrawing picks up
		// counts changed on other pages.
		goodsAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取Activity传过来的商家id
	 */
	public void loadSellerId() {
		sellerId = getActivity().getIntent().getStringExtra("id");
	}

	/**
	 * 初始化商品列表的Adapter
	 */
	public void initViews() {
		categoryAdapter = new GoodsCategoryAdapter(getActivity(), categoryNames);
		goodsCategoryListview.setAdapter(categoryAdapter);
		goodsAdapter = new MerchantAllGoodsAdapter(getActivity(), goodsEntries, sellerId);

		goodsPinnedSectionListview.setAdapter(goodsAdapter);

		cartBadge = new BadgeView(getActivity(), shoppingCartImg);
	}

	public void setBuyButtonState(boolean enabled, String text) {
		// Empty or null text leaves the current label in place; only the enabled state is always
		// applied.
		if (!TextUtils.isEmpty(text))
			buyStatueBtn.setText(text);
		purchaseEnabled = enabled;
		buyStatueBtn.setEnabled(enabled);
		// The adapter receives the same flag, so the goods rows follow the button's state.
		goodsAdapter.setEnabled(enabled);
		goodsAdapter.notifyDataSetChanged();
	}

	public void populateGoods(ArrayList<MerchantDetailEntity.SellercatetypeEntity> sellercatetypeEntities) {
		// A null reply leaves the current lists untouched.
		if (sellercatetypeEntities == null) {
			return;
		}
		categoryNames.clear();
		goodsEntries.clear();
		// Example: categories A with 2 items, B with none and C with 1 give categoryNames [A, C]
		// and goodsEntries [A header, a1, a2, C header, c1]. B is skipped in both lists, so the
		// nth category name matches the nth header.
		for (int i = 0; i < sellercatetypeEntities.size(); i++) {
			MerchantAllGoodsEntity merchantAllGoodsEntity = new MerchantAllGoodsEntity();
			merchantAllGoodsEntity.setType(0); // 0:表示分组头信息
			merchantAllGoodsEntity.setSectionData(sellercatetypeEntities.get(i).getName());
			List<MerchantDetailEntity.SellercatetypeEntity.CinfoEntity> cinfo = sellercatetypeEntities.get(i).getCinfo();
			if (null != cinfo && cinfo.size() > 0) {
				categoryNames.add(sellercatetypeEntities.get(i).getName());
				goodsEntries.add(merchantAllGoodsEntity);
				for (int j = 0; j < cinfo.size(); j++) {
					MerchantAllGoodsEntity allGoodsEntity = new MerchantAllGoodsEntity();
					allGoodsEntity.setType(1); // 1:表示具体信息
					allGoodsEntity.setCinfoEntity(cinfo.get(j));
					goodsEntries.add(allGoodsEntity);
				}
			}
			categoryAdapter.notifyDataSetChanged();
			goodsAdapter.notifyDataSetChanged();
		}
	}


	public void bindListeners() {
		goodsCategoryListview.setOnItemClickListener(this);
		goodsPinnedSectionListview.setOnScrollListener(this);
		goodsPinnedSectionListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Headers (type 0) ignore taps; only item rows open the product detail page.
				if (1 == goodsEntries.get(position).getType()) {
					MerchantDetailEntity.SellercatetypeEntity.CinfoEntity cinfoEntity = goodsEntries.get(position).getCinfoEntity();
					Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
					intent.putExtra("id", cinfoEntity.getId());
					intent.putExtra("img", cinfoEntity.getImg());
					intent.putExtra("name", cinfoEntity.getName());
					intent.putExtra("sales", cinfoEntity.getSale());
					intent.putExtra("prices", cinfoEntity.getSell_price());
					intent.putExtra("ismerchant", true);
					startActivity(intent);
				}
			}
		});
		goodsAdapter.setOnCountChangedListener(new MerchantAllGoodsAdapter.OnCountChangedListener() {
			@Override
			public void onCountChanged(MerchantAllGoodsEntity entity, int count) {
				try {
					// A product with no sell price is refused with a toast and nothing is written
					// to the cart.
					if (TextUtils.isEmpty(entity.getCinfoEntity().getSell_price())) {
						UiUtil.showToast(getActivity(), "当前商品没有价格，无法加入购物车!");
						return;
					}
					TypedMap itemMap = new TypedMap();
					itemMap.put("mid", sellerId);
					itemMap.put("id", entity.getCinfoEntity().getId());
					// count is stored as a string; refreshCartSummary parses it back with
					// Integer.parseInt.
					itemMap.put("count", count + "");
					itemMap.put("price", entity.getCinfoEntity().getSell_price());
					itemMap.put("name", entity.getCinfoEntity().getName());
					itemMap.put("sales", entity.getCinfoEntity().getSale());
					itemMap.put("img", entity.getCinfoEntity().getImg());
					itemMap.put("store", entity.getCinfoEntity().getStore_nums());
					// 积分
					itemMap.put("jifen", entity.getCinfoEntity().getTotalIntegral());
					// Empty cash and welfare values are stored as "0" so later numeric reads get a
					// value.
					if (!TextUtils.isEmpty(entity.getCinfoEntity().getCash())) {
						itemMap.put("fuli", entity.getCinfoEntity().getCash());
					} else {
						itemMap.put("fuli", "0");
					}

					if (!TextUtils.isEmpty(entity.getCinfoEntity().getWelfare())) {
						itemMap.put("meixiangbi", entity.getCinfoEntity().getWelfare());
					} else {
						itemMap.put("meixiangbi", "0");
					}
					PopupHelper.updateCartItem(itemMap);
					refreshCartSummary(null, cartBadge);
				} catch (Exception e) {
					// Any failure while building the item is only logged, and the cart summary is
					// not refreshed for that change.
					Log.e("addCart", e.getMessage());
				}
			}
		});
	}


	public void toggleFavorite() {
		if (MyApplication.getInstance().getLoginUser() != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("sellerId", sellerId);
			params.put("type", favorited ? "1" : "0");
			ApiClient.request(this, "/msFavoriteEdit/1.0/", 1, params);
		} else {
			UiUtil.showToast(getActivity(), "获取数据异常，请重新登录之后再试!");
		}
	}

	public void callMerchant() {
		// An empty or null list shows a toast and opens no dialog.
		if (contactNumbers == null || contactNumbers.length == 0) {
			UiUtil.showToast(getActivity(), "暂无商家联系方式!");
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.contact_merchant)
				.setItems(contactNumbers, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:" + contactNumbers[which]));
						startActivity(intent);
					}
				});
		builder.create().show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// Request code 1001 reopens the contact dialog only if every requested permission was
			// granted, as judged by PermissionUtils.verifyPermissions.
			case 1001:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					callMerchant();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@OnClick({R.id.bottom_shopcart_showpop, R.id.buy_statue_btn})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bottom_shopcart_showpop:
				if (purchaseEnabled) {
					// The popup opens only if this seller has a cart entry in the shared store;
					// otherwise the tap does nothing.
					if (null != AppConfig.sharedStore && AppConfig.sharedStore.containsKey(sellerId)) {
						showCartPopup();
					}
				}
				break;
			case R.id.buy_statue_btn:
				if (purchaseEnabled) {
					// Checkout passes only the seller id as "mid"; SubmitOrderActivity reads the
					// cart itself.
					if (null != AppConfig.sharedStore && AppConfig.sharedStore.containsKey(sellerId)) {
						Intent intent = new Intent(getActivity(), SubmitOrderActivity.class);
						intent.putExtra("mid", sellerId);
						startActivity(intent);
					} else {
						// 购物车为空
						UiUtil.showToast(getActivity(), "请选择要下单的商品!");
					}
				}
				break;
		}
	}


	/**
	 * 显示下方购物车弹框
	 */
	public void showCartPopup() {
		// The popup is half the screen height. It assumes AppConfig.sharedStore holds a TypedMap
		// for sellerId, as onClick checks; a null container would throw.
		final View view = LayoutInflater.from(getActivity()).inflate(R.layout.cart_popwindow, null);
		// The popup's content view is given half the screen height before the popup is shown.
		View layout = view.findViewById(R.id.layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ScreenUtils.getScreenHeight((Context) getActivity()) / 2);
		layout.setLayoutParams(params);

		cartPopup = PopupHelper.showPopupWithHeight(getActivity(), view, 0);
		ListView cartPopupListView = (ListView) view.findViewById(R.id.cart_pop_lv);
		ArrayList<TypedMap> list = new ArrayList<>();
		TypedMap container = (TypedMap) AppConfig.sharedStore.get(sellerId);
		// Every value in the seller's container is taken as one cart item TypedMap; a value of any
		// other type would fail the cast.
		for (Map.Entry<String, Object> entry : container.entrySet()) {
			TypedMap item = (TypedMap) entry.getValue();
			list.add(item);
		}
		// Created for each popup view.
		popupCartBadge = new BadgeView(getActivity(), view.findViewById(R.id.shopping_cart_img));
		final CartItemAdapter cartAdapter = new CartItemAdapter(getActivity(), list, new CartItemAdapter.CartChangeListener() {
			@Override
			public void onCartChanged() {
				goodsAdapter.notifyDataSetChanged();
				updateCartBadge(view);
				// 该商家的购物车为空时隐藏购物车弹框
				if (AppConfig.sharedStore.containsKey(sellerId)) {
					TypedMap shopCartItems = (TypedMap) AppConfig.sharedStore.get(sellerId);
					if (shopCartItems == null || shopCartItems.size() == 0) {
						cartPopup.dismiss();
					}
				} else {
					cartPopup.dismiss();
				}
			}
		});
		cartPopupListView.setAdapter(cartAdapter);

		updateCartBadge(view);

		view.findViewById(R.id.bottom_shopcart_showpop).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cartPopup.dismiss();
			}
		});

		view.findViewById(R.id.cart_pop_delete_all).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the popup list, calls PopupHelper.removeCartItem with this seller id,
				// then redraws the goods rows, the list and both badges before closing.
				cartAdapter.clear();
				PopupHelper.removeCartItem("", sellerId, false);
				goodsAdapter.notifyDataSetChanged();
				cartAdapter.notifyDataSetChanged();
				updateCartBadge(view);
				cartPopup.dismiss();
			}
		});

		view.findViewById(R.id.buy_statue_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != AppConfig.sharedStore && AppConfig.sharedStore.containsKey(sellerId)) {
					Intent intent = new Intent(getActivity(), SubmitOrderActivity.class);
					intent.putExtra("mid", sellerId);
					startActivity(intent);
					cartPopup.dismiss();
				} else {
					UiUtil.showToast(getActivity(), "请选择要下单的商品!");
				}
			}
		});
	}

	private void updateCartBadge(View view) {
		// With a popup view, the popup's price, badge and buy button are refreshed first, then the
		// page's own bar.
		if (view != null) {
			// 有弹框视图时，先更新弹框内的购物车，再更新页面底部的购物车
			refreshCartSummary(view, popupCartBadge);
			refreshCartSummary(null, cartBadge);
		} else {
			refreshCartSummary(null, cartBadge);
		}
	}

	/**
	 * Shortcut that always uses the page badge, whatever view is passed.
	 */
	public void refreshCartSummary(View view) {
		refreshCartSummary(view, cartBadge);
	}

	/**
	 * When view is null, the price text and buy button are looked up in the activity; otherwise
	 * they are looked up in the given view, such as the popup. Example: items with count "2" and
	 * price "3.5" and count "1" and price "4" give totalItems 3 and totalPrice 11.0.
	 */
	public void refreshCartSummary(View view, BadgeView bv) {
		try {
			TextView per;
			if (view == null)
				per = (TextView) getActivity().findViewById(R.id.shopping_cart_price);
			else
				per = (TextView) view.findViewById(R.id.shopping_cart_price);
			TextView bB;
			if (view != null)
				bB = (TextView) ViewDateUtil.findView(view, R.id.buy_statue_btn);

			else
				bB = (TextView) getActivity().findViewById(R.id.buy_statue_btn);
			TypedMap container = (TypedMap) AppConfig.sharedStore.get(sellerId);
			int totalItems = 0;
			double totalPrice = 0;
			if (container != null) {
				Iterator iterator = container.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();

					TypedMap item = (TypedMap) entry.getValue();
					// A count or price that is not a number throws here; the catch below only logs
					// it, so the views keep their old text.
					totalItems += Integer.parseInt(item.getString("count"));
					totalPrice += Integer.parseInt(item.getString("count")) * Double.parseDouble(item.getString("price"));
				}
			}
			// The badge shows the item count only when the cart is non-empty and reaches
			// minOrderPrice. Even then, the buy button is enabled only while purchaseEnabled is
			// true.
			if (totalItems > 0 && totalPrice >= minOrderPrice) {
				bv.setText(String.valueOf(totalItems));
				bv.setBadgePosition(2);
				bv.setTextSize(12);
				bv.show();
				if (purchaseEnabled) {
					// 只有购物车有东西才能点击去结算
					bB.setEnabled(true);
				} else {
					bB.setEnabled(false);
				}
			} else {
				bB.setEnabled(false);
				bv.setText("0");
				bv.hide();
			}
			if (totalPrice > 0) {
				String formated = "¥" + AppConfig.moneyFormat.format(totalPrice);
				// If the formatted text ends with ".00", those three characters are dropped, so
				// "¥12.00" becomes "¥12".
				if (formated.endsWith(".00"))
					formated = formated.substring(0, formated.length() - 3);
				per.setText(formated);
			} else {
				per.setText("¥0");
			}
		} catch (Exception e) {
			Log.e("setCountAndPrice", e.getMessage());
		}
	}

	/**
	 * Counts the headers up to position to get its category index. With [A header, a1, a2, C
	 * header, c1], position 2 gives 0 and position 3 gives 1. A position past the end gives -1.
	 */
	public int categoryIndexOf(int position) {
		int index = -1;
		for (int i = 0; i < goodsEntries.size(); i++) {
			if (goodsEntries.get(i).getType() == 0)
				index += 1;
			if (position == i) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * Returns the list position of the header for categoryIndex. With [A header, a1, a2, C header,
	 * c1], index 1 reaches the C header, where the count becomes 2, and returns 3. An unknown
	 * index gives -1.
	 */
	public int positionOfCategory(int categoryIndex) {
		int index = 0;
		for (int i = 0; i < goodsEntries.size(); i++) {
			if (goodsEntries.get(i).getType() == 0)
				index += 1;
			if (categoryIndex == index - 1) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked row's position is used directly as the category index, which works because
		// categoryNames holds one name per header.
		if (position != currentCategory) {
			scrollSuppressed = true;
			categoryAdapter.setSelected(position);
			currentCategory = position;
			// Scrolling the goods list so the category's header is first triggers onScroll, which
			// scrollSuppressed makes ignore once.
			goodsPinnedSectionListview.setSelection(positionOfCategory(position));
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int categoryIndex = categoryIndexOf(firstVisibleItem);
		// Row 0 is skipped, and a category click's own scroll callback is ignored once. After
		// that, the first visible row's category becomes the selection in the category list.
		if (!scrollSuppressed && firstVisibleItem != 0 && categoryIndex != currentCategory) {
			categoryAdapter.setSelected(categoryIndex);
			currentCategory = categoryIndex;
		}
		scrollSuppressed = false;
	}
}
