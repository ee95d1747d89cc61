/*
 * Shows the signed-in user's orders in a paged, pull-to-refresh list that is split into status
 * tabs, and opens follow-up screens for an order. Tab labels and each tab's server query value
 * come from the billStep dictionary cache. A tab click sets tabType, resets to page 1 and calls
 * loadData, which either asks the user to log in or sends an order query through ApiClient.
 * handleResponse receives every ApiClient result for this fragment and fills the adapter, the tab
 * badges and the refresh and load-more widgets. pageNum, tabType and hasMore are the state shared
 * between the request side and the response side.
 */
package com.jaldario.user.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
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
import com.jaldario.user.adapter.OrderDeliveryListAdapter;
import com.jaldario.user.base.BaseFragment;
import com.jaldario.user.bean.DictEntity;
import com.jaldario.user.bean.OrderDeliveryEntity;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.activity.ConfirmActivity;
import com.jaldario.user.ui.activity.H5TopIcActivity;
import com.jaldario.user.ui.activity.OrderDetailActivity;
import com.jaldario.user.ui.activity.OrderProductEvaluateActivity;
import com.jaldario.user.ui.activity.QrCodePayActivity;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.ui.order.CheckPayActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewDateUtil;
import com.jaldario.user.view.BadgeView;
import com.jaldario.user.view.loadmore.LoadMoreContainer;
import com.jaldario.user.view.loadmore.LoadMoreListViewContainer;
import com.jaldario.user.view.loadmore.LoadMoreHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list's load-more footer calls back through LoadMoreHandler, and the pull-down header calls
 * back through PtrHandler. Both callbacks end in loadData.
 */
