/*
 * Shows a paged list of the user's licences, filtered by type, and lets the user pick some of them
 * to pass on to TransferLicenceActivity. initViews builds the adapter and reads licenceType.
 * initData then loads page 1, and initListeners wires up paging and selection. Pull to refresh and
 * load more both use loadLicences. They share pageNum and loadGeneration, so a late load-more
 * reply from before a refresh is ignored. The screen closes itself when a TransferLicenceEvent
 * arrives on EventBus.
 */
package com.jaldario.user.ui.mining.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldario.user.R;
import com.jaldario.user.adapter.MiningLicenceListAdapter;
import com.jaldario.user.bean.MinerLicenceResponse;
import com.jaldario.user.bean.TransferLicenceEvent;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.utils.EventBusUtils;
import com.jaldario.user.utils.Logger;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择开工证 界面
 */
public class ChooseMiningLicenceActivity extends BaseActivity implements PtrHandler {

	// 下拉刷新
	private static final int LOAD_TYPE_REFRESH_TOP = 0;
	// 加载更多
	private static final int LOAD_TYPE_LOAD_MORE = 1;

	@Bind(R.id.list)
	RecyclerView list;
	@Bind(R.id.refresh)
	PtrClassicFrameLayout refresh;
	@Bind(R.id.cb_activity_choose_mining_licence_all)
	CheckBox cbAll;
	@Bind(R.id.tv_activity_choose_mining_licence_count)
	TextView tvCount;
	@Bind(R.id.btn_activity_choose_mining_licence_confirm)
	Button btnConfirm;

	private MiningLicenceListAdapter licenceAdapter;

	/**
	 * One-based page number sent with each request. It goes up before a load-more request and back
	 * down if that request fails.
	 */
	private int pageNum = 1;
	/** Bumped on every pull to refresh so older load-more responses can be told apart. */
	private int loadGeneration;
	/**
	 * Fixed status filter, sent with every request.
	 */
	private int status = 1;
	/**
	 * Filters the query and picks the title. "0" and "1" choose a named title; any other value
	 * gets the generic one.
	 */
	private String licenceType = "";

	private boolean isInitialized = false;

	@Override
	public int getLayoutId() {
		return R.layout.activity_chooose_mining_licence;
	}

