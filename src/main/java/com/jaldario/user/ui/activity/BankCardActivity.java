/*
 * Shows the user's saved bank cards and lets the user delete one or pick one. onResume requests
 * the card list, and handleResponse fills BankCardAdapter with it, switching the edit action and
 * the add-card footer on or off by whether the list is empty. Deleting goes through sendSmsCode,
 * which requests an SMS code and opens a password popup. deleteListener sends the entered code
 * with the removal request, and the response removes the row at the stored deletePosition. When
 * started with an "isactivity" extra, tapping a card returns its details to the caller.
 */
package com.jaldario.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.MyApplication;
import com.jaldario.user.PopupHelper;
import com.jaldario.user.R;
import com.jaldario.user.adapter.BankCardAdapter;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.BankEntity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.FullWidthPopupWindow;
import com.jaldario.user.utils.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class BankCardActivity extends BaseActivity {

    @Bind(R.id.activity_bank_card_lv)
    ListView activityBankCardLv;
    @Bind(R.id.title_tv)
    TextView titleTv;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private View footerView;
    BankCardAdapter adapter;
    private MenuItem editMenuItem;
    private boolean editMode = false;
    private FullWidthPopupWindow loadingDialog2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        ButterKnife.bind(this);
        titleTv.setText("我的银行卡");
        toolbar.setNavigationIcon(R.drawable.back);

        // The footer is added before setAdapter and sits after the last card, so its list position
        // equals adapter.getCount().
        footerView = getLayoutInflater().inflate(R.layout.bank_card_add_view, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the footer starts CheckMobileCodeActivity only while the adapter is
                // empty; with any card listed, the tap does nothing.
                if (adapter.getCount() == 0) {
                    startActivity(new Intent(BankCardActivity.this, CheckMobileCodeActivity.class));
                }
            }
        });
        activityBankCardLv.addFooterView(footerView);

        adapter = new BankCardAdapter(this, new ArrayList<BankEntity>());
        activityBankCardLv.setAdapter(adapter);

        activityBankCardLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions at or past getCount() belong to the footer; with two cards, position 2
                // is the footer and is ignored.
                if (i < adapter.getCount()) {
                    Intent in = getIntent();
                    // Acts as a picker only when the caller set "isactivity": the launching intent
                    // is filled with the card's name, code, id and image and returned with result
                    // code 0.
                    if (in.hasExtra("isactivity")) {

                        BankEntity item = (BankEntity) adapterView.getItemAtPosition(i);
                        in.putExtra("name", item.getBank_name());
                        in.putExtra("cardcode", item.getBank_code());
                        in.putExtra("cardid", item.getBank_id());
                        in.putExtra("img", item.getMinsrc());
                        setResult(0, in);
                        finish();

                    }
                }
            }
        });
    }


    /**
     * Takes an adapter position, requests an SMS code for the logged-in user's mobile, and opens
     * the password popup for that card without waiting for the SMS response.
     */
    public void sendSmsCode(int position) {

        BankEntity entity = (BankEntity) adapter.getItem(position);
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", MyApplication.getInstance().getLoginUser().getMobile());
        ApiClient.request(BankCardActivity.this, "/smsSend/1.0/", 1, map);
        showDeleteConfirm(entity.getCardAccount(), position);

    }

    /**
     * These hold the pending deletion between showDeleteConfirm and the removal response; a second
     * call before the response overwrites them.
     */
    private String cardAccount;
    private int deletePosition;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_edit) {
            // Entering edit mode hides the footer; leaving it shows the footer again only if no
            // card remains. Either way the adapter gets the new mode and redraws.
            if (!editMode) {
                editMode = true;
                item.setTitle("完成");
                editMenuItem = item;
                footerView.setVisibility(View.GONE);
            } else {
                editMode = false;
                item.setTitle("编辑");
                editMenuItem = null;
                if (adapter.getCount() == 0) {
                    footerView.setVisibility(View.VISIBLE);
                }
            }
            adapter.setEditMode(editMode);
            sendLocationBroadcast();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the edit action and shows the footer when the list is empty, and always notifies the
     * adapter so rows redraw.
     */
    private void sendLocationBroadcast() {
        if (adapter.getCount() == 0) {
            findViewById(R.id.action_edit).setVisibility(View.GONE);
            footerView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The popup is kept so that handleResponse can dismiss it once removal succeeds; on failure it
     * stays open.
     */
    PopupHelper.PasswordCallback deleteListener = new PopupHelper.PasswordCallback() {
        @Override
        public void onPasswordEntered(String password, FullWidthPopupWindow dialog) {
            HashMap<String, String> map = new HashMap<>();
            map.put("mobile", MyApplication.getInstance().getLoginUser().getMobile());
            map.put("code", password);
            map.put("cardAccount", cardAccount);
            ApiClient.request(BankCardActivity.this, "/atsRemoveBankCard/1.0/", 1, map);
            loadingDialog2 = dialog;
        }
    };

    private void showDeleteConfirm(String cardAccount, int position) {
        this.cardAccount = cardAccount;
        this.deletePosition = position;
        PopupHelper.showPasswordPopup(this, deleteListener, getString(R.string.delete_bank_card_title_tx), false);
    }


    @Override
    protected void onResume() {
        // The list reloads each time the screen comes back to the foreground, so a card added
        // elsewhere appears here.
        ApiClient.request(this, "/atsMyBankCardList/1.0/", 1, new HashMap<String, String>());
        super.onResume();
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        // Responses are routed by request path, and every result still reaches
        // super.handleResponse at the end.
        if (result.url.equals("/atsMyBankCardList/1.0/")) {
            if (result.status == 0) {
                ArrayList<BankEntity> list = new Gson().fromJson(result.data, new TypeToken<ArrayList<BankEntity>>() {
                }.getType());
                // A null parse leaves the old rows in place. An empty list clears them and hides
                // the edit action, but leaves the footer's visibility unchanged.
                if (list != null) {
                    adapter.clear();
                    adapter.addEntities(list);
                    if (list.size() != 0) {
                        findViewById(R.id.action_edit).setVisibility(View.VISIBLE);
                        footerView.setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.action_edit).setVisibility(View.GONE);
                    }

                }
            } else {
                findViewById(R.id.action_edit).setVisibility(View.GONE);
                UiUtil.showToast(this, result.msg);
            }
            adapter.notifyDataSetChanged();
        } else if (result.url.equals("/smsSend/1.0/")) {
            if (result.status == 0) {
                UiUtil.showToast(this, "验证码已发送,请注意查收!");
            } else {
                UiUtil.showToast(this, result.msg);
            }
        } else if (result.url.equals("/atsRemoveBankCard/1.0/")) {
            if (result.status == 0) {
                UiUtil.showToast(this, "删除银行卡成功!");
                // Clicks the edit action's view to run the same edit toggle as a user tap, then
                // removes the row. For example, deleting the only card leaves a count of 0, so the
                // footer shows and the edit action hides.
                findViewById(R.id.action_edit).performClick();
                adapter.removeEntity(deletePosition);
                footerView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                sendLocationBroadcast();

                if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                    loadingDialog2.dismiss();
                }
            } else {
                UiUtil.showToast(this, result.msg);
            }
        }
        super.handleResponse(result);
    }
}
