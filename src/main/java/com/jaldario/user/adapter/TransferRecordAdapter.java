/*
 * Binds transaction records to rows through the BaseQuickAdapter library, which calls convert for
 * each item it shows. Each item is cast to TransferRecordResponse, so the data list must hold only
 * that type. bindRecord colours and signs the amount by direction, shows a confirm block for
 * pending outgoing records, writes the arrival status, and registers two buttons as child clicks
 * for the host to handle.
 */
package com.jaldario.user.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldario.user.R;
import com.jaldario.user.bean.TransferRecordResponse;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.UiUtil;

import java.util.List;

/**
 * @description 交易记录adapter
 */
public class TransferRecordAdapter extends BaseQuickAdapter {
    public TransferRecordAdapter(@Nullable List data) {
        super(R.layout.item_transfer_record, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        TransferRecordResponse record = (TransferRecordResponse) o;
        bindRecord(baseViewHolder, record);
    }

    /**
     * 交易明细显示
     */
    protected void bindRecord(BaseViewHolder baseViewHolder,
                              final TransferRecordResponse record) {
        TextView recordContent = (TextView) baseViewHolder.getView(R.id.tv_item_transfer_record_desc);
        TextView recordPrice = (TextView) baseViewHolder.getView(R.id.tv_item_transfer_record_count);

        TextView recordTime = (TextView) baseViewHolder.getView(R.id.tv_item_transfer_record_time);
        TextView recordStatus = (TextView) baseViewHolder.getView(R.id.tv_item_transfer_record_status);

        RelativeLayout confirm = (RelativeLayout) baseViewHolder
                .getView(R.id.fl_item_transfer_record_confirm_show);

        recordContent.setText(record.getRemark());
        recordTime.setText(record.getCreate_date());

        String priceStr = "";
        // Only the exact string out counts as outgoing; any other value, null included, is shown
        // as incoming, in red with a plus sign.
        if ("out".equals(record.getIn_out())) {
            recordPrice.setTextColor(UiUtil.getColor2(R.color.green));
            priceStr = "-" + StringFormatUtil.formatMoney(record.getSz_amount());
            // The confirm block appears only for outgoing records whose state is 0.
            if ("0".equals(record.getState())) {
                confirm.setVisibility(View.VISIBLE);
            } else {
                confirm.setVisibility(View.GONE);
            }
        } else {
            recordPrice.setTextColor(UiUtil.getColor2(R.color.red));
            priceStr = "+" + StringFormatUtil.formatMoney(record.getSz_amount());
            confirm.setVisibility(View.GONE);
        }
        // State 0 reads as arriving at midnight the next day; any other state, null included,
        // reads as already arrived.
        if ("0".equals(record.getState())) {
            recordStatus.setText("次日0点到账");
        } else {
            recordStatus.setText("已到账");
        }
        recordPrice.setText(priceStr);

        // Registered on every bind; taps on the confirm and customer-service buttons go to the
        // adapter's child click listener rather than to the row click.
        baseViewHolder.addOnClickListener(R.id.btn_item_transfer_record_confirm)
                .addOnClickListener(R.id.btn_item_transfer_record_customer_service);
    }

}
