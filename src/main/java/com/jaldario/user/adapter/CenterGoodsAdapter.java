/*
 * Binds goods cards for a RecyclerView from the item list held by BaseListAdapter.
 * onCreateViewHolder and onBindViewHolder forward to createItemViewHolder and bindItemViewHolder,
 * which choose one of two layouts by showSearchLayout and fill the card in bindGoodsItem. A card
 * shows a square image sized from the screen width, the name, the price, an amount derived from
 * the price and a dictionary scale, a points line, tag overrides, and comment and rating text. The
 * layout is fixed when a holder is created, so showSearchLayout should be set before the list
 * creates its holders.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.bean.ToCCenterGoodsEntity;
import com.jaldario.user.image.ImageUtils;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.view.recycler.BaseViewHolder2;
import com.jaldario.user.view.recycler.ItemClickListener;

import java.util.ArrayList;

public class CenterGoodsAdapter extends BaseListAdapter<ToCCenterGoodsEntity> {

    private LayoutInflater inflater;
    private boolean showSearchLayout = true;
    private String keyword = "";
    private Context context2;
    public int horizontalSpacing;
    public int verticalSpacing;
    private ItemClickListener clickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public CenterGoodsAdapter(Context context, ArrayList<ToCCenterGoodsEntity> items) {
        context2 = context;
        // Both spacings are 10dp converted to pixels once, at construction.
        horizontalSpacing = ScreenUtils.dpToPxWithContext(context2, 10);
        verticalSpacing = ScreenUtils.dpToPxWithContext(context2, 10);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    public void setShowSearchLayout(boolean showSearchLayout) {
        this.showSearchLayout = showSearchLayout;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The search layout is inflated when showSearchLayout is true, and the second card layout
        // otherwise.
        if (showSearchLayout) {
            view = inflater.inflate(R.layout.adapter_search_goods_item, parent, false);
        } else {
            view = inflater.inflate(R.layout.adapter_center_jingxuan_goods_item_2, parent, false);
        }

        return new BaseViewHolder2(view);
    }

    @Override
    public void bindItemViewHolder(final BaseViewHolder2 holder, final int position) {
        super.bindItemViewHolder(holder, position);
        bindGoodsItem(holder, position);
    }

    /**
     * Holders are recycled, so the points row, the hidden label, the gift background and the
     * placeholder image are reset before this item's data is applied.
     */
    public void bindGoodsItem(final BaseViewHolder2 holder, final int position) {

        final ToCCenterGoodsEntity jingxuanGoods = (ToCCenterGoodsEntity) items.get(position);

        final LinearLayout jifen = (LinearLayout) holder.getView(R.id.jifen);
        TextView biaoqianTv = (TextView) holder.getView(R.id.center_jingxuan_biaoqian);
        TextView zengsong = (TextView) holder.getView(R.id.center_jingxuan_item_zengsong);

        jifen.setVisibility(View.VISIBLE);
        biaoqianTv.setVisibility(View.GONE);
        zengsong.setBackgroundResource(0);

        ImageView img = (ImageView) holder.getView(R.id.center_search_goods_item_img);
        img.setImageDrawable(context2.getResources().getDrawable(R.drawable.ic_launcher));
        // The image is made square: half the screen width in the search layout and a third
        // otherwise, so a 1080-pixel-wide screen gives 540 or 360 pixels per side.
        int sWithd;
        if (showSearchLayout) {

            sWithd = ScreenUtils.getScreenWidth(context2)/2;;

        }else {
            sWithd = ScreenUtils.getScreenWidth(context2) / 3;
        }
        img.setLayoutParams(new LinearLayout.LayoutParams(sWithd, sWithd));
        ImageUtils.loadImage(img, jingxuanGoods.getImgUrl());

        TextView goodsName = (TextView) holder.getView(R.id.center_jingxuan_item_name);
        // The name is written only when it is non-empty; otherwise the view keeps its current
        // text, and the price below follows the same rule.
        if (!TextUtils.isEmpty(jingxuanGoods.getGoodsName())) {
            goodsName.setText(jingxuanGoods.getGoodsName());
        }

        TextView presentMon = (TextView) holder.getView(R.id.center_jingxuan_present_price);//价格

        if (!TextUtils.isEmpty(jingxuanGoods.getAppPrice())) {
            presentMon.setText(StringFormatUtil.formatMoney(jingxuanGoods.getAppPrice()));
        }


        TextView jifenFenxiao = (TextView) holder.getView(R.id.center_jingxuan_jifen);
        // The scale defaults to "0.2"; when the dictionary cache holds a payScale list, the value
        // of its entry at index 1 is used instead. multiplyToMoney multiplies the scale by the app
        // price, so a price of "100" with the default scale yields 20 in money form.
        String shouyiValue = "0.2";
        if (MyApplication.dictCache != null) {
            if (MyApplication.dictCache.containsKey("payScale")) {
                shouyiValue = MyApplication.dictCache.get("payScale").get(1).getDictValue();
            }
        }
        jifenFenxiao.setText(StringFormatUtil.multiplyToMoney(shouyiValue, jingxuanGoods.getAppPrice()));

        // The points text comes from getScore, and with no score the text is cleared, though a
        // type "3" tag below may overwrite it.
        if (!TextUtils.isEmpty(jingxuanGoods.getScore())) {
            zengsong.setText("赠 " + StringFormatUtil.formatMoney(jingxuanGoods.getScore()) + " 积分");
        } else {
            zengsong.setText("");
        }
        // Tags are read in list order, so when several match, the last of each type wins. Type "2"
        // shows its value in the label and hides the jifen row; type "3" puts its value in
        // zengsong with a highlight background and also hides jifen. Any other type is ignored.
        try {
            for (ToCCenterGoodsEntity.TagBean tags : jingxuanGoods.getTagList()) {
                if (!TextUtils.isEmpty(tags.getType())) {
                    if (tags.getType().equals("2")) {
                        biaoqianTv.setText(tags.getTagValue());
                        jifen.setVisibility(View.GONE);
                        biaoqianTv.setVisibility(View.VISIBLE);
                    } else if (tags.getType().equals("3")) {
                        zengsong.setText(tags.getTagValue());
                        zengsong.setBackgroundColor(context2.getResources().getColor(R.color.toc_goods_new_user));
                        jifen.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // On any failure while reading tags, such as a null tag list, jifen is shown and the
            // label hidden again, but text or background already applied from earlier tags stays.
            Log.e("jingxuan_biaoqian", e.getMessage());
            jifen.setVisibility(View.VISIBLE);
            biaoqianTv.setVisibility(View.GONE);
        }

        // These views are made visible here only when their value is non-empty, and hidden otherwise.
        LinearLayout goodsComment = (LinearLayout) holder.getView(R.id.pingjia_layout);
        if (!TextUtils.isEmpty(jingxuanGoods.getCommentNumber())) {
            goodsComment.setVisibility(View.VISIBLE);
        } else {
            goodsComment.setVisibility(View.GONE);
        }

        // The comment count drives both pingjia_layout and this text, so the two are shown or
        // hidden together.
        TextView pinglun = (TextView) holder.getView(R.id.center_pinglun);
        if (!TextUtils.isEmpty(jingxuanGoods.getCommentNumber())) {
            pinglun.setText(jingxuanGoods.getCommentNumber() + "条评论");
            pinglun.setVisibility(View.VISIBLE);
        } else {
            pinglun.setVisibility(View.GONE);
        }

        TextView haopingdu = (TextView) holder.getView(R.id.center_haopingdu);
        // The rate is shown with a percent sign, so "95" becomes "95% 好评".
        if (!TextUtils.isEmpty(jingxuanGoods.getPositiveRate())) {
            haopingdu.setText(jingxuanGoods.getPositiveRate() + "%" + " 好评");
            haopingdu.setVisibility(View.VISIBLE);
        } else {
            haopingdu.setVisibility(View.GONE);
        }

    }

}
