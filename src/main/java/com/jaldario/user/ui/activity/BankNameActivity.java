/*
 * Lets the user pick a bank name from a server list and returns it to the caller. onCreate
 * requests the list once, handleResponse parses it into bankNames and a new adapter, and a tap
 * returns that entry's name, id and image with result code 1.
 */
package com.jaldario.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.R;
import com.jaldario.user.adapter.BankNameAdapter;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.BankNameEntity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class BankNameActivity extends BaseActivity {

    @Bind(R.id.bank_name_lv)
    ListView bankNameLv;
    @Bind(R.id.title_tv)
    TextView titleTv;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    BankNameAdapter adapter;
    private ArrayList<BankNameEntity> bankNames;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_name);
        ButterKnife.bind(this);

        titleTv.setText("选择银行名称");
        toolbar.setNavigationIcon(R.drawable.back);

        // The list is requested only here, so it is fetched once per activity instance rather than
        // on every resume.
        ApiClient.request(this, "/atsBankInfoList/1.0/", 1, new HashMap<String, String>());

        bankNameLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list has no header or footer, so the tap position indexes bankNames
                // directly.
                BankNameEntity entity = bankNames.get(i);
                Intent intent = getIntent();
                intent.putExtra("bankname", entity.getBankName());
                intent.putExtra("id",entity.getBankId());
                intent.putExtra("img",entity.getBankMinPic());
                setResult(1, intent);
                finish();
            }
        });
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        // The path is not checked: any successful response is parsed as the bank list, which is
        // the only request this screen makes.
        if (result.status == 0) {
            bankNames = new Gson().fromJson(result.data, new TypeToken<ArrayList<BankNameEntity>>() {
            }.getType());
            // An adapter is built only for a non-empty list; for null or empty data the ListView
            // keeps whatever adapter it had, which on first load is none.
            if (bankNames != null && bankNames.size() > 0) {
                adapter = new BankNameAdapter(this, bankNames,-1);
                bankNameLv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else UiUtil.showToast(this, result.msg);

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
