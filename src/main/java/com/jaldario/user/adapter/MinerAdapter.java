/*
 * Binds each VirtualMillsEntity to an item_miner_list card. It sizes the card's image and bottom
 * frames from the screen width, picks the image and name by mill type, and shows the formatted
 * output. It also shows a renewal warning or a date range, and a mining status derived from the
 * effective date. convert simply delegates to bindView.
 */
package com.jaldario.user.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldario.user.R;
import com.jaldario.user.bean.VirtualMillsEntity;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.UiUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MinerAdapter extends BaseQuickAdapter<VirtualMillsEntity, BaseViewHolder> {


    public MinerAdapter(@Nullable List<VirtualMillsEntity> data) {
        super(R.layout.item_miner_list, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, VirtualMillsEntity item) {
        bindView(helper, item);
    }

    protected void bindView(BaseViewHolder baseViewHolder, VirtualMillsEntity virtualMillsEntity) {

        // fl_item_miner_list_image holds the view with id fl_item_mining_licence_bottom, and
        // imageView holds fl_item_miner_list_image. The heights below follow the ids, not the
        // variable names.
        FrameLayout fl_item_miner_list_image = (FrameLayout) baseViewHolder.getView(R.id.fl_item_mining_licence_bottom);
        FrameLayout imageView = (FrameLayout) baseViewHolder.getView(R.id.fl_item_miner_list_image);
        TextView millNameTv = (TextView) baseViewHolder.getView(R.id.tv_item_miner_list_type);
        TextView outputTv = (TextView) baseViewHolder.getView(R.id.tv_item_miner_list_output);
        TextView validityTv = (TextView) baseViewHolder.getView(R.id.tv_item_miner_list_validity);
        TextView statusTV = (TextView) baseViewHolder.getView(R.id.tv_item_miner_list_status);

        // The card width is the screen width minus 30dp, and the image keeps a 690:190 ratio to
        // it. For example, on a 1080px screen where 30dp is 90px, (1080-90)*190/690 = 272px.
        int height = (UiUtil.getScreenWidth() - ScreenUtils.dpToPx(30.0F)) * 190 / 690;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);

        // The bottom strip uses 65/690 of the same width, which gives 93px in that example.
        height = (UiUtil.getScreenWidth() - ScreenUtils.dpToPx(30.0F)) * 65 / 690;
        layoutParams = fl_item_miner_list_image.getLayoutParams();
        layoutParams.height = height;
        fl_item_miner_list_image.setLayoutParams(layoutParams);

        // Unknown mill types get the standard image and an empty name.
        switch (virtualMillsEntity.getMillType()) {
            case 0:
                imageView.setBackgroundResource(R.mipmap.biaozhun);
                millNameTv.setText("标准矿工");
                break;
            case 1:
                imageView.setBackgroundResource(R.mipmap.mini);
                millNameTv.setText("迷你矿工");
                break;
            default:
                imageView.setBackgroundResource(R.mipmap.biaozhun);
                millNameTv.setText("");
                break;
        }
        outputTv.setText(StringFormatUtil.shrinkDecimalPart(virtualMillsEntity.getOutput()));


        // t is the renew value plus one. Above 5 the card shows the mining date range. Otherwise
        // it shows t days left in red with a renew prompt. For example, renew 4 gives t = 5 and
        // the warning, while renew 5 gives t = 6 and the range.
        int t = virtualMillsEntity.getRenew() + 1;
        if (t > 5) {
            validityTv.setText(String.format("开采期：%s至%s", virtualMillsEntity.getEffectiveDate(), virtualMillsEntity.getExpirationDate()));
        } else {
            validityTv.setText(Html.fromHtml("还剩<font color=\"#ff0000\">" + t + "</font>天过期，点击卡片<font color=\"#ff0000\">立即续期</font>"));
        }


        String effectiveDate = virtualMillsEntity.getEffectiveDate();
        // A date-only parse yields midnight, so a card effective today already counts as mining.
        // If the date does not parse, the status text is cleared.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date = dateFormat.parse(effectiveDate);
            // A date at or before now shows the mining status in the accent colour. A later date
            // shows the tomorrow status in green.
            if (date.compareTo(new Date()) <= 0) {
                statusTV.setText("开采中");
                statusTV.setTextColor(UiUtil.getColor2(R.color.colorAccent));
            } else {
                statusTV.setText("明日开采");
                statusTV.setTextColor(UiUtil.getColor2(R.color.green));
            }
        } catch (ParseException e) {
            e.printStackTrace();
            statusTV.setText("");
        }


    }
}
