/*
 * Binds goods entries into search-style grid cells. bindGoods first resets the cell to its default
 * look. It then fills the image, name, price, points value and gift-score text, and applies tag
 * overrides from the goods' tag list. Last, it shows or hides the comment and rating views. The
 * points value depends on a "payScale" entry in the shared MyApplication.dictCache and falls back
 * to 0.2 when that entry is absent.
 */
package com.jaldario.user.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.bean.ToCCenterGoodsEntity;
import com.jaldario.user.image.ImageUtils;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.StringFormatUtil;

import java.util.List;

public class NewUserAdapter extends BaseQuickAdapter<ToCCenterGoodsEntity, BaseViewHolder> {

    /**
     * The list is raw-typed, so its elements are used as ToCCenterGoodsEntity only when convert
     * receives them.
     */
    public NewUserAdapter(@Nullable List data) {
        super(R.layout.adapter_search_goods_item, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, ToCCenterGoodsEntity tocCenterGoodes) {
        bindGoods(baseViewHolder, tocCenterGoodes);
    }

    protected void bindGoods(BaseViewHolder viewHolder, ToCCenterGoodsEntity goods) {
        LinearLayout linearLayout = (LinearLayout) viewHolder.getView(R.id.jifen);
        TextView textView = (TextView) viewHolder.getView(R.id.center_jingxuan_biaoqian);
        TextView tvNewUserTag = (TextView) viewHolder.getView(R.id.center_jingxuan_item_zengsong);
        // Resets the default visibility and tag background before the tag loop, because recycled
        // rows carry the last row's state.
        linearLayout.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
        tvNewUserTag.setBackgroundResource(0);
        ImageView goodsImg = (ImageView) viewHolder.getView(R.id.center_search_goods_item_img);
        // The launcher icon serves as a placeholder until ImageUtils finishes loading the goods
        // URL.
        goodsImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_launcher));
        // The image is a square half the screen wide. For example, a 1080 px screen gives a 540 ×
        // 540 cell image.
        int px = ScreenUtils.getScreenWidth(mContext) / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, px);
        goodsImg.setLayoutParams(params);
        ImageUtils.loadImage(goodsImg, goods.getImgUrl());

        TextView goodsName = (TextView) viewHolder.getView(R.id.center_jingxuan_item_name);
        if (!TextUtils.isEmpty(goods.getGoodsName())) {
            goodsName.setText(goods.getGoodsName());
        } else {
            goodsName.setText("");
        }

        TextView goodsQuotePrice = (TextView) viewHolder.getView(R.id.center_jingxuan_present_price);
        if (!TextUtils.isEmpty(goods.getAppPrice())) {
            goodsQuotePrice.setText(StringFormatUtil.formatMoney(goods.getAppPrice()));
        } else {
            goodsQuotePrice.setText("");
        }

        TextView goodsJifen = (TextView) viewHolder.getView(R.id.center_jingxuan_jifen);
        String payScale = "0.2";
        if (MyApplication.dictCache != null && MyApplication.dictCache.containsKey("payScale")) {
            // The value is taken from the element at index 1 of the list cached under "payScale".
            payScale = MyApplication.dictCache.get("payScale").get(1).getDictValue();
        }
        // The points value is the price multiplied by payScale, for example the app price times
        // "0.2" when no dictionary entry exists.
        goodsJifen.setText(StringFormatUtil.multiplyToMoney(payScale, goods.getAppPrice()));

        if (!TextUtils.isEmpty(goods.getScore())) {
            tvNewUserTag.setText("赠 " + StringFormatUtil.formatMoney(goods.getScore()) + " 积分");
        } else {
            tvNewUserTag.setText("");
        }

        // Tags are applied in list order, so a later tag overrides an earlier one. Type "2" puts
        // its value into the label and hides the points layout. Type "3" replaces the gift text,
        // colours its background and also hides the points layout.
        try {
            for (int i = 0; i < goods.getTagList().size(); i++) {
                if (!TextUtils.isEmpty(goods.getTagList().get(i).getType())) {
                    if (goods.getTagList().get(i).getType().equals("2")) {
                        textView.setText(goods.getTagList().get(i).getTagValue());
                        linearLayout.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);

                    } else if (goods.getTagList().get(i).getType().equals("3")) {
                        tvNewUserTag.setText(goods.getTagList().get(i).getTagValue());
                        tvNewUserTag.setBackgroundColor(mContext.getResources().getColor(R.color.toc_goods_new_user));
                        linearLayout.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one from a null tag list, restores the default visibility
            // of the points layout and the label. Text already written inside the loop stays.
            Log.e("jingxuan_biaoqian", e.getMessage());
            linearLayout.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        }

        // These views are shown for non-empty values and hidden for empty ones.
        if (!TextUtils.isEmpty(goods.getCommentNumber())) {
            LinearLayout pingjiaLayout = (LinearLayout) viewHolder.getView(R.id.pingjia_layout);
            pingjiaLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.pingjia_layout).setVisibility(View.GONE);
        }

        // This is the same condition as the block above, so the comment count is shown exactly
        // when its layout is visible.
        if (!TextUtils.isEmpty(goods.getCommentNumber())) {
            TextView goodsPinglunNumber = (TextView) viewHolder.getView(R.id.center_pinglun);
            goodsPinglunNumber.setText(goods.getCommentNumber() + "条评论");
            goodsPinglunNumber.setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.center_pinglun).setVisibility(View.GONE);
        }

        // The positive rate is shown as a percentage followed by "好评", and the view is hidden when
        // the rate is empty.
        if (!TextUtils.isEmpty(goods.getPositiveRate())) {
            TextView goodsHaopingdu = (TextView) viewHolder.getView(R.id.center_haopingdu);
            goodsHaopingdu.setText(goods.getPositiveRate() + "% 好评");
            goodsHaopingdu.setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.center_haopingdu).setVisibility(View.GONE);
        }
    }
}
