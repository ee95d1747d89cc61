/*
 * Shows wallet balance rows in a BaseQuickAdapter list, using the item_my_wallet layout. For each
 * row, convert hands off to convertWallet. That method sets a section header by adapter position,
 * shows the title and the value formatted to two decimals, and picks an icon from the row's type
 * string.
 */
package com.jaldario.user.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldario.user.R;
import com.jaldario.user.bean.MyWalletResponse;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.view.ItemView;

import java.util.List;

public class MyWalletAdapter extends BaseQuickAdapter<MyWalletResponse, BaseViewHolder> {


    public MyWalletAdapter(@Nullable List<MyWalletResponse> data) {
        super(R.layout.item_my_wallet, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyWalletResponse myWalletResponse) {
        convertWallet(baseViewHolder, myWalletResponse);
    }

    protected void convertWallet(BaseViewHolder baseViewHolder, MyWalletResponse myWalletResponse) {

        TextView tvType = (TextView) baseViewHolder.getView(R.id.tv_item_my_wallet_type);
        // Section headers depend only on the adapter position: "平台积分" appears above row 0 and
        // "渠道合作" above row 5. The data must therefore arrive in a fixed order.
        if (baseViewHolder.getAdapterPosition() == 0) {
            tvType.setVisibility(View.VISIBLE);
            tvType.setText("平台积分");
        } else if (baseViewHolder.getAdapterPosition() == 5) {
            tvType.setText("渠道合作");
            tvType.setVisibility(View.VISIBLE);
        } else {
            tvType.setVisibility(View.GONE);
        }

        ItemView itemView = (ItemView) baseViewHolder.getView(R.id.item_view_item_my_wallet);

        itemView.setTitle(myWalletResponse.getTitle());
        // The value is shown with 2 decimal places through StringFormatUtil.
        itemView.setDesc(StringFormatUtil.formatDecimals(myWalletResponse.getValue(), 2));

        int pos;

        // The type string is first mapped to an index, and the index then selects the icon.
        switch (myWalletResponse.getType()) {

            case "availableAmount":
                pos = 0;
                break;

            case "frozenAmount":
                pos = 1;
                break;

            case "barterVoucher":
                pos = 2;
                break;

            case "integralAmount":
                pos = 3;
                break;

            case "hongfa":
                pos = 4;
                break;

            case "specialIntegration":
                pos = 5;
                break;

            // An unknown type maps to -1. No icon case matches it, so the ItemView keeps whatever
            // image it already had.
            default:
                pos = -1;
        }

        switch (pos) {

            case 0:
                itemView.setImage(R.mipmap.zhuanyongjifen);
                break;

            case 1:
                itemView.setImage(R.mipmap.dongjiejifen);
                break;

            case 2:
                itemView.setImage(R.mipmap.yiwuquan);
                break;

            case 3:
                itemView.setImage(R.mipmap.jifenedu);
                break;

            case 4:
                itemView.setImage(R.mipmap.hongfajifen);
                break;

            case 5:
                itemView.setImage(R.mipmap.keyongjifen);
                break;
        }

    }
}