public class OrderFragment extends BaseFragment implements LoadMoreHandler, PtrHandler {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.table)
    LinearLayout table;
    @Bind(R.id.order_listview)
    ListView orderListview;
    @Bind(R.id.enpty_img)
    ImageView enptyImg;
    @Bind(R.id.empty_tv)
    TextView emptyTv;
    @Bind(R.id.enpty_layout)
    LinearLayout enptyLayout;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout ptrFrameLayout;
    @Bind(R.id.horiz_scroll_view)
    HorizontalScrollView horizScrollView;

    private OrderDeliveryListAdapter adapter;

    /**
     * Page numbers start at 1. onLoadMore increments this; tab clicks, refreshes and becoming
     * visible reset it to 1. handleResponse treats 1 as a new list and clears the adapter first.
     */
    private int pageNum = 1;
    /**
     * tabType is the tab position plus one. It selects the adapter mode, the query condition sent,
     * and the branch taken in handleOrderAction.
     */
    private int tabType = 1;// 默认为待付款
    private final int pageSize = 20;
    /**
     * True only when the last page came back full, meaning it held pageSize rows. It is passed to
     * loadMoreFinish to decide whether the footer offers another page.
     */
    private boolean hasMore = false;

    /**
     * normalIcons and selectedIcons are indexed by tab position and hold six entries each, so
     * selectTab depends on the table having at most six tabs.
     */
    private int normalIcons[] = new int[]{R.drawable.fukuan, R.drawable.fahuo,
            R.drawable.shouhuo, R.drawable.xiaofei, R.drawable.wancheng,
            R.drawable.tuihuo};
    private int selectedIcons[] = new int[]{R.drawable.fukuan_,
            R.drawable.fahuo_, R.drawable.shouhuo_, R.drawable.xiaofei_,
            R.drawable.wancheng_, R.drawable.tuihuo_};
    private ArrayList<BadgeView> badgeViews = new ArrayList<>();
    /**
     * Holds one server query value per tab, in tab order, filled by initTabs. requestOrders reads
     * it at tabType - 1.
     */
    private ArrayList<String> queryConditions = new ArrayList<>();
    private String title;

    /**
     * The title is kept in a plain field rather than an arguments Bundle. initView copies it into
     * titleTv.
     */
    public static OrderFragment newInstance(String paramString) {
        OrderFragment fragment = new OrderFragment();
        fragment.title = paramString;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // bind must run before initView and initTabs, because both use the bound fields. Nothing
        // here requests orders; the first load comes from onHiddenChanged, a pull-down refresh or
        // a tab click.
        ButterKnife.bind(this, view);
        initView();
        initTabs();
        return view;
    }

    private void initView() {
        titleTv.setText(title);
        ptrFrameLayout.setEnabledNextPtrAtOnce(true);
        ptrFrameLayout.setPtrHandler(this);
        loadMoreListViewContainer.setLoadMoreHandler(this);

        adapter = new OrderDeliveryListAdapter(getActivity(),
                new ArrayList<OrderDeliveryEntity>());
        adapter.selectedPosition = 2;
        orderListview.setAdapter(adapter);

        orderListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row's entity is read back from the adapter by position. Its order number,
                // status, amount and type go to OrderDetailActivity as extras.
                OrderDeliveryEntity orderDeliveryEntity = (OrderDeliveryEntity) parent
                        .getItemAtPosition(position);
                Intent intent = new Intent(getActivity(),
                        OrderDetailActivity.class);
                intent.putExtra("orderno", orderDeliveryEntity.getOrderNo());
                intent.putExtra("paystatus",
                        orderDeliveryEntity.getOrderStatus());
                intent.putExtra("totalprice",
                        orderDeliveryEntity.getTransAmount());
                intent.putExtra("ordertype", orderDeliveryEntity.getTpType());
                getActivity().startActivity(intent);
            }
        });

    }

    private void initTabs() {
        try {
            ArrayList<String> orderStates = new ArrayList<>();
            // Each dictionary entry yields one tab label and its query value in the same loop
            // pass. This keeps label i and queryConditions i aligned.
            ArrayList<DictEntity> dictEntities = DictEntity.getSort(MyApplication.dictCache.get("billStep"));
            for (int j = 0; j < dictEntities.size(); j++) {
                orderStates.add(dictEntities.get(j).getDictName());
                queryConditions.add(dictEntities.get(j).getDictValue() + "");
            }

            String[] alTxt = new String[orderStates.size()];
            orderStates.toArray(alTxt);

            // 动态显示订单状态
            int cellHeight = ScreenUtils.dpToPxWithContext(getContext(), 60);
            int cellWidth = ScreenUtils.dpToPxWithContext(getContext(), 80);
            int size = alTxt.length;
            // If every tab fits at 80dp, the screen width is split evenly. Otherwise tabs stay
            // 80dp wide and the strip scrolls. Example at 3x density: 80dp is 240px. Four tabs
            // need 960px, which fits a 1080px screen, so each tab is 1080 / 4 = 270px. Six tabs
            // need 1440px, which does not fit, so each stays 240px.
            if (cellWidth * size <= ScreenUtils.getScreenWidth(getContext())) { // 全部显示
                cellHeight = ScreenUtils.dpToPxWithContext(getContext(), 60);
                cellWidth = ScreenUtils.getScreenWidth(getContext()) / size;
            } else { // 固定宽度，横向滚动
                cellHeight = ScreenUtils.dpToPxWithContext(getContext(), 60);
                cellWidth = ScreenUtils.dpToPxWithContext(getContext(), 80);
            }

            // One LayoutParams instance is shared by every tab, so all tabs get the same size.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(cellWidth, cellHeight);

            for (int i = 0; i < alTxt.length; i++) {
                View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_table, null);
                if (tabView != null) {
                    TextView textView = (TextView) ViewDateUtil.findView(tabView, R.id.text);
                    textView.setText(alTxt[i]);
                    // The tag stores the tab position, which TabClickListener reads back to decide
                    // which tab was chosen.
                    tabView.setTag(i);
                    tabView.setOnClickListener(new TabClickListener());
                    tabView.setLayoutParams(linearParams);
                    View layout = ViewDateUtil.findView(tabView, R.id.layout_bg);
                    BadgeView badgeView = new BadgeView(getActivity(), layout);
                    badgeView.setTextSize(8);
                    badgeView.setBadgePosition(2);
                    // badgeViews is in tab order. handleResponse maps badge j to the JSON key
                    // billStep.(j+1).
                    badgeViews.add(badgeView);
                    table.addView(tabView);
                }
            }
            // Only styles the first tab as selected; it does not load any orders.
            selectTab(0);
        } catch (Exception e) {
        }

    }

    @OnClick(R.id.instructions)
    public void onClick() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), H5TopIcActivity.class);
        intent.putExtra("title", "订单帮助");
        intent.putExtra("url", "https://center.shopapp.example/view/apphelp/management.html");
        startActivity(intent);
    }

    private class TabClickListener implements View.OnClickListener {
        public void onClick(View view) {
            // If the tag cannot be read as an Integer, index stays -1 and is used as is below.
            int index = -1;
            try {
                index = (Integer) view.getTag();
            } catch (Exception e) {
                Log.e("Transformation fail", e.getMessage());
            }
            selectTab(index);
            tabType = index + 1;
            // Tabs 0 and 1 nudge the strip toward its left end, and tabs 4 and 5 toward its right
            // end. Tabs 2 and 3 leave the scroll position unchanged.
            switch (index) {
                case 0:
                    horizScrollView.arrowScroll(View.FOCUS_LEFT);
                    break;
                case 1:
                    horizScrollView.arrowScroll(View.FOCUS_LEFT);
                    break;
                case 4:
                    horizScrollView.arrowScroll(View.FOCUS_RIGHT);
                    break;
                case 5:
                    horizScrollView.arrowScroll(View.FOCUS_RIGHT);
                    break;
            }
            // Starting again at page 1 makes the coming response replace the list instead of
            // appending to it.
            pageNum = 1;
            loadData();
        }
    }

    private void selectTab(int index) {
        if (index < 0 && table == null)
            return;
        // 改变选中底栏的颜色
        for (int n = 0; n < table.getChildCount(); n++) {
            View convertView = table.getChildAt(n);
            TextView textView = (TextView) ViewDateUtil.findView(convertView, R.id.text);
            ImageView imageView = (ImageView) ViewDateUtil.findView(convertView, R.id.img);
            View underlineView = ViewDateUtil.findView(convertView, R.id.underline);
            //绘制选中小线条
            if (n == index) {
                textView.setTextColor(getResources().getColor(R.color.colorAccent));
                imageView.setImageDrawable(getResources().getDrawable(selectedIcons[n]));
                underlineView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            } else {
                imageView.setImageDrawable(getResources().getDrawable(normalIcons[n]));
                textView.setTextColor(getResources().getColor(R.color.text_color_grade2));
                underlineView.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

    private void loadData() {
        // When logged out, only the login prompt is shown. No request is sent, and the list and
        // pageNum are left as they are.
        if (!LoginHelper.isLoggedIn()) {
            promptLogin();
        } else {
            // The adapter mode is set before the request, so rows added from the response render
            // for the current tab.
            adapter.setMode(tabType);
            requestOrders(tabType);
        }
    }

    private void requestOrders(int tab) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        // If the dictionary supplied no values, the tab number itself is sent. Example: tab 3
        // sends "3"; otherwise it sends queryConditions.get(2).
        if (queryConditions.size() == 0) {
            params.put("queryCondition", tab + "");
        } else {
            params.put("queryCondition", queryConditions.get(tab - 1) + "");
        }

        // The result returns through handleResponse, where the same path string identifies it.
        ApiClient.request(this, "/bsOrderQuery/2.0/", 1,
                params);
    }

    @Override
    public void handleResponse(ApiClient.Result response) {
        // Status 0 is the success path, and the request path decides which kind of result this is.
        if (response.status == 0) {
            if (response.url.equals("/bsOrderQuery/2.0/")) {
                // On page 1 the adapter is cleared before adding rows, so a refresh or tab switch
                // replaces the list.
                if (pageNum == 1) {
                    adapter.clearOrders();
                }
                try {
                    JSONObject json = new JSONObject(response.data);

                    // 初始化每个badgeView
                    for (int j = 0; j < badgeViews.size(); j++) {
                        int i = j + 1;
                        String str = json.optString("billStep." + i);
                        if (TextUtils.isEmpty(str)) {
                            badgeViews.get(j).hide();
                        } else if (str.equals("0")) {
                            badgeViews.get(j).hide();
                        } else {
                            badgeViews.get(j).show();
                            badgeViews.get(j).setText(str);
                        }
                    }

                    ArrayList<OrderDeliveryEntity> listDatas = null;
                    // If "orders" is null or missing, the list is left as it is and hasMore keeps
                    // its earlier value.
                    if (!json.isNull("orders")) {
                        listDatas = new Gson()
                                .fromJson(
                                        json.optString("orders"),
                                        new TypeToken<ArrayList<OrderDeliveryEntity>>() {
                                        }.getType());
                        // With pageSize 20, a page of 20 rows sets hasMore true and a page of 7
                        // sets it false.
                        hasMore = listDatas != null && listDatas.size() == pageSize;
                        if (listDatas != null && listDatas.size() > 0) {
                            adapter.addOrders(listDatas);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // These calls run even after a JSONException, so the refresh header and load-more
                // footer are always released on success.
                adapter.notifyDataSetChanged();
                ptrFrameLayout.refreshComplete();
                loadMoreListViewContainer.loadMoreFinish(true, hasMore);
            } else if (response.url.equals("/bsOrderCancel/1.0/")) {
                // The index comes back from the params that cancelOrder sent, and it names the row
                // to drop.
                int index = Integer.parseInt(response.params.get("index")
                        .toString());
                adapter.removeOrder(index);
                adapter.notifyDataSetChanged();
            } else if (response.url.equals("/bsOrderService/1.0/")) {
                // A service-request result reloads the current tab from page 1.
                pageNum = 1;
                loadData();
            }
        } else {
            UiUtil.showToast(getActivity(), response.msg);
            if (response.url.equals("/bsOrderQuery/2.0/")) {
                // A failed next page rolls pageNum back and re-enables load more, so a retry asks
                // for the same page. Example: page 3 fails, pageNum returns to 2, and the next
                // onLoadMore asks for 3 again.
                if (pageNum > 1) {
                    pageNum--;
                    hasMore = true;
                    loadMoreListViewContainer.loadMoreError(0, response.msg);
                }
                ptrFrameLayout.refreshComplete();
            }
        }

        // The empty view is attached only when the first page ends with no rows. From then on the
        // ListView shows enptyLayout whenever the adapter is empty.
        if (pageNum == 1 && adapter.getCount() == 0) {
            orderListview.setEmptyView(enptyLayout);
        }
    }

    public void cancelOrder(int type, int position) {
        if (position > adapter.getCount())
            return;
        OrderDeliveryEntity orderDeliveryEntity = (OrderDeliveryEntity) adapter
                .getItem(position);
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderDeliveryEntity.getOrderNo());
        params.put("dealType", type + "");
        // The row position travels with the request so the cancel result can remove that row.
        params.put("index", position + "");
        ApiClient.request(this, "/bsOrderCancel/1.0/", 1,
                params);
    }

    /**
     * Branches first on the current tab, then on fields of the order at position p. Tab 1 with
     * status "20" opens CheckPayActivity, and any other status calls cancelOrder(2, p). Tab 3
     * opens QrCodePayActivity when tpType is "1", otherwise ConfirmActivity. Tab 4 opens the
     * evaluation screen. All other tabs do nothing.
     */
    public void handleOrderAction(int p) {
        OrderDeliveryEntity orderDeliveryEntity = (OrderDeliveryEntity) adapter.getItem(p);
        switch (tabType) {  //类型(待付款,待发货,待收货)
            case 1://待付款
                if (orderDeliveryEntity.getOrderStatus().equals("20")) {//未付款支付操作
                    Intent checkPayActivit = new Intent(getActivity(), CheckPayActivity.class);
                    checkPayActivit.putExtra("orderno", orderDeliveryEntity.getOrderNo());
                    startActivity(checkPayActivit);
                } else {
                    cancelOrder(2, p);
                }
                break;
            case 3:
                if (orderDeliveryEntity.getTpType().equals("1")) {
                    Intent qrCodePayActivity = new Intent(getActivity(), QrCodePayActivity.class);
                    qrCodePayActivity.putExtra("orderno", orderDeliveryEntity.getOrderNo());
                    startActivity(qrCodePayActivity);

                } else {
                    Intent confrimActivity = new Intent(getActivity(), ConfirmActivity.class);
                    confrimActivity.putExtra("orderNo", orderDeliveryEntity.getOrderNo());
                    startActivity(confrimActivity);
                }
                break;
            case 4: //商品评价
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderProductEvaluateActivity.class);
                intent.putExtra("orderno", orderDeliveryEntity.getOrderNo());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // pageNum is reset here, so the list is reloaded from page 1.
        if (!hidden) {
            pageNum = 1;
            loadData();
        }
    }

    public void promptLogin() {
        if (!LoginHelper.isLoggedIn()) {
            PopupHelper.showConfirmDialog(getActivity(), "登录提示",
                    "此部分内容需要登录后才能浏览，快登录查看更多精彩内容吧！", "去登录", "稍候再说",
                    null, new PopupHelper.DialogCallback() {
                        @Override
                        public void onResult(int state, Object obj) {
                            if (state == 1) {
                                startActivity(new Intent(getActivity(),
                                        LoginActivity.class));
                            }
                        }
                    });
        }
    }

    @Override
    public void onLoadMore(final LoadMoreContainer container) {
        // pageNum is incremented before the request, and handleResponse rolls it back if the
        // request fails. hasMore stays false while the request is in flight.
        pageNum++;
        ApiClient.loadingEnabled = false;
        hasMore = false;
        loadData();
    }

    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        // Tests orderListview rather than the content argument, so a pull-down starts only when
        // the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, orderListview, header);

    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        // Page 1 makes handleResponse clear the list before adding rows. The response then calls
        // refreshComplete to close the header.
        pageNum = 1;
        ApiClient.loadingEnabled = false;
        loadData();
    }
}
