/*
 * Binds each available-amount detail entry into a row that shows its remark, its date and its
 * amount. The amount's sign and colour come from the charge status. BaseQuickAdapter calls convert
 * for each row, and convert delegates to convertBean.
 */
package com.jaldario.user.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldario.user.R;
import com.jaldario.user.bean.AvailableDetailsResponse;
import com.jaldario.user.utils.StringFormatUtil;

import java.util.List;

public class AvailableDetailsAdapter extends BaseQuickAdapter<AvailableDetailsResponse.ResultBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, AvailableDetailsResponse.ResultBean item) {
        convertBean(helper, item);
    }

    public AvailableDetailsAdapter(@Nullable List<AvailableDetailsResponse.ResultBean> data) {
        super(R.layout.item_available_details, data);
    }

    protected void convertBean(BaseViewHolder helper, AvailableDetailsResponse.ResultBean item) {
        TextView name = helper.getView(R.id.tv_item_available_details_explain);
        TextView day = helper.getView(R.id.tv_item_available_details_time);
        TextView count = helper.getView(R.id.tv_item_available_details_count);
        name.setText(item.amountRemark);
        day.setText(item.amountDate);
        // The amount is shortened by StringFormatUtil.shrinkDecimalPart before any sign is
        // prefixed.
        String amount = StringFormatUtil.shrinkDecimalPart(item.amount);
        // A status starting with "2" shows the amount in green with a minus sign, for example
        // "-5". One starting with "1" shows it in red with a plus sign. An empty, null or other
        // status shows the bare amount and sets no colour, so the row keeps whatever colour it
        // had.
        if (!TextUtils.isEmpty(item.chargeStatus) && item.chargeStatus.startsWith("2")) {
            count.setTextColor(Color.parseColor("#2FC070"));
            count.setText("-" + amount);
        } else if (!TextUtils.isEmpty(item.chargeStatus) && item.chargeStatus.startsWith("1")) {
            count.setTextColor(Color.RED);
            count.setText("+" + amount);
        } else {
            count.setText(amount);
        }
    }
}
