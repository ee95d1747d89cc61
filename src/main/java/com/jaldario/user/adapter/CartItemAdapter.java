/*
 * Shows cart lines, each a map with name, price, count, id, mid and store fields, and lets the
 * user lower or raise each line's count from its row. A decrement that reaches zero drops the line
 * from the list and asks PopupHelper to remove it. Other changes write the new count and pass a
 * map to PopupHelper.updateCartItem. After each change the listener is told and the list redraws.
 * The list passed in is used directly, so clear empties the caller's list too.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldario.user.PopupHelper;
import com.jaldario.user.R;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.utils.TypedMap;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewFinder;

import java.util.ArrayList;

public class CartItemAdapter extends BaseAdapter {

    private ArrayList<TypedMap> cartItems = new ArrayList<TypedMap>();
    private CartChangeListener cartChangeListener;
    private Context context;


    public CartItemAdapter(Context context, ArrayList<TypedMap> cartItems, CartChangeListener changeListener) {
        this.cartItems = cartItems;
        this.context = context;
        this.cartChangeListener = changeListener;
    }

    public void clear() {
        this.cartItems.clear();
    }

    @Override
    public int getCount() {
        return cartItems.size();
    }

    @Override
    public Object getItem(int position) {
        return cartItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cart_pop_list_item, parent, false);
        }
        final TypedMap cartItem = cartItems.get(position);

        TextView merchantGoodsName = (TextView) ViewFinder.findViewCached(convertView, R.id.merchant_goods_name_tv);
        TextView merchantGoodsPrices = (TextView) ViewFinder.findViewCached(convertView, R.id.merchant_goods_prices_tv);
        TextView goodsNumber = (TextView) ViewFinder.findViewCached(convertView, R.id.goods_number_tv);

        merchantGoodsName.setText(cartItem.getString("name"));
        // The price is stored as text and parsed here, then the yen sign is prefixed and a
        // trailing ".00" is dropped: if moneyFormat yields "12.00" the row shows "¥12", while
        // "12.50" stays "¥12.50".
        Double numPrices = Double.parseDouble(cartItem.getString("price"));
        String formatValueStr = "\u00A5" + AppConfig.moneyFormat.format(numPrices);
        merchantGoodsPrices.setText(formatValueStr.endsWith(".00") ? formatValueStr.substring(0, formatValueStr.length() - 3) : formatValueStr);
        goodsNumber.setText(cartItem.getString("count"));

        // Both click handlers capture this position and this cartItem, and they are replaced each
        // time the row is bound.
        convertView.findViewById(R.id.sub_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(cartItem.getString("count")) - 1;
                if (count == 0) {  //count为零时,从购物车移除
                    // Removal by the captured index shifts later rows up; notifyDataSetChanged
                    // below rebinds them so their handlers get their new positions.
                    cartItems.remove(position);
                    PopupHelper.removeCartItem(cartItem.getString("id"), cartItem.getString("mid"), true);
                } else {
                    cartItem.put("count", count + "");
                    // On a decrement the count is also written into the shared store, looked up
                    // first by the line's mid and then by its id, and it is that stored map, not
                    // the row's map, that goes to updateCartItem.
                    TypedMap localCart = (TypedMap) AppConfig.sharedStore.get(cartItem.getString("mid"));
                    TypedMap goods = (TypedMap) localCart.get(cartItem.getString("id"));
                    goods.put("count", count + "");
                    PopupHelper.updateCartItem(goods);
                }
                if (cartChangeListener != null) {
                    cartChangeListener.onCartChanged();
                }
                notifyDataSetChanged();
            }
        });
        convertView.findViewById(R.id.add_goods).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(cartItem.getString("count"));
                String storeNums = cartItem.getString("store");
                // An empty store field means no stock limit. For example, count 3 with store "3"
                // gives stock 3, so nothing is added and a stock toast shows. Count 99 with no
                // store value is also refused, but without a toast, since stock is then above
                // count.
                int stock = TextUtils.isEmpty(storeNums) ? Integer.MAX_VALUE : Integer.parseInt(storeNums);
                if (stock > count && count < 99) {
                    count += 1;
                    cartItem.put("count", count + "");
                    PopupHelper.updateCartItem(cartItem);
                    if (cartChangeListener != null) {
                        cartChangeListener.onCartChanged();
                    }
                    notifyDataSetChanged();
                } else if (stock <= count) {
                    UiUtil.showToast(context, "库存不足!");
                }
            }
        });

        return convertView;
    }

    public interface CartChangeListener {
        void onCartChanged();
    }

}
