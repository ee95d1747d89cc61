/*
 * Wires a shopping cart row holder to its views. bind looks up each of the five row views by id in
 * the source and stores it, cast to its declared type, in the holder's matching field; unbind sets
 * all five back to null. ShoppingCardAdapter.ViewHolder reaches this binder through
 * ButterKnife.bind in its constructor.
 */
package com.jaldario.user.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class ShoppingCardAdapter$ViewHolder$$ViewBinder<T extends  ShoppingCardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder,T target, Object source) {
        target.shoppingCartItemChildMerchantView = (View)finder.findRequiredView(source,R.id.shopping_cart_item_child_merchant_view,"field 'shoppingCartItemChildMerchantView'");
        target.shoppingCartItemChildMerchantRbt = (RadioButton) finder.castView((View)finder.findRequiredView(source, R.id.shopping_cart_item_child_merchant_rbt,"field 'shoppingCartItemChildMerchantRbt'"),R.id.shopping_cart_item_child_merchant_rbt,"field 'shoppingCartItemChildMerchantRbt'");
        target.shoppingCartItemChildMerchant = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.shopping_cart_item_child_merchant,"field 'shoppingCartItemChildMerchant'"),R.id.shopping_cart_item_child_merchant,"field 'shoppingCartItemChildMerchant'");
        target.shoppingCartItemChildMerchantLayout = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.shopping_cart_item_child_merchant_layout,"field 'shoppingCartItemChildMerchantLayout'"),R.id.shopping_cart_item_child_merchant_layout,"field 'shoppingCartItemChildMerchantLayout'");
        target.shoppongCardItemChildView = (LinearLayout) finder.castView((View)finder.findRequiredView(source,R.id.shoppong_card_item_child_view,"field 'shoppongCardItemChildView'"),R.id.shoppong_card_item_child_view,"field 'shoppongCardItemChildView'");
    }
    @Override
    public void unbind(T target) {
        target.shoppingCartItemChildMerchantView = null;
        target.shoppingCartItemChildMerchantRbt = null;
        target.shoppingCartItemChildMerchant = null;
        target.shoppingCartItemChildMerchantLayout = null;
        target.shoppongCardItemChildView = null;
    }
}
