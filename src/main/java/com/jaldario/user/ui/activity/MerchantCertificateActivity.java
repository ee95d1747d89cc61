/*
 * Lists a merchant's certificate images. onCreate reads sellerId, attaches an empty adapter with
 * the empty layout as the list's empty view, and requests the image list. handleResponse appends
 * each returned entry as a url and refreshes the list, or toasts the server message on failure.
 * The empty layout shows until a response adds entries.
 */
package com.jaldario.user.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.user.R;
import com.jaldario.user.adapter.MerchantPicAdapter;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class MerchantCertificateActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.views_line)
    View viewsLine;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.activity_bank_card_lv)
    ListView activityBankCardLv;
    @Bind(R.id.enpty_img)
    ImageView enptyImg;
    @Bind(R.id.empty_tv)
    TextView emptyTv;
    @Bind(R.id.enpty_layout)
    LinearLayout enptyLayout;

    private String sellerId;

    private MerchantPicAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toc_merchant_pic);
        ButterKnife.bind(this);
        sellerId = getIntent().getStringExtra("sellerId");
        titleTv.setText("商家证件");
        toolbar.setNavigationIcon(R.drawable.back);
        // The adapter starts empty; items arrive only through addUrl in handleResponse.
        adapter = new MerchantPicAdapter(MerchantCertificateActivity.this, new ArrayList<>());
        activityBankCardLv.setAdapter(adapter);
        // Set before any data arrives, so the empty layout is visible while loading, after an
        // error, and when the server returns an empty array.
        activityBankCardLv.setEmptyView(enptyLayout);
        HashMap<String, String> data = new HashMap<>();
        data.put("sellerId", sellerId);
        String url = "/sellerAuthImages/1.0/";
        ApiClient.request(MerchantCertificateActivity.this, url, 1, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item finishes the screen, and the event is still passed to the base class.
        if (id == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        if (result.status == 0) {
            try {
                // If result.data does not parse as a JSON array, nothing is added and no message
                // is shown.
                JSONArray data = new JSONArray(result.data);
                for (int i = 0; i < data.length(); i++) {
                    // String.valueOf turns each element into a string, so entries that are not
                    // strings are added as their JSON text.
                    adapter.addUrl(String.valueOf(data.opt(i)));
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        } else {
            UiUtil.showToast(MerchantCertificateActivity.this, result.msg);
        }
        super.handleResponse(result);
    }
}
