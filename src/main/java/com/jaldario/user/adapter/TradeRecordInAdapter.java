/*
 * Shows the incoming transfer records, one row per withdrawal bean, in the shared
 * item_trade_record layout. convert casts each item to TradeRecordInResponse.WithdrawListBean, so
 * the list must hold only that type, and bindWithdraw writes address, amount, time and status.
 */
package com.jaldario.user.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldario.user.R;
import com.jaldario.user.bean.TradeRecordInResponse;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.UiUtil;

import java.util.List;

public class TradeRecordInAdapter extends BaseQuickAdapter {

    public TradeRecordInAdapter(@Nullable List data) {
        super(R.layout.item_trade_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindWithdraw(helper, ((TradeRecordInResponse.WithdrawListBean) item));
    }


    /** 绑定Item-Withdraw的数据 */
    protected void bindWithdraw(BaseViewHolder holder, TradeRecordInResponse.WithdrawListBean bean) {
        TextView tradeAddress = holder.getView(R.id.tv_item_trade_record_address);
        TextView tradeSum = holder.getView(R.id.tv_item_trade_record_sum);
        TextView tradeTime = holder.getView(R.id.tv_item_trade_record_time);
        TextView tradeStatus = holder.getView(R.id.tv_item_trade_record_status);

        tradeAddress.setText(bean.getWithdrawUrl());
        // Incoming amounts get a plus sign and red text; TradeRecordOutAdapter uses a minus sign
        // and green in the same layout.
        tradeSum.setText("+" + StringFormatUtil.shrinkDecimalPart(bean.getWithdrawNum()));
        tradeSum.setTextColor(UiUtil.getColor2(R.color.red));
        tradeTime.setText(bean.getApplyTime());
        // Status 0 reads as under review, 1 as succeeded, 2 as failed; any other value sets no
        // text, so a reused row keeps its previous status text.
        switch (bean.getStatus()) {
            case 0:
                tradeStatus.setText("转入审核中");
                break;
            case 1:
                tradeStatus.setText("转入成功");
                break;
            case 2:
                tradeStatus.setText("转入失败");
                break;
        }
    }
}
