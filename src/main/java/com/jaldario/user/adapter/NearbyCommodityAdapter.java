/*
 * Renders nearby merchants in a ListView, one row per NearbyCommodityEntity, with the merchant's
 * image, name, distance, rating, comment count and fee fields. Each row shows its first goods item
 * inline. The remaining goods are inflated into a collapsible container that is emptied and
 * rebuilt on every getView. Whether that container is open is stored on the entity through
 * setShowmore and isShowmore. The toggle click flips that flag and calls notifyDataSetChanged, so
 * the next getView redraws the row in its new state. Tapping any goods row goes through
 * ProductClickListener, which reads the goods bean from the view's tag and opens
 * ProductDetailsActivity.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jaldario.user.R;
import com.jaldario.user.bean.NearbyCommodityEntity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.ui.activity.ProductDetailsActivity;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近商家
 */

public class NearbyCommodityAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty list created here is replaced by the constructor argument.
     */
    private ArrayList<NearbyCommodityEntity> commodities = new ArrayList<>();

    public NearbyCommodityAdapter(Context context, ArrayList<NearbyCommodityEntity> commodities) {
        this.context = context;
        this.commodities = commodities;
    }

    @Override
    public int getCount() {
        return commodities.size();
    }

    @Override
    public Object getItem(int position) {
        return commodities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled row views keep the state of the item they showed before, so every visibility,
        // text and child list below is set again on each call.
        View itemView = convertView;

        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_nearby_commodity, parent, false);
        }

        // 0.1875 equals 120/640; for example, 1080 px gives a width of 202 and a height of 168
        // after the 0.8333 factor and truncation.
        int itemWidth = (int) (ScreenUtils.getScreenWidth(context) * 0.1875);

        ImageView image = (ImageView) ViewFinder.findViewCached(itemView, R.id.nearby_commodity_img);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, (int) (itemWidth * 0.8333333f));
        image.setLayoutParams(params);

        TextView nameTv = (TextView) ViewFinder.findViewCached(itemView, R.id.nearby_commodity_name_tv);
        TextView distanceTv = (TextView) ViewFinder.findViewCached(itemView, R.id.nearby_commodity_distance_tv);
        TextView addressTv = (TextView) ViewFinder.findViewCached(itemView, R.id.nearby_commodity_address_tv);
        LinearLayout qisongLayout = (LinearLayout) ViewFinder.findViewCached(itemView, R.id.qisong_layout);
        LinearLayout peisongLayout = (LinearLayout) ViewFinder.findViewCached(itemView, R.id.peisong_layout);
        View smallLine = ViewFinder.findViewCached(itemView, R.id.small_line);
        TextView jiesongTv = (TextView) ViewFinder.findViewCached(itemView, R.id.item_all_price);
        TextView peisongTv = (TextView) ViewFinder.findViewCached(itemView, R.id.item_peisong_price);
        View productItemView = ViewFinder.findViewCached(itemView, R.id.product_item_view);
        RatingBar ratingBar = (RatingBar) ViewFinder.findViewCached(itemView, R.id.ratingBar);
        TextView pingjiaTv = (TextView) ViewFinder.findViewCached(itemView, R.id.item_pingjia);
        ViewFinder.findViewCached(itemView, R.id.product_item_line).setVisibility(View.VISIBLE);
        // The inline product view gets the image width and a fixed height of 20 px.
        productItemView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, 20));
        final NearbyCommodityEntity entity = commodities.get(position);

        //默认显示一个，多余的可以显示更多
        final List<NearbyCommodityEntity.GoodsListBean> goodsList = entity.getGoods_list();
        final LinearLayout moreLayout = (LinearLayout) ViewFinder.findViewCached(itemView, R.id.more_layout);
        // Removing old children first keeps a recycled row from piling up extra goods rows from
        // earlier binds.
        moreLayout.removeAllViews();
        moreLayout.setVisibility(View.GONE);
        final TextView otherProductTv = (TextView) ViewFinder.findViewCached(itemView, R.id.nearby_commodity_other_product_tv);
        final ImageView otherProductImage = (ImageView) ViewFinder.findViewCached(itemView, R.id.nearby_commodity_other_product_img);
        //加载更多
        final LinearLayout moreLayoutXm = (LinearLayout) ViewFinder.findViewCached(itemView, R.id.nearby_commodity_more);

        // The toggle appears only when there are at least two goods. Its label counts the goods
        // beyond the first; for example, 4 goods give "3".
        if (goodsList != null && goodsList.size() > 1) {
            moreLayoutXm.setVisibility(View.VISIBLE);
            if (entity.isShowmore()) {
                moreLayout.setVisibility(View.VISIBLE);
                otherProductTv.setText(context.getString(R.string.up_other_product_txt));
                otherProductImage.setImageDrawable(context.getResources().getDrawable(R.drawable.more_));
            } else {
                moreLayout.setVisibility(View.GONE);
                otherProductTv.setText(String.format(context.getString(R.string.look_other_product_txt), "" + (entity.getGoods_list().size() - 1)));
                otherProductImage.setImageDrawable(context.getResources().getDrawable(R.drawable.more_2));
            }
        } else {
            moreLayoutXm.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind and captures this call's position. It decides by
        // the container's current visibility, stores the opposite state on the entity, and relies
        // on notifyDataSetChanged to redraw.
        moreLayoutXm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreLayout.getVisibility() == View.GONE) {

                    commodities.get(position).setShowmore(true);
                } else {
                    commodities.get(position).setShowmore(false);
                }
                notifyDataSetChanged();
            }
        });


        // The first goods item fills the fixed inline row, and the bean is stored as the tag that
        // ProductClickListener reads.
        if (goodsList != null && goodsList.size() > 0) {
            itemView.findViewById(R.id.nearby_commodity_product_item1).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.nearby_commodity_product_item1).setTag(goodsList.get(0));
            itemView.findViewById(R.id.nearby_commodity_product_item1).setOnClickListener(new ProductClickListener());
            TextView submit_order_item_name = (TextView) ViewFinder.findViewCached(itemView, R.id.submit_order_item_name);
            TextView submit_order_item_price = (TextView) ViewFinder.findViewCached(itemView, R.id.submit_order_item_price);
            TextView submit_order_item_volume = (TextView) ViewFinder.findViewCached(itemView, R.id.submit_order_item_volume);
            submit_order_item_name.setText(goodsList.get(0).getName());
            // A sell price that is not numeric throws here. When the formatted text ends in ".00",
            // those three characters are cut off, so "¥12.00" shows as "¥12" while "¥12.50" is
            // kept.
            Double aDouble = Double.parseDouble(goodsList.get(0).getSell_price());
            String s = "¥" + AppConfig.moneyFormat.format(aDouble);
            if (s.endsWith(".00")) {
                s = s.substring(0, s.length() - 3);
            }
            submit_order_item_price.setText(s);
            submit_order_item_volume.setText(goodsList.get(0).getSale());

            if (goodsList.size() > 1) {
                for (int i = 1; i < goodsList.size(); i++) {
                    // Inflating with a null parent drops the layout root's params, which is why
                    // the inner product view is sized by hand a few lines below.
                    View inflate = LayoutInflater.from(context).inflate(R.layout.nearby_product_item, null);
                    View moreItemView = ViewFinder.findViewCached(inflate, R.id.product_item_view);
                    TextView submit_order_item_name2 = (TextView) ViewFinder.findViewCached(inflate, R.id.submit_order_item_name);
                    TextView submit_order_item_price2 = (TextView) ViewFinder.findViewCached(inflate, R.id.submit_order_item_price);
                    TextView submit_order_item_volume2 = (TextView) ViewFinder.findViewCached(inflate, R.id.submit_order_item_volume);
                    submit_order_item_name2.setText(entity.getGoods_list().get(i).getName());
                    Double aDouble2 = Double.parseDouble(goodsList.get(i).getSell_price());
                    moreItemView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, 20));
                    String s2 = "¥" + AppConfig.moneyFormat.format(aDouble2);
                    if (s2.endsWith(".00")) {
                        s2 = s2.substring(0, s2.length() - 3);
                    }
                    submit_order_item_price2.setText(s2);
                    ViewFinder.findViewCached(inflate, R.id.product_item_line).setVisibility(View.VISIBLE);
                    submit_order_item_volume2.setText(entity.getGoods_list().get(i).getSale());
                    inflate.setTag(entity.getGoods_list().get(i));
                    inflate.setOnClickListener(new ProductClickListener());
                    moreLayout.addView(inflate);
                }
                moreLayoutXm.setVisibility(View.VISIBLE);
            }
        } else {
            // With no goods at all, both the toggle and the inline first row are hidden.
            moreLayoutXm.setVisibility(View.GONE);
            itemView.findViewById(R.id.nearby_commodity_product_item1).setVisibility(View.GONE);
        }

        // A placeholder is set before the asynchronous load so the recycled row does not flash the
        // previous merchant's image.
        image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_launcher));
        UiUtil.loadImage(context, entity.getPic() + "", image);

        nameTv.setText(entity.getTrue_name());

        String distance = "";
        // Same rule as elsewhere: the distance is truncated to whole metres and shown in m below
        // 1000, otherwise integer km; for example, 2500 gives "2km".
        if (!TextUtils.isEmpty(entity.getDistance())) {
            int disti = (int) Double.parseDouble(entity.getDistance());
            if (disti < 1000) {
                distance = disti + "m";
            } else {
                distance = disti / 1000 + "km";
            }
        }
        distanceTv.setText(distance);

        addressTv.setText(entity.getAddress());

        // An empty grade shows zero stars; a non-numeric grade throws NumberFormatException.
        if (!TextUtils.isEmpty(entity.getGrade_star())) {
            ratingBar.setRating(Float.parseFloat(entity.getGrade_star()));
        } else {
            ratingBar.setRating(0.0f);
        }

        if (!TextUtils.isEmpty(entity.getComments())) {
            pingjiaTv.setText(entity.getComments() + "人评价");
        } else {
            pingjiaTv.setText("");
        }

        // The left-hand test short-circuits, so an empty value is never parsed. A value that
        // parses to zero, such as "0.00", also hides the layout.
        if (TextUtils.isEmpty(entity.getLowpscost()) || Double.parseDouble(entity.getLowpscost()) == 0) {
            qisongLayout.setVisibility(View.GONE);
        } else {
            qisongLayout.setVisibility(View.VISIBLE);
            jiesongTv.setText("¥" + entity.getLowpscost());
        }

        if (TextUtils.isEmpty(entity.getPscost()) || Double.parseDouble(entity.getPscost()) == 0) {
            peisongLayout.setVisibility(View.GONE);
        } else {
            peisongLayout.setVisibility(View.VISIBLE);
            peisongTv.setText("¥" + entity.getPscost());
        }

        // The small divider is shown only when at least one of the two fee layouts is visible.
        if (qisongLayout.getVisibility() == View.GONE && peisongLayout.getVisibility() == View.GONE) {
            smallLine.setVisibility(View.GONE);
        } else {
            smallLine.setVisibility(View.VISIBLE);
        }

        return itemView;
    }


    /**
     * Views without a tag are ignored. The extras carry the goods id, picture, name, sales and
     * price, and "unit" is always an empty string.
     */
    class ProductClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view.getTag() != null) {
                NearbyCommodityEntity.GoodsListBean goodsListBean = (NearbyCommodityEntity.GoodsListBean) view.getTag();
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                intent.putExtra("id", goodsListBean.getId());
                intent.putExtra("img", goodsListBean.getPic());
                intent.putExtra("name", goodsListBean.getName());
                intent.putExtra("sales", goodsListBean.getSale());
                intent.putExtra("prices", goodsListBean.getSell_price());
                intent.putExtra("unit", "");
                context.startActivity(intent);
                Log.d("Product", goodsListBean.getName());
            }
        }
    }
}