	@Override
	public void initViews() {
		super.initViews();
		initTitleBar(true, -1);
		refresh.setEnabledNextPtrAtOnce(true);
		refresh.setPtrHandler(this);
		list.setLayoutManager(new LinearLayoutManager(this));

		licenceAdapter = new MiningLicenceListAdapter(new ArrayList<MinerLicenceResponse>(), true);
		list.setAdapter(licenceAdapter);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			licenceType = bundle.getString("licenceType");
		}
		switch (licenceType) {
			case "0":
				tvTitle.setText("选择标准开工证");
				break;
			case "1":
				tvTitle.setText("选择迷你开工证");
				break;
			default:
				tvTitle.setText("选择开工证");
				break;
		}
	}

	@Override
	public void initData() {
		super.initData();
		// The first load goes through the load-more path. It appends page 1 to the empty list and
		// decides whether more pages follow.
		loadLicences(LOAD_TYPE_LOAD_MORE);
	}

	private void loadLicences(final int loadType) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("pageNum", pageNum);
		params.put("pageSize", 10);
		params.put("status", status);
		params.put("licenceType", licenceType);
		// Captures the generation when the request starts, so the reply can be checked against any
		// refresh made since.
		final int generation = loadGeneration;

		HttpUtil.post(this, "/usQueryUserSzLicence/1.0/",
				params, new ResponseCallback<ArrayList<MinerLicenceResponse>>() {
					@Override
					public void onSuccess(ArrayList<MinerLicenceResponse> data) {
						// A load-more reply from before the latest refresh would add old rows to
						// the new list, so it is dropped. Refresh replies are never dropped here.
						if (loadType == LOAD_TYPE_LOAD_MORE && generation != loadGeneration) {
							return;
						}
						switch (loadType) {
							case LOAD_TYPE_REFRESH_TOP:
								licenceAdapter.setNewData(data);
								refresh.refreshComplete();
								break;
							case LOAD_TYPE_LOAD_MORE:
								licenceAdapter.addData(licenceAdapter.getData().size(), data);
								// A short page marks the end of the data. For example, 7 rows
								// against a page size of 10 calls loadMoreEnd, which stops further
								// load-more requests.
								if (data.size() < 10) {
									licenceAdapter.loadMoreEnd();
								} else {
									licenceAdapter.loadMoreComplete();
								}
								break;
						}
						// After either kind of load, the empty placeholder is shown only when the
						// list holds no rows.
						if (licenceAdapter.getData().isEmpty()) {
							licenceAdapter.setEmptyView(View.inflate(context, R.layout.view_empty_data, null));
						}
					}

					@Override
					public void showError(String code, String msg) {
						super.showError(code, msg);
						if (loadType == LOAD_TYPE_LOAD_MORE) {
							// Undoes the increment made before this request, but only for the
							// current generation. Otherwise a late failure would wrongly lower the
							// pageNum that a refresh has already reset.
							if (pageNum > 1 && generation == loadGeneration) {
								pageNum--;
							}
							licenceAdapter.loadMoreFail();
						} else {
							// Completes the header only if it is still spinning.
							if (refresh.isRefreshing()) {
								refresh.refreshComplete();
							}
						}
						if (licenceAdapter.getData().isEmpty()) {
							licenceAdapter.setEmptyView(View.inflate(context, R.layout.view_empty_data, null));
						}
					}
				});
	}

	@Override
	public void initListeners() {
		super.initListeners();
		licenceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// Moves to the next page before the request. showError moves it back on failure.
				pageNum++;
				loadLicences(LOAD_TYPE_LOAD_MORE);
			}
		}, list);

		cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Item clicks call setChecked on this box too. Checking isPressed limits
				// select-all and clear to real taps on the box itself.
				if (cbAll.isPressed()) {
					if (isChecked) {
						// 全选
						licenceAdapter.selectAll();
					} else {
						// 全不选
						licenceAdapter.clearSelection();
					}
					Logger.error("选中：", licenceAdapter.getSelectedLicenceNos().toString());
					tvCount.setText(isChecked ? "" + licenceAdapter.getSelectedCount() : "0");
				}
			}
		});

		licenceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// 点击 checkbox，勾选其中某一项
				CheckBox cbItem = (CheckBox) licenceAdapter.getViewByPosition(position, R.id.tv_item_mining_license_term_of_validity);
				String licenceNo = ((MinerLicenceResponse) licenceAdapter.getData().get(position)).getLicence_no();
				if (cbItem.isChecked()) { // cbItem isChecked 为 true，表明点击 checkbox 之前为 false
					licenceAdapter.selectLicence(licenceNo);
				} else { // 点击 checkbox 之前为 true
					licenceAdapter.deselectLicence(licenceNo);
				}
				// 非手动点击，全选框的监听不会改动已选择项
				if (licenceAdapter.getSelectedCount() == licenceAdapter.getData().size()) {
					cbAll.setChecked(true);
				} else {
					cbAll.setChecked(false);
				}
				tvCount.setText("" + licenceAdapter.getSelectedCount());
				Logger.error("选中：", licenceAdapter.getSelectedLicenceNos().toString());
			}
		});
	}

	@OnClick(R.id.btn_activity_choose_mining_licence_confirm)
	public void onViewClicked() {
		// An empty selection stops here with a toast and does not open the next screen.
		if (licenceAdapter.getSelectedCount() == 0) {
			ToastUtil.showShortToast("您还没有选择开工证哦");
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("id", new ArrayList<>(licenceAdapter.getSelectedLicenceNos()));
		UiUtil.startActivity(context, TransferLicenceActivity.class, bundle);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Uses the library's default check, which allows a pull only when the list content can
		// still be pulled down.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		pageNum = 1;
		loadGeneration++;
		loadLicences(LOAD_TYPE_REFRESH_TOP);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the activity's whole life, matching the unregister in onDestroy, so
		// onMessageEvent can close the screen.
		EventBusUtils.register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusUtils.unregister(this);
	}

	/**
	 * 收到开工证转让事件后关闭本界面
	 *
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(TransferLicenceEvent event) {
		// Runs on the main thread and closes this picker once a transfer event is posted.
		finish();
	}

	@Override
	protected BasePresenter createPresenter() {
		// This screen uses no presenter; loadLicences calls HttpUtil directly.
		return null;
	}

}
