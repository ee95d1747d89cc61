/*
 * Shows the result of a completed points transfer from extras set by the confirm screen: amounts,
 * server time, masked target number and order number. Back only finishes, and the confirm screen
 * has already finished itself, so the user returns to the screen that opened it; close starts the
 * main screen first.
 */
package com.jaldario.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.user.R;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.ui.main.MainActivity;
import com.jaldario.user.utils.StringFormatUtil;

import java.util.Date;

public class IntegralTransferSuccessActivity extends BaseActivity {

    @Bind(R.id.ic_back)
    ImageView icBack;
    @Bind(R.id.close)
    TextView close;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.jifen_transfer_detail_count)
    TextView jifenTransferDetailCount;
    @Bind(R.id.jifen_transfer_time)
    TextView jifenTransferTime;
    @Bind(R.id.jifen_transfer_number)
    TextView jifenTransferNumber;
    @Bind(R.id.jifen_transfer_get)
    TextView jifenTransferGet;
    @Bind(R.id.jifen_transfer_order_no)
    TextView jifenTransferOrderNo;
    @Bind(R.id.top_layout)
    View topLayout;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen_transfer_success);
        ButterKnife.bind(this);
        jifenTransferDetailCount.setText(StringFormatUtil.formatMoney(getIntent().getStringExtra("outJiFen")));
        // "date" must be epoch milliseconds as a decimal string; Long.valueOf throws on an empty
        // or non-numeric value.
        jifenTransferTime.setText(AppConfig.dateTimeFormat.format(new Date(Long.valueOf(getIntent().getStringExtra("date")))));
        String userNumber = getIntent().getStringExtra("number");
        // Same masking as the confirm screen: the number needs at least 11 characters, and the
        // characters at indexes 3 to 6 are hidden.
        String hideMobile = userNumber.substring(0, 3) + "****" + userNumber.substring(7, 11);
        jifenTransferNumber.setText(hideMobile);
        jifenTransferGet.setText(StringFormatUtil.formatMoney(getIntent().getStringExtra("inJiFen")));
        jifenTransferOrderNo.setText(getIntent().getStringExtra("orderNo"));

    }

    @OnClick({R.id.close, R.id.ic_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.close:
                // Opens the main screen before finishing, rather than going back to the previous
                // screen.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }
}
