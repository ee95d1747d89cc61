/*
 * Shows the trace records for one order. onCreate takes the order number, an optional express
 * number and an image URL from the intent, fills the header and requests the records once.
 * handleResponse parses the returned JSON array into GuiJiEntity rows, appends them to the
 * adapter, and shows the server message on any failed reply.
 */
package com.jaldario.user.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.R;
import com.jaldario.user.adapter.OrderGuiJiAdapter;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.GuiJiEntity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderGuiJiActivity extends BaseActivity {
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.views_line)
    View viewsLine;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.enpty_img)
    ImageView enptyImg;
    @Bind(R.id.empty_tv)
    TextView emptyTv;
    @Bind(R.id.enpty_layout)
    LinearLayout enptyLayout;
    @Bind(R.id.order_img)
    ImageView orderImg;
    @Bind(R.id.order_name)
    TextView orderName;
    private String orderNo = "";
    private String expressNumber = "";
    private OrderGuiJiAdapter adapter = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_guiji);
        ButterKnife.bind(this);

        orderNo = getIntent().getStringExtra("orderNo");
        expressNumber = getIntent().getStringExtra("expressNumber");
        // Appending "" always passes loadImage a String; if the "url" extra is missing, that
        // String is the text "null".
        UiUtil.loadImage(this, getIntent().getStringExtra("url") + "", orderImg);
        orderName.setText("订单号:" + orderNo);
        titleTv.setText("订单轨迹");

        // Until the records arrive, the empty adapter makes the ListView show enptyLayout.
        list.setEmptyView(enptyLayout);
        adapter = new OrderGuiJiAdapter(this, new ArrayList<GuiJiEntity>());

        list.setAdapter(adapter);

        toolbar.setNavigationIcon(R.drawable.back);
        HashMap param = new HashMap<>();
        param.put("orderNo", orderNo);
        // expressNumber is sent only when it is present and non-empty, while orderNo is always put
        // in, even when the extra is missing.
        if(!TextUtils.isEmpty(expressNumber)){
            param.put("expressNumber", expressNumber);
        }
        ApiClient.request(this, "/bsOrderTraceRecords/1.0/", 1, param);
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        // A failure toast is shown for any URL, while success is handled only for the trace
        // request. super.handleResponse runs last in both cases.
        if (result.status == 0) {
            if (result.url == "/bsOrderTraceRecords/1.0/") {
                Gson gson = new Gson();
                ArrayList<GuiJiEntity> orderList = gson.fromJson(result.data, new TypeToken<ArrayList<GuiJiEntity>>() {
                }.getType());
                adapter.addEntities(orderList);
                adapter.notifyDataSetChanged();
            }

        } else {
            UiUtil.showToast(this, result.msg);
        }
        super.handleResponse(result);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
