/*
 * Drives a cart list with one row per seller entry; each row has a seller selection button and one
 * child view per goods item, built in addGoodsChildView. The adapter shares the caller's list and
 * changes it in place: removeCartItem deletes from it, and the click handlers flip check flags or
 * set new quantities on its beans. Selection and quantity clicks are reported through
 * CartChangeListener with an action code, the row position and the goods. The edit flag set by
 * setEditMode decides whether quantity controls are shown, and both the list and the flag are read
 * again on each notifyDataSetChanged redraw.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.bean.ShopCartEntity;
import com.jaldario.user.ui.activity.GoodsDetailActivity;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewDateUtil;

import java.util.ArrayList;

public class ShoppingCardAdapter extends BaseAdapter {
    /**
     * The caller's list, held by reference, so removals made here are seen by the caller and
     * changes made by the caller are seen here.
     */
    private ArrayList<ShopCartEntity> shopCartList;
    private Context context;
    /**
     * When true, goods views show add and subtract buttons and a bare quantity. When false, they
     * show "x n" and hide those buttons.
     */
    private boolean editMode = false;

    /**
     * Called from every selection and quantity click, so it has to be set before rows can be
     * clicked.
     */
    private ShoppingCardAdapter.CartChangeListener listener;

    public ShoppingCardAdapter(ArrayList<ShopCartEntity> shopCartList, Context context) {
        this.shopCartList = shopCartList;
        this.context = context;
    }
    /**
     * Scans sellers from last to first, acts on the first whose seller id matches, then stops.
     * With a goodsId it removes the first goods of that seller whose id matches, again scanning
     * from the end, and keeps the seller entry even if its goods group becomes empty. With an
     * empty goodsId it removes the whole seller entry: for sellers [A, B], removeCartItem("B", "")
     * leaves [A]. An empty sellerId returns before any redraw.
     */
    public void removeCartItem(String sellerId,String goodsId){


        if(TextUtils.isEmpty(sellerId))
            return;
        // Walking backwards keeps index i valid after a removal.
        for(int i = shopCartList.size() - 1; i >= 0; i--){

            if(shopCartList.get(i).getSeller().getSellerId().equals(sellerId)){

                if(!TextUtils.isEmpty(goodsId)){

                    for(int j = shopCartList.get(i).getGoodsGroup().size() - 1; j >= 0; j--){

                        if(((ShopCartEntity.GoodsGroupBean) shopCartList.get(i).getGoodsGroup().get(j)).getGoodsId().equals(goodsId)){

                            shopCartList.get(i).getGoodsGroup().remove(j);
                            break;
                        }
                    }
                }
                else{
                    shopCartList.remove(i);
                }
                break;
            }
        }
        // Redraws even when no seller matched.
        notifyDataSetChanged();
    }
    /**
     * Only stores the flag; the rows change at the next redraw, so notifyDataSetChanged has to
     * follow.
     */
    public void setEditMode(boolean edit){
        this.editMode = edit;
    }
    public void setCartChangeListener(CartChangeListener listener){
        this.listener = listener;
    }
    @Override
    public int getCount() {
        return shopCartList.size();
    }

    @Override
    public Object getItem(int i) {
        return shopCartList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when entries are removed.
        return i;
    }

    /**
     * Reuses the row and its holder when a recycled view is passed in, but the goods children are
     * rebuilt on every call.
     */
    @Override public View getView(final int position, View view, ViewGroup parent) {

        final ShopCartEntity cartItem = shopCartList.get(position);
        ShoppingCardAdapter.ViewHolder holder = null;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.adapter_shopping_card_item,parent,false);
            holder = new ShoppingCardAdapter.ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ShoppingCardAdapter.ViewHolder)view.getTag();
        }

        holder.shoppingCartItemChildMerchantView.setVisibility(View.VISIBLE);
        holder.shoppingCartItemChildMerchantRbt.setVisibility(View.VISIBLE);
        holder.shoppingCartItemChildMerchantRbt.setChecked(cartItem.isCheck());
        // Toggles the seller flag and copies the new value to every goods of that seller. It then
        // reports action 2 with a null goods and redraws, so the goods buttons show the new flags.
        holder.shoppingCartItemChildMerchantRbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartItem.setCheck(!cartItem.isCheck());
                for(int i = 0; i < cartItem.getGoodsGroup().size();i++){
                    ((ShopCartEntity.GoodsGroupBean) cartItem.getGoodsGroup().get(i)).setCheck(cartItem.isCheck());
                }
                // 2: selection changed
                listener.onCartAction(2,position,null);
                notifyDataSetChanged();
            }
        });
        if(!TextUtils.isEmpty(cartItem.getSeller().getTrueName())){

            holder.shoppingCartItemChildMerchant.setText(cartItem.getSeller().getTrueName());
        }else{
            holder.shoppingCartItemChildMerchant.setText("");
        }
        // A recycled row still holds the previous entry's goods views, so they are cleared before
        // the current goods are added.
        holder.shoppongCardItemChildView.removeAllViews();
        for(int i = 0;i < cartItem.getGoodsGroup().size();i++){
            addGoodsChildView(position,(ShopCartEntity.GoodsGroupBean) cartItem.getGoodsGroup().get(i),holder);
        }
        return view;
    }

    /**
     * Builds one goods view, wires its clicks and appends it to the row's child container. The
     * image side is 24 percent of the screen width, truncated, so a 1080-pixel-wide screen gives
     * 259-pixel squares.
     */
    private void addGoodsChildView(final int position, final ShopCartEntity.GoodsGroupBean goods, ShoppingCardAdapter.ViewHolder holder){
        final  ShopCartEntity cartItem = shopCartList.get(position);
        int imgwidth = (int) (ScreenUtils.getScreenWidth(context) * 0.24);
        View childView = LayoutInflater.from(context).inflate(R.layout.adapter_shopping_card_item_child, null, false);
        // Outside edit mode, a tap on the goods opens its detail screen with the goods pid under
        // "GoodsId"; in edit mode this listener is replaced further down.
        childView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("GoodsId", goods.getPid());
                context.startActivity(intent);
            }
        });

        final RadioButton rb = (RadioButton) ViewDateUtil.findView(childView, R.id.shopping_cart_item_child_goods_rbt);
        LinearLayout rbLayout = (LinearLayout) ViewDateUtil.findView(childView,R.id.shopping_cart_item_child_goods_rbt_layout);
        TextView number = (TextView) ViewDateUtil.findView(childView, R.id.goods_number_tv);
        ImageView sub = (ImageView) ViewDateUtil.findView(childView, R.id.sub_goods);
        ImageView add = (ImageView) ViewDateUtil.findView(childView, R.id.add_goods);
        rb.setVisibility(View.VISIBLE);
        rb.setChecked(goods.isCheck());
        // This toggle updates only its own button and does not redraw or change the seller's flag.
        // The listener gets action 2 together with the goods.
        rbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                goods.setCheck(!goods.isCheck());
                rb.setChecked(goods.isCheck());
                // 2: selection changed
                listener.onCartAction(2,position,goods);
            }
        });
        number.setText(String.format("x %s", String.valueOf(goods.getQuantity())));

        if (editMode) {
            sub.setVisibility(View.VISIBLE);
            add.setVisibility(View.VISIBLE);
            number.setText(String.valueOf(goods.getQuantity()));
            // Subtract is disabled at quantity 1 or below, and its click handler checks the same
            // bound, so a decrease never goes under 1.
            if (goods.getQuantity() <= 1) {

                sub.setEnabled(false);
            }else{

                sub.setEnabled(true);
            }
            // Neither button changes getQuantity or the shown number; they store the quantity plus
            // or minus one through setNewquantity and report it. For quantity 3, add stores 4 and
            // reports action 1, and the view keeps showing 3 until the bean's quantity changes and
            // the row is redrawn.
            sub.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {

                    if(goods.getQuantity() > 1){
                        int num = goods.getQuantity();
                        num -= 1;
                        goods.setNewquantity(num);
                        // -1: quantity decreased
                        listener.onCartAction(-1,position,goods);
                    }
                }
            });
            add.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    int num = goods.getQuantity();
                    num += 1;
                    goods.setNewquantity(num);
                    // 1: quantity increased
                    listener.onCartAction(1,position,goods);
                }
            });
            // In edit mode, a tap on the goods toggles its check flag and redraws instead of
            // opening the detail screen, and it does not tell the listener.
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goods.setCheck(!goods.isCheck());
                    notifyDataSetChanged();
                }
            });
        }
        else{
            sub.setVisibility(View.GONE);
            add.setVisibility(View.GONE);
        }
        ImageView image = (ImageView) ViewDateUtil.findView(childView, R.id.shopping_cart_item_child_img);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgwidth, imgwidth);
        image.setLayoutParams(lp);
        UiUtil.loadImage(context, "" + goods.getImgUrl(), image);

        TextView goods_name = (TextView) ViewDateUtil.findView(childView, R.id.shopping_cart_item_child_name);
        if (TextUtils.isEmpty(goods.getGoodsName())) {

            goods_name.setText("");
        } else {

            goods_name.setText(goods.getGoodsName());
        }

        TextView attributes = (TextView) ViewDateUtil.findView(childView, R.id.shopping_cart_item_child_miaoshu);
        if (TextUtils.isEmpty(goods.getAttrs())) {

            attributes.setText("无");
        } else {

            attributes.setText(goods.getAttrs());
        }


        TextView score = (TextView) ViewDateUtil.findView(childView, R.id.shopping_cart_item_child_zengsong);
        if (TextUtils.isEmpty("" + goods.getScore())) {

            score.setText("赠 0 积分");
        } else {

            score.setText("赠 " + goods.getScore() + "积分");
        }

        TextView price = (TextView) ViewDateUtil.findView(childView, R.id.shopping_cart_item_child_price);
        // A zero price is shown as "0.00" without going through formatMoney.
        if (goods.getAppPrice() == 0) {

            price.setText("0.00");
        } else {

            price.setText(StringFormatUtil.formatMoney(String.valueOf(goods.getAppPrice())));
        }
        TextView jifen = (TextView) ViewDateUtil.findView(childView, R.id.shopping_cart_item_child_jifen);
        // Default rate, used when the dictionary cache is null or has no "payScale" entry.
        // Otherwise the value of the second item in that entry's list replaces it, so that list
        // needs at least two items.
        String jifen_ = "0.2";
        if (null != MyApplication.dictCache && MyApplication.dictCache.containsKey("payScale")) {
            jifen_ = MyApplication.dictCache.get("payScale").get(1).getDictValue();
        }

        // The shown amount is the app price times the rate; a price of 50 with the default rate
        // passes 50 and 0.2 to multiplyToMoney. An empty result falls back to "0.00".
        jifen_ = StringFormatUtil.multiplyToMoney(String.valueOf(goods.getAppPrice()), jifen_);
        if (TextUtils.isEmpty(jifen_)) {

            jifen.setText("0.00");
        }else{

            jifen.setText(jifen_);
        }
        // Children are appended in goods order, since getView adds them in list order.
        holder.shoppongCardItemChildView.addView(childView);
    }



     static class ViewHolder {
        @Bind(R.id.shopping_cart_item_child_merchant_view)
        View shoppingCartItemChildMerchantView;
        @Bind(R.id.shopping_cart_item_child_merchant_rbt)
        RadioButton shoppingCartItemChildMerchantRbt;

        @Bind(R.id.shopping_cart_item_child_merchant)
        TextView shoppingCartItemChildMerchant;
        @Bind(R.id.shopping_cart_item_child_merchant_layout)
        LinearLayout shoppingCartItemChildMerchantLayout;

        @Bind(R.id.shoppong_card_item_child_view)
        LinearLayout shoppongCardItemChildView;



        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Callback for cart changes. actionType is 2 for a selection change, 1 for an increase and -1
     * for a decrease; goods is null when a whole seller was toggled.
     */
    public interface CartChangeListener{

        void onCartAction(int actionType,int position,ShopCartEntity.GoodsGroupBean goods);
    }

}
