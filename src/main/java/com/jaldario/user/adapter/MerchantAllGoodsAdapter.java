/*
 * Feeds a PinnedSectionListView from a flat list in which each entity is either a category header
 * (type 0) or a goods row (type 1), and lets the user change the cart count of each goods row.
 * getView chooses the layout from the entity type. Goods rows read their count from
 * AppConfig.sharedStore, first by merchant id and then by goods id. The plus and minus buttons
 * share a CountClickListener, which rereads that store, updates the row and reports the new count
 * to the OnCountChangedListener. The adapter never writes the store itself, so a rebound row shows
 * a click's result only once something else has stored the new count.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.user.R;
import com.jaldario.user.bean.MerchantAllGoodsEntity;
import com.jaldario.user.bean.MerchantDetailEntity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.TypedMap;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewFinder;
import com.jaldario.user.view.PinnedSectionListView;

import java.util.ArrayList;

public class MerchantAllGoodsAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Positions passed to every adapter method index straight into this list; its size is the row
     * count.
     */
    private ArrayList<MerchantAllGoodsEntity> entities;
    private Context context;

    private OnCountChangedListener countListener;
    /**
     * This is the shop code from the constructor, used as the key of this shop's cart map in
     * AppConfig.sharedStore.
     */
    private String merchantId;

    /**
     * When false, every goods row disables both count buttons.
     */
    private boolean enabled = true;

    public MerchantAllGoodsAdapter(Context context, ArrayList<MerchantAllGoodsEntity> entities, String shopcode) {
        this.context = context;
        this.merchantId = shopcode;
        this.entities = entities;
    }

    /**
     * 设置按钮是否可用
     *
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public void setOnCountChangedListener(OnCountChangedListener listener) {
        this.countListener = listener;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are two view types: 0 for headers and 1 for goods rows. getItemViewType returns
        // the entity type as is, so types must stay within 0..1 to fit ListView's recycler.
        return 2;
    }

    @Override
    public boolean isPinnedSection(int position) {
        // Only position 0 is pinned, whatever its type.
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        return entities.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MerchantAllGoodsEntity entity = entities.get(position);
        // cinfoEntity is used only in the goods branch.
        final MerchantDetailEntity.SellercatetypeEntity.CinfoEntity cinfoEntity = entities.get(position).getCinfoEntity();
        int type = entity.getType();
        if (type == 1) {
            // 列表部分
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.merchant_goods_category_content, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Both buttons are re-enabled first because convertView may be a recycled row that was
            // left disabled.
            viewHolder.mAddGoods.setEnabled(true);
            viewHolder.mSubGoods.setEnabled(true);
            // A row is disabled when the adapter is disabled or the stock string is non-empty and
            // parses to zero or less. An empty stock string counts as unlimited, which matches the
            // Integer.MAX_VALUE used in CountClickListener.
            if (!enabled || (!TextUtils.isEmpty(cinfoEntity.getStore_nums()) && Integer.parseInt(cinfoEntity.getStore_nums()) <= 0)) {
                viewHolder.mAddGoods.setEnabled(false);
                viewHolder.mSubGoods.setEnabled(false);
            } else {
                //加减事件
                viewHolder.mAddGoods.setOnClickListener(new CountClickListener(position, entity, viewHolder));
                viewHolder.mSubGoods.setOnClickListener(new CountClickListener(position, entity, viewHolder));
            }

            // The image is 120/640 of the screen width, at a 6:5 ratio. For example, a 1080px
            // screen gives 202px wide and 202*5/6 = 168px high.
            int width = ScreenUtils.getScreenWidth(context) * 120 / 640;
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, width * 5 / 6);
            viewHolder.mMerchantGoodsImg.setLayoutParams(linearParams);
            // Appending "" turns a null image value into the text "null" instead of passing null.
            UiUtil.loadImage(context, cinfoEntity.getImg() + "", viewHolder.mMerchantGoodsImg);
            viewHolder.mMerchantGoodsNameTv.setText(cinfoEntity.getName());
            viewHolder.mMerchantGoodsSalesTv.setText("销量" + cinfoEntity.getSale());
            viewHolder.mMerchantGoodsInventoryTv.setText("库存" + cinfoEntity.getStore_nums());
            viewHolder.mMerchantGoodsPricesTv.setText("¥" + cinfoEntity.getSell_price());

            viewHolder.nameJifen.setText("赠送积分 " + cinfoEntity.getTotalIntegral());
            // The count is set last, from the cart store rather than from the entity.
            updateCount(position, viewHolder);
        } else if (type == 0) {
            // 标题部分
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.merchant_category_header, parent, false);
            }
            LinearLayout categoryLayout = ViewFinder.findViewCached(convertView, R.id.merchat_category_layout);
            TextView headerTV = ViewFinder.findViewCached(convertView, R.id.merchat_category_layout_header_tv);
            String sectionData = entity.getSectionData();
            headerTV.setText(sectionData);
        }
        return convertView;
    }

    /**
     * Holds the row widgets. ButterKnife.bind fills these fields, and the holder is kept as the
     * row view's tag for reuse.
     */
    static class ViewHolder {
        @Bind(R.id.merchant_goods_img)
        ImageView mMerchantGoodsImg;
        @Bind(R.id.merchant_goods_name_tv)
        TextView mMerchantGoodsNameTv;
        @Bind(R.id.merchant_goods_sales_tv)
        TextView mMerchantGoodsSalesTv;
        @Bind(R.id.merchant_goods_inventory_tv)
        TextView mMerchantGoodsInventoryTv;
        @Bind(R.id.merchant_goods_prices_tv)
        TextView mMerchantGoodsPricesTv;
        @Bind(R.id.sub_goods)
        TextView mSubGoods;
        @Bind(R.id.goods_number_tv)
        TextView mGoodsNumberTv;
        @Bind(R.id.add_goods)
        TextView mAddGoods;

        @Bind(R.id.name_jifen)
        TextView nameJifen;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 更新显示
     *
     * @param position
     * @param viewHolder
     */
    public void updateCount(int position, ViewHolder viewHolder) {
        // Looks up the cart for merchantId, then the entry for this goods id. If found, it shows
        // the minus button and the stored "count" string. Otherwise it blanks the count and makes
        // minus INVISIBLE, which keeps its space in the layout.
        String storeSku = entities.get(position).getCinfoEntity().getId();
        Object shopCartObj = AppConfig.sharedStore.get(merchantId);
        TypedMap shopCartStore;
        if (shopCartObj != null && ((TypedMap) shopCartObj).containsKey(storeSku)) {
            shopCartStore = (TypedMap) ((TypedMap) shopCartObj).get(storeSku);
            viewHolder.mSubGoods.setVisibility(View.VISIBLE);
            viewHolder.mGoodsNumberTv.setText(shopCartStore.getString("count"));
        } else {
            viewHolder.mSubGoods.setVisibility(View.INVISIBLE);
            viewHolder.mGoodsNumberTv.setText("");
        }
    }

    /**
     * 加减点击事件
     */

    public class CountClickListener implements View.OnClickListener {
        private MerchantAllGoodsEntity entity;
        private ViewHolder holder;
        private int position;

        /**
         * The entity, position and holder are fixed when the listener is attached in getView.
         */
        public CountClickListener(int position, MerchantAllGoodsEntity entity, ViewHolder holder) {
            this.entity = entity;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // The starting count is reread from the store on every click, not from the TextView.
            // It is 0 when this goods id has no cart entry.
            Object shopCartObj = AppConfig.sharedStore.get(merchantId);
            TypedMap shopCartStore;
            int currentCount = 0;
            if (shopCartObj != null && ((TypedMap) shopCartObj).containsKey(entity.getCinfoEntity().getId())) {
                shopCartStore = (TypedMap) ((TypedMap) shopCartObj).get(entity.getCinfoEntity().getId());
                currentCount = Integer.parseInt(shopCartStore.getString("count"));
            }
            if (v.getId() == R.id.add_goods) {
                String storeNums = entities.get(position).getCinfoEntity().getStore_nums();
                int stock = TextUtils.isEmpty(storeNums) ? Integer.MAX_VALUE : Integer.parseInt(storeNums);
                // Adding increments only when the count is below both the stock and 99. For
                // example, stock 3 and count 3 takes the stock branch. With an empty stock, only
                // the 99 cap applies: count 99 shows the limit toast.
                if (stock > currentCount && currentCount < 99) {
                    currentCount++;
                } else if (stock <= currentCount) {
                    UiUtil.showToast(context, "库存不足!");
                } else if (currentCount >= 99) {
                    UiUtil.showToast(context, "单件商品单次最多只能购买99件!");
                }
            } else if (v.getId() == R.id.sub_goods) {
                // Subtracting has no lower bound here. A count of 1 becomes 0, which hides minus
                // and blanks the number below.
                currentCount--;
            }

            if (currentCount <= 0) {
                holder.mSubGoods.setVisibility(View.INVISIBLE);
                holder.mGoodsNumberTv.setText("");
            } else {
                holder.mSubGoods.setVisibility(View.VISIBLE);
                holder.mGoodsNumberTv.setText(currentCount + "");
            }

            // The listener is called on every click, including the toast cases where the count did
            // not change.
            if (countListener != null) {
                countListener.onCountChanged(entity, currentCount);
            }
        }
    }

    /**
     * 数量变化回调接口
     */
    public interface OnCountChangedListener {
        /**
         * Receives the clicked entity and its count after the click.
         */
        public void onCountChanged(MerchantAllGoodsEntity entity, int count);
    }
}
