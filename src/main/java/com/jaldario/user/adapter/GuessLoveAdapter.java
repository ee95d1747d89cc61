/*
 * Binds a list of GuessLoveEntity items to RecyclerView rows inflated from
 * home_guess_you_love_goods_item. onCreateViewHolder delegates to createGuessLoveViewHolder, and
 * onBindViewHolder delegates to setupViewHolder. setupViewHolder attaches the optional click
 * listener and then calls fillViewHolder, which sizes the image, starts its load and fills the
 * text, rating and fee fields. The adapter keeps the list reference it was given, and getItemCount
 * reads that same list.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jaldario.user.R;
import com.jaldario.user.bean.GuessLoveEntity;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewDateUtil;
import com.jaldario.user.utils.ViewFinder;
import com.jaldario.user.view.listener.ItemClickListener;

import java.util.ArrayList;

public class GuessLoveAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<GuessLoveEntity> items;

    /**
     * Both spacings are computed once in the constructor from 10 dp through
     * ScreenUtils.dpToPxWithContext.
     */
    public int horizontalSpacing;
    public int verticalSpacing;
    private ItemClickListener itemClickListener;

    /**
     * The listener is read in setupViewHolder, so it reaches only rows bound after this call.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public GuessLoveAdapter(Context context, ArrayList<GuessLoveEntity> items) {
        this.context = context;
        this.items = items;

        horizontalSpacing = ScreenUtils.dpToPxWithContext(this.context, 10.0f);
        verticalSpacing = ScreenUtils.dpToPxWithContext(this.context, 10.0f);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGuessLoveViewHolder(parent, viewType);
    }

    public GuessLoveViewHolder createGuessLoveViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout's root params resolve against
        // the RecyclerView, while the RecyclerView adds the view itself.
        return new GuessLoveViewHolder(LayoutInflater.from(context).inflate(R.layout.home_guess_you_love_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates GuessLoveViewHolder
        // instances.
        setupViewHolder((GuessLoveViewHolder) holder, position);
    }

    public void setupViewHolder(final GuessLoveViewHolder holder, int position) {
        // When no listener is set, nothing is attached and any listener already on a recycled
        // holder is not cleared.
        if (itemClickListener != null) {
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens instead of using the bound
                    // position, so it stays correct after items shift without a rebind.
                    int position = holder.getLayoutPosition();
                    itemClickListener.onItemClick(view, position);
                }
            });
        }

        fillViewHolder(holder, position);
    }

    public void fillViewHolder(GuessLoveViewHolder holder, int position) {
        final GuessLoveEntity entity = items.get(position);

        // A placeholder is set first so a recycled row does not show the previous item's picture
        // while the new one loads.
        holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_launcher));
        // The image width is 120/640 of the screen width, and the height is 100/120 of that width,
        // using integer math; for example, 1080 px gives a width of 202 and a height of 168.
        int itemWidth = ScreenUtils.getScreenWidth(context) * 120 / 640;
        int itemHeight = itemWidth * 100 / 120;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        holder.image.setLayoutParams(params);
        // Concatenating with an empty string turns a null pic into the text "null" before it is
        // handed to UiUtil.loadImage.
        UiUtil.loadImage(context, entity.getPic() + "", holder.image);

        holder.name.setText(entity.getTrueName());
        holder.ratingBar.setRating(entity.getGrade_star());
        holder.commentCount.setText(entity.getComments() + "人评价");

        // A null or empty minimum amount hides its whole layout, and any other value is shown with
        // a currency prefix.
        if (TextUtils.isEmpty(entity.getShipp_amount_min())) {
            holder.startLayout.setVisibility(View.GONE);
        } else {
            holder.startLayout.setVisibility(View.VISIBLE);
            holder.minPrice.setText("¥" + entity.getShipp_amount_min());
        }

        if (TextUtils.isEmpty(entity.getShipp_cost())) {
            holder.deliveryLayout.setVisibility(View.GONE);
        } else {
            holder.deliveryLayout.setVisibility(View.VISIBLE);
            holder.deliveryPrice.setText("¥" + entity.getShipp_cost());
        }

        holder.address.setText(entity.getAddress());

        String distance = "";
        // The distance string is parsed as a double and truncated to whole metres, so a
        // non-numeric value throws NumberFormatException; a null or empty value leaves the text
        // blank.
        if (!TextUtils.isEmpty(entity.getDistance())) {
            int disti = (int) Double.parseDouble(entity.getDistance());
            // Below 1000 the value is shown in metres, and otherwise it is divided by 1000 as an
            // int; for example, 999.9 gives "999m" and 1850 gives "1km".
            if (disti < 1000) {
                distance = disti + "m";
            } else {
                distance = disti / 1000 + "km";
            }
        }
        holder.distance.setText(distance);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so the list must not be null.
        return items.size();
    }

    /**
     * Looks up every child view once, when the holder is created, so binding only sets values.
     */
    class GuessLoveViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView image;
        TextView name;
        RatingBar ratingBar;
        TextView commentCount;
        TextView address;
        TextView distance;
        LinearLayout startLayout;
        LinearLayout deliveryLayout;
        TextView minPrice;
        TextView deliveryPrice;

        GuessLoveViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) ViewFinder.findViewCached(itemView, R.id.hot_sale_goods_item_layout);
            image = (ImageView) ViewDateUtil.findView(itemView, R.id.hot_sale_goods_item_img);
            name = (TextView) ViewFinder.findViewCached(itemView, R.id.hot_sale_goods_item_name);
            ratingBar = (RatingBar) ViewFinder.findViewCached(itemView, R.id.ratingBar);
            commentCount = (TextView) ViewFinder.findViewCached(itemView, R.id.item_pingjia);
            address = (TextView) ViewFinder.findViewCached(itemView, R.id.item_address);
            distance = (TextView) ViewFinder.findViewCached(itemView, R.id.item_distance);
            startLayout = (LinearLayout) ViewFinder.findViewCached(itemView, R.id.qisong_layout);
            deliveryLayout = (LinearLayout) ViewFinder.findViewCached(itemView, R.id.peisong_layout);
            minPrice = (TextView) ViewFinder.findViewCached(itemView, R.id.item_all_price);
            deliveryPrice = (TextView) ViewFinder.findViewCached(itemView, R.id.item_peisong_price);
        }
    }
}
