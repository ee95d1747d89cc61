/*
 * Shows the shop home screen: a two-column grid of recommended goods, headed by a vertical list of
 * mixed home sections, both filled first from disk cache and then from the server. Home JSON from
 * /indexActivity/1.0/ is parsed by renderHomeItems into typed section items. Once any section
 * exists, the header is attached and recommendations are fetched page by page from
 * /indexRecommend/1.0/, with pageNum and totalPages shared between showRecommend and the load-more
 * listener. Pull-to-refresh reloads the home JSON, which restarts paging. Toolbar taps open
 * messages, search or a camera scanner, and the scanner's result is routed by its content to a
 * merchant submit screen, registration or a result screen.
 */
package com.jaldario.user.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.R;
import com.jaldario.user.adapter.MultipleItemQuickAdapter;
import com.jaldario.user.adapter.RecommendAdapter;
import com.jaldario.user.login.LoginChecker;
import com.jaldario.user.bean.HomeBannerResponse;
import com.jaldario.user.bean.HomeResponse;
import com.jaldario.user.bean.PopularizeResponse;
import com.jaldario.user.bean.RecommendResponse;
import com.jaldario.user.bean.SelfSupportResponse;
import com.jaldario.user.bean.ShoppingMallMultipleItem;
import com.jaldario.user.cache.CacheManager;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.activity.GoodsDetailActivity;
import com.jaldario.user.ui.activity.QRcodeScanResultActivity;
import com.jaldario.user.ui.activity.ToCSearchActivity;
import com.jaldario.user.ui.activity.ToOSubmitActivity;
import com.jaldario.user.ui.login.RegisterActivity;
import com.jaldario.user.ui.message.MessageCenterActivity;
import com.jaldario.user.utils.GsonUtils;
import com.jaldario.user.utils.PermissionUtils;
import com.jaldario.user.utils.StatusBarUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BaseFragment;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.view.BadgeView;
import com.jaldario.user.view.ItemDecorationHelper;
import com.jaldario.user.view.SquareLayout;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingMallFragment extends BaseFragment implements PtrHandler {
	/**
	 * Request code for the scanner launch, matched again in onActivityResult.
	 */
	public static final int REQUEST_CODE_SCAN = 100;

	@Bind(R.id.list)
	RecyclerView list;
	@Bind(R.id.refresh)
	PtrClassicFrameLayout refresh;
	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.iv_fragment_shopping_mall_message)
	SquareLayout ivMessage;
	/**
	 * List inside headerView that holds the home sections; it is separate from list, which holds
	 * only recommendations.
	 */
	private RecyclerView headerList;
	private RecommendAdapter recommendAdapter;
	private MultipleItemQuickAdapter multipleItemAdapter;
	private View headerView;
	/**
	 * Next recommendation page to request; showRecommend advances it and the load-more listener
	 * compares it with totalPages.
	 */
	private int pageNum = 1;
	/**
	 * Page count from the latest recommendation response; it starts at 1, so one load-more request
	 * is allowed before any answer arrives.
	 */
	private int totalPages = 1;
	/**
	 * Created on the first refreshMessageBadge call and anchored to ivMessage.
	 */
	private BadgeView messageBadge;


	/**
	 * No presenter; this fragment sends its own requests through HttpUtil.
	 */
	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_shopping_mall;
	}

	@Override
	public void initView() {
		super.initView();
		StatusBarUtil.setStatusBar(context, true, -1);
		if (mToolbar != null) {
			mToolbar.setTitle("");
			// Top padding equal to the status bar height keeps the toolbar content clear of the
			// status bar area.
			mToolbar.setPadding(0, UiUtil.getStatusBarHeight(context), 0, 0);
		}

		refresh.setEnabledNextPtrAtOnce(true);
		// This fragment answers checkCanDoRefresh and onRefreshBegin below.
		refresh.setPtrHandler(this);

		// Two columns with 10 dp gaps and 10 dp padding, edges included.
		list.setLayoutManager(new GridLayoutManager(context, 2));
		list.addItemDecoration(new ItemDecorationHelper.GridDecorationBuilder(context)
				.horizontal(UiUtil.dpToPx(10.0F))
				.vertical(UiUtil.dpToPx(10.0F))
				.includeEdge(true)
				.setPadding(UiUtil.dpToPx(10.0F), UiUtil.dpToPx(10.0F))
				.build());
		list.setHasFixedSize(true);
		recommendAdapter = new RecommendAdapter(new ArrayList<>());
		list.setAdapter(recommendAdapter);

		// The header view is built once and attached to recommendAdapter only after home data
		// yields at least one section.
		headerView = UiUtil.inflateView(context, R.layout.view_shopping_mall_top);
		headerList = (RecyclerView) headerView.findViewById(R.id.list);
		headerList.setLayoutManager(new LinearLayoutManager(context));
		headerList.setHasFixedSize(true);

		multipleItemAdapter = new MultipleItemQuickAdapter(new ArrayList<>(), refresh);
		headerList.setAdapter(multipleItemAdapter);

		// Cached home JSON is rendered at once so the screen has content before lazyLoad's request
		// returns; renderHomeItems returns immediately on null or empty text.
		try {
			String json = CacheManager.getInstance(context).readStringCache("/indexActivity/1.0/");
			renderHomeItems(json);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The network request starts here, while initView has only shown cached data.
	 */
	@Override
	public void lazyLoad() {
		super.lazyLoad();
		loadHomeData();
	}

	/**
	 * Sends bannerType 3 with every request. On success it stops the refresh indicator, renders
	 * the JSON, then caches it under the endpoint path that initView reads next time.
	 */
	private void loadHomeData() {
		Map<String, Object> params = new HashMap<>();
		params.put("bannerType", "3");
		HttpUtil.post(context, "/indexActivity/1.0/", params, new ResponseCallback<String>() {
			@Override
			public void onSuccess(String json) {
				finishRefresh();
				renderHomeItems(json);
				try {
					CacheManager.getInstance(context).writeCache("/indexActivity/1.0/", json);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void showError(String code, String error) {
				super.showError(code, error);

				// The empty view is shown only when no sections exist, so cached content stays
				// visible after a failed refresh.
				finishRefresh();
				if (multipleItemAdapter.getData().isEmpty()) {
					recommendAdapter.setEmptyView(View.inflate(context, R.layout.view_empty_data, null));
				}
			}
		});
	}

	/**
	 * Expects a JSON array of objects, each with string fields type and data; entries with empty
	 * data or an unknown type are dropped, and the rest keep the array order. Example:
	 * [{type:banners,data:[...]},{type:foo,data:x}] gives one item of view type 1. A
	 * JSONException, including a missing type or data key, abandons the whole batch before the
	 * adapter is touched, so the previous sections remain.
	 */
	private void renderHomeItems(String json) {
		if (TextUtils.isEmpty(json)) {
			return;
		}

		ArrayList<ShoppingMallMultipleItem> dataList = new ArrayList<>();

		try {
			JSONArray jsonArray = new JSONArray(json);

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject itemJson = jsonArray.getJSONObject(i);
				String type = itemJson.getString("type");
				String data = itemJson.getString("data");

				if (TextUtils.isEmpty(data)) {
					continue;
				}

				// Each type maps to a fixed item view type from 1 to 6; news keeps the raw string
				// while the others are parsed with Gson, and selfSupport and topic share the
				// SelfSupportResponse shape.
				switch (type) {
				case "banners":
					ShoppingMallMultipleItem item1 = new ShoppingMallMultipleItem(1);
					item1.setData(GsonUtils.<List<HomeBannerResponse>>fromJson(data, new TypeToken<List<HomeBannerResponse>>() {}.getType()));
					dataList.add(item1);
					break;
				case "portals":
					ShoppingMallMultipleItem item2 = new ShoppingMallMultipleItem(2);
					item2.setData(GsonUtils.<List<HomeResponse>>fromJson(data, new TypeToken<List<HomeResponse>>() {}.getType()));
					dataList.add(item2);
					break;
				case "news":
					ShoppingMallMultipleItem item3 = new ShoppingMallMultipleItem(3);
					item3.setData(data);
					dataList.add(item3);
					break;
				case "spreads":
					ShoppingMallMultipleItem item4 = new ShoppingMallMultipleItem(4);
					item4.setData(GsonUtils.<List<PopularizeResponse>>fromJson(data, new TypeToken<List<PopularizeResponse>>() {}.getType()));
					dataList.add(item4);
					break;
				case "selfSupport":
					ShoppingMallMultipleItem item5 = new ShoppingMallMultipleItem(5);
					item5.setData(GsonUtils.fromJson(data, SelfSupportResponse.class));
					dataList.add(item5);
					break;
				case "topic":
					ShoppingMallMultipleItem item6 = new ShoppingMallMultipleItem(6);
					item6.setData(GsonUtils.fromJson(data, SelfSupportResponse.class));
					dataList.add(item6);
					break;
				default:
					break;
				}
			}

			// Replaces all sections at once, even with an empty list.
			multipleItemAdapter.setNewData(dataList);
			multipleItemAdapter.loadMoreComplete();

			if (multipleItemAdapter.getData().isEmpty()) {
				recommendAdapter.setEmptyView(View.inflate(context, R.layout.view_empty_data, null));
			} else {
				// The header count check adds the header and the cached first page only once, so
				// repeated renders do not stack headers.
				if (recommendAdapter.getHeaderLayoutCount() == 0) {
					recommendAdapter.addHeaderView(headerView);
					try {
						// The cached recommendation page is shown in mode 0 ahead of the network
						// answer; if the read gives null, showRecommend skips it.
						RecommendResponse cacheData = (RecommendResponse) CacheManager.getInstance(context).readCache("/indexRecommend/1.0/");
						showRecommend(cacheData, 0);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// Every successful render restarts paging at page 1 and fetches it in mode 0,
				// which replaces the grid.
				pageNum = 1;
				loadRecommend(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Guards against a null layout and against calling refreshComplete when no pull is in
	 * progress, since lazyLoad also triggers loads without a pull.
	 */
	private void finishRefresh() {
		if (refresh != null && refresh.isRefreshing()) {
			refresh.refreshComplete();
		}
	}

	/**
	 * Requests the page in pageNum, read when the call is made, with 20 items per page. Mode 0
	 * treats it as a fresh first page and caches the response; mode 1 appends it.
	 */
	private void loadRecommend(final int mode) {
		Map<String, Object> param = new HashMap<>();
		param.put("pageNum", pageNum);
		param.put("pageSize", 20);
		HttpUtil.post(context, "/indexRecommend/1.0/", param, new ResponseCallback<RecommendResponse>() {
			@Override
			public void onSuccess(RecommendResponse response) {
				showRecommend(response, mode);

				if (mode == 0) {
					try {
						CacheManager.getInstance(context).writeCache("/indexRecommend/1.0/", response);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void showError(String code, String error) {
				super.showError(code, error);
				// Marks the load-more footer as failed in either mode.
				recommendAdapter.loadMoreFail();
			}
		});
	}

	/**
	 * Also fed the cached page, where a null entry is ignored. Every call stores totalPages; a
	 * first page (mode 0) sets pageNum to 2, so two first-page answers after one reset do not
	 * skip page 2, and a later page advances it by one. Example: page 1 with totalPage 3 leaves pageNum
	 * 2; after page 3 it is 4, and the next load-more calls loadMoreEnd.
	 */
	private void showRecommend(RecommendResponse response, final int mode) {
		if (response == null) {
			return;
		}

		totalPages = response.getTotalPage();
		pageNum = mode == 0 ? 2 : pageNum + 1;
		List<RecommendResponse.ResultBean> result = response.getResult();
		// Mode 0 replaces the grid data; mode 1 appends after the current last item.
		switch (mode) {
		case 0:
			recommendAdapter.setNewData(result);
			break;
		case 1:
			recommendAdapter.addData(recommendAdapter.getData().size(), result);
			break;
		default:
			break;
		}

		recommendAdapter.loadMoreComplete();
	}

	@Override
	public void initListener() {
		super.initListener();
		// Load-more is tied to list; it requests mode 1 until pageNum exceeds totalPages, then
		// shows the end footer instead of requesting.
		recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				if (pageNum > totalPages) {
					recommendAdapter.loadMoreEnd();
				} else {
					loadRecommend(1);
				}
			}
		}, list);
		recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The clicked entry is looked up by position in the adapter's data, and its goods
				// id is passed to the detail screen under key GoodsId.
				RecommendResponse.ResultBean bean = (RecommendResponse.ResultBean) recommendAdapter.getData().get(position);
				Intent intent = new Intent(context, GoodsDetailActivity.class);
				intent.putExtra("GoodsId", bean.getGoodsId());
				context.startActivity(intent);
			}
		});
	}

	@OnClick({
			R.id.tv_fragment_shopping_mall_search,
			R.id.iv_fragment_shopping_mall_message,
			R.id.iv_fragment_shopping_mall_scan
	})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			//消息中心.
			case R.id.iv_fragment_shopping_mall_message:
				// The message center opens only from the onLoggedIn callback.
				LoginChecker.getInstance().checkLogin(context, new LoginChecker.LoginCallback() {
					@Override
					public void onLoggedIn() {
						UiUtil.startActivity(context, MessageCenterActivity.class);
					}
				});
				break;
			//搜索.
			case R.id.tv_fragment_shopping_mall_search:
				UiUtil.startActivity(context, ToCSearchActivity.class);
				break;
			case R.id.iv_fragment_shopping_mall_scan:
				// If requestPermission returns false, the scanner is opened instead from
				// onRequestPermissionsResult once code 1001 comes back granted.
				if (PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, 1001)) {
					Intent intent = new Intent(context, CaptureActivity.class);
					startActivityForResult(intent, REQUEST_CODE_SCAN);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// A pull is allowed only when the content cannot scroll further up, using the library's
		// default check.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// A pull reloads home data; finishRefresh in its callbacks ends the indicator.
		loadHomeData();
	}

	/**
	 * Shows the unread message count on the message icon for logged-in users by querying typeId 1;
	 * when logged out it hides the badge without a request. Counts above 99 display as 99+, so 150
	 * gives 99+, and a count of 0 or a missing messageNum hides the badge.
	 */
	public void refreshMessageBadge() {
		if (messageBadge == null) {
			messageBadge = new BadgeView(getActivity(), ivMessage);
		}

		if (LoginHelper.isLoggedIn()) {
			Map<String, Object> params = new HashMap<>();
			params.put("typeId", "1");
			HttpUtil.post(context, "/ssQueryMessageNoRead/1.0/", params, new ResponseCallback<String>() {

				@Override
				public void onSuccess(String data) {
					try {
						JSONObject dataJson = new JSONObject(data);
						int messageNum = dataJson.optInt("messageNum");
						String num = messageNum + "";
						if (messageNum > 99) {
							num = "99+";
						}
						if (messageBadge == null) {
							return;
						}
						messageBadge.setText(num);
						messageBadge.show();

						if (messageNum > 0) {
							messageBadge.show();
						} else {
							messageBadge.hide();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			messageBadge.hide();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The badge is refreshed on resume only while getUserVisibleHint is true.
		if (getUserVisibleHint()) {
			refreshMessageBadge();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
		// 1001 matches the camera request from onViewClicked; the scanner opens only if
		// verifyPermissions accepts the grant results.
		case 1001:
			if (PermissionUtils.verifyPermissions(grantResults)) {
				Intent intent = new Intent(context, CaptureActivity.class);
				startActivityForResult(intent, REQUEST_CODE_SCAN);
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK scans that return an intent are handled; the text in extra result is
		// routed by its content.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_SCAN: {
				if (data != null) {
					Bundle bundle = data.getExtras();
					String scanResult = bundle.getString("result");
					assert scanResult != null;

					// 商户码, 跳转到提交页面
					if (scanResult.startsWith("mhssh")) {
						// The text must have no comma and exactly one colon, and the part after
						// the colon becomes merchant_id. Example: mhssh:42 gives merchant_id 42,
						// while mhssh:4:2 or mhssh:4,x opens nothing.
						String[] scanResultArr = scanResult.split(",");
						if (scanResultArr.length == 1) {
							String scanResultSubArr = scanResultArr[0];
							String[] result = scanResultSubArr.split(":");
							if (result.length == 2) {
								Intent intent = new Intent(getActivity(), ToOSubmitActivity.class);
								intent.putExtra("merchant_id", result[1]);
								startActivity(intent);
							}
						}
					}
					// 含uid的用户链接, 进入注册流程, 并赋值spadCode
					else if (scanResult.contains("/user/user.html?uid=")) {
						// uid is taken only when it is the first query parameter and has a
						// non-empty value; otherwise registration still opens with an empty
						// spadCode. Example: .../user/user.html?uid=7&x=1 gives spadCode 7.
						String[] split = scanResult.split("\\?");
						String uid = "";
						if (2 == split.length && !TextUtils.isEmpty(split[1])) {
							String queryString = split[1];
							String[] queryStringArray = queryString.split("&");
							if (queryStringArray.length > 0 && !TextUtils.isEmpty(queryStringArray[0])) {
								if (queryStringArray[0].startsWith("uid")) {
									String[] keyValue = queryStringArray[0].split("=");
									if (keyValue.length == 2 && !TextUtils.isEmpty(keyValue[1])) {
										uid = keyValue[1];
									}
								}
							}
						}

						Intent intent = new Intent(getActivity(), RegisterActivity.class);
						intent.putExtra("isLogin", false);
						intent.putExtra("spadCode", uid);
						startActivityForResult(intent, 10001);
					}
					// 其他结果交给扫码结果页展示
					else {
						Intent resultIntent = new Intent(getActivity(), QRcodeScanResultActivity.class);
						resultIntent.putExtra("result", scanResult);
						startActivity(resultIntent);
					}
				}
				break;
			}
			}
		}
	}

}
