/*
 * Shows a paged list of miners of one millType, loading pages of ten through MinerPresenter.
 * Results come back in onMillsLoaded or onLoadError with the same loadType: 0 for a refresh and 1
 * for the next page. pageNo, loadMoreOutdated and the adapter's data are shared by the
 * pull-to-refresh handler, the load-more listener, the renewal flow and the ConvertMinerEvent
 * subscriber. Each refresh path resets pageNo to 1 before loading. Tapping a miner opens a renewal
 * dialog that asks for the payment password and, on success, reloads from the first page.
 */
package com.jaldario.user.ui.mining.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.adapter.MinerAdapter;
import com.jaldario.user.bean.ConvertMinerEvent;
import com.jaldario.user.bean.DictEntity;
import com.jaldario.user.bean.VirtualMillsEntity;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.dialog.PasswordInputFragment;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.my.SetPayPassWordActivity;
import com.jaldario.user.utils.DialogUtils;
import com.jaldario.user.utils.EventBusUtils;
import com.jaldario.user.utils.PayUtils;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.v2.module.mining.contract.MillsContract;
import com.jaldario.user.v2.module.mining.presenter.MinerPresenter;
import com.jaldario.user.v2.base.BaseFragment;
import com.jaldario.user.v2.base.BasePresenter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinerFragment extends BaseFragment implements MillsContract.MillsView, PtrHandler {
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    PtrClassicFrameLayout refresh;
    private MinerAdapter adapter;
    /**
     * Page to request next. It starts at 1, is reset to 1 before each refresh, and advances by one
     * on every accepted response. After a refresh returns page 1 it is 2, so the next load-more
     * asks for page 2.
     */
    private int pageNo = 1;
    /** Set while the last request was a refresh, so older load-more responses are dropped. */
    private boolean loadMoreOutdated;
    /**
     * Stays 0 unless the arguments supply millType in initData; MinerActivity passes 1 for its
     * first tab and 0 for its second.
     */
    private int millType = 0;
    /**
     * Renewal price key chosen in showRenewDialog and read later when the password is entered, so
     * it holds the value from the most recently shown dialog.
     */
    private String dicId="";

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Same result as constructing the fragment and calling setArguments, which MinerActivity does
     * directly.
     */
    public static MinerFragment newInstance(Bundle bundle) {
        MinerFragment fragment = new MinerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    protected MinerPresenter newPresenter() {
        return new MinerPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_miner;
    }

    @Override
    public void initView() {
        super.initView();
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MinerAdapter(new ArrayList<VirtualMillsEntity>());
        list.setAdapter(adapter);
        refresh.setEnabledNextPtrAtOnce(true);
        // The frame calls back into this fragment's checkCanDoRefresh and onRefreshBegin.
        refresh.setPtrHandler(this);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle arguments = getArguments();
        if (null != arguments) {
            // getInt returns 0 when the key is missing, which matches the field's default.
            millType = arguments.getInt("millType");
        }
        pageNo = 1;
        // The first load is treated as a refresh, so it replaces the adapter data and marks any
        // load-more response outdated.
        loadMills(0);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more does not change pageNo itself; it requests whatever page the last
                // accepted response left in pageNo.
                loadMills(1);
            }
        }, list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer adapter field is named explicitly because the callback's adapter
                // parameter shadows it.
                final VirtualMillsEntity item = (VirtualMillsEntity) MinerFragment.this.adapter.getData().get(position);
                showRenewDialog(item);
            }
        });
    }

    // loadType: 0 = refresh, 1 = load more
    private void loadMills(int loadType) {
        // Starting a load-more clears the flag again. Example: a refresh is issued while a
        // load-more is still pending; when that load-more response arrives it is dropped and
        // pageNo stays as the refresh left it.
        loadMoreOutdated = loadType == 0;
        ((MinerPresenter) presenter).requestMills(millType, pageNo, 10, loadType);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only when the library's default check finds the content can be
        // pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        pageNo = 1;
        loadMills(0);
    }

    @Override
    public void onMillsLoaded(ArrayList<VirtualMillsEntity> data, int loadType) {
        // Outdated load-more results are dropped before pageNo changes, so they neither append
        // stale rows nor skip a page.
        if (loadType == 1 && loadMoreOutdated) {
            return;
        }
        // Incremented for both load types: after a refresh of page 1, pageNo becomes 2, ready for
        // the first load-more.
        pageNo++;
        switch (loadType) {
            case 0:
                // A refresh replaces all rows and stops the pull indicator.
                adapter.setNewData(data);
                refresh.refreshComplete();
                break;
            case 1:
                adapter.addData(adapter.getData().size(), data);
                // A page shorter than the requested 10 is taken as the last one. With 7 items,
                // load-more ends; with 10 items, another request is allowed. An exact final page
                // of 10 therefore needs one more short or empty response to end.
                if (data.size() < 10) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                break;
        }
        // Checked after every accepted load, so an empty first page or an emptied list shows the
        // placeholder.
        if (adapter.getData().isEmpty()) {
            adapter.setEmptyView(View.inflate(activity, R.layout.view_empty_data, null));
        }
    }

    @Override
    public void onLoadError(int loadType) {
        if (loadType == 1) {
            // pageNo is untouched on failure, so the next load-more asks for the same page again.
            adapter.loadMoreFail();
        } else {
            // Refreshes started from initData, the renewal flow or the event never open the pull
            // indicator, so completion is signalled only when it is active.
            if (refresh.isRefreshing()) {
                refresh.refreshComplete();
            }
        }
        if (adapter.getData().isEmpty()) {
            adapter.setEmptyView(View.inflate(activity, R.layout.view_empty_data, null));
        }
    }

    private void showRenewDialog(final VirtualMillsEntity item) {
        // Renewal is offered only while getRenew() + 1 is at most 5: renew 4 shows the dialog and
        // renew 5 does nothing.
        if ((item.getRenew() + 1) <= 5) {
            String content="";
            // Expects the cached millsBuy list to hold at least two entries: index 0 prices
            // millType 0 and any unknown type, and index 1 prices millType 1.
            ArrayList<DictEntity> dictEntities = MyApplication.dictCache.get("millsBuy");
            switch (item.getMillType()) {
                case 0:
                    content = " 类型： 标准矿工\n\n 价格： " + dictEntities.get(0).getDictValue()+"SZ\n\n 有效期： 25天";
                    dicId="millsBuy.1";
                    break;
                case 1:
                    content = " 类型： 迷你矿工\n\n 价格： " + dictEntities.get(1).getDictValue()+"SZ\n\n 有效期： 25天";
                    dicId="millsBuy.2";
                    break;
                default:
                    content = " 类型： 标准矿工\n\n 价格： " + dictEntities.get(0).getDictValue()+"SZ\n\n 有效期： 25天";
                    dicId="millsBuy.1";
                    break;
            }
            DialogUtils.newBuilder(activity)
                    .setTitle("矿工续期")
                    .setMessage(content)
                    .setGravity(3)
                    .setPositiveButton("立即续期", new DialogUtils.OnButtonClickListener() {
                        @Override
                        public void onClick2() {
                            // Without a transaction password, the user is offered the screen to
                            // set one instead of the password prompt.
                            if (!LoginHelper.getLoginUser().istransaction()) {
                                DialogUtils.newBuilder(activity)
                                        .setTitle("提示")
                                        .setMessage("未设置交易密码,无法支付!")
                                        .setPositiveButton("去设置", new DialogUtils.OnButtonClickListener() {
                                            @Override
                                            public void onClick2() {
                                                Intent toSetCnown = new Intent(activity, SetPayPassWordActivity.class);
                                                // The flag is re-read at click time; in this branch
                                                // istransaction() was false when the dialog opened.
                                                toSetCnown.putExtra("isxiugai", LoginHelper.getLoginUser().istransaction() ? 1 : 0);
                                                toSetCnown.putExtra("title","设置交易密码");
                                                startActivity(toSetCnown);
                                            }
                                        }).setNegativeButton("稍候再说").show();
                            } else {
                                final PasswordInputFragment passwordFragment = new PasswordInputFragment();
                                passwordFragment.show(activity.getSupportFragmentManager(), "pay");
                                passwordFragment.setListener(new PasswordInputFragment.OnPasswordInputListener() {
                                    @Override
                                    public void onPasswordInput(String password) {
                                        // The prompt is dismissed before the request is sent, so
                                        // the response does not depend on it.
                                        passwordFragment.dismiss();
                                        final HashMap<String, Object> params = new HashMap<>();
                                        params.put("millsNo", item.getMillsNo());
                                        // The password is sent only as its PayUtils.md5 digest.
                                        params.put("payPwd", PayUtils.md5(password));
                                        params.put("dicId", dicId);
                                        HttpUtil.post(activity, "/millsRenew/1.0/", params, new ResponseCallback<String>() {
                                            @Override
                                            public void onSuccess(String data) {
                                                ToastUtil.showShortToast("续期成功");
                                                // Rows are cleared at once so the old list
                                                // disappears before the refreshed first page
                                                // arrives.
                                                adapter.getData().clear();
                                                adapter.notifyDataSetChanged();
                                                pageNo = 1;
                                                loadMills(0);
                                            }

                                        });
                                    }
                                });
                            }
                        }
                    })
                    .setNegativeButton("取消")
                    .show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, matching the unregister call below.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConvertMinerEvent event) {
        pageNo = 1;
        loadMills(0);
    }

}
