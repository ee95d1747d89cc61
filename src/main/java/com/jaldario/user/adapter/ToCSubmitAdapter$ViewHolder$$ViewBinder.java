/*
 * Copies six views from a ToCSubmitAdapter.ViewHolder's inflated row into its fields and clears
 * them again in unbind. The merchant view and line are stored as plain View, while the radio
 * button, merchant name text and two LinearLayouts are cast to their field types; every lookup is
 * required, so each id must exist in the row layout or binding throws.
 */
package com.jaldario.user.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class ToCSubmitAdapter$ViewHolder$$ViewBinder<T extends ToCSubmitAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind in the holder's constructor, once per inflated row, since getView
   * reuses the holder through the view tag afterward.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shopping_cart_item_child_merchant_view, "field 'shoppingCartItemChildMerchantView'");
    target.shoppingCartItemChildMerchantView = view;
    view = finder.findRequiredView(source, R.id.shopping_cart_item_child_merchant_rbt, "field 'shoppingCartItemChildMerchantRbt'");
    target.shoppingCartItemChildMerchantRbt = finder.castView(view, R.id.shopping_cart_item_child_merchant_rbt, "field 'shoppingCartItemChildMerchantRbt'");
    view = finder.findRequiredView(source, R.id.shopping_cart_item_child_merchant, "field 'shoppingCartItemChildMerchant'");
    target.shoppingCartItemChildMerchant = finder.castView(view, R.id.shopping_cart_item_child_merchant, "field 'shoppingCartItemChildMerchant'");
    view = finder.findRequiredView(source, R.id.shopping_cart_item_child_merchant_layout, "field 'shoppingCartItemChildMerchantLayout'");
    target.shoppingCartItemChildMerchantLayout = finder.castView(view, R.id.shopping_cart_item_child_merchant_layout, "field 'shoppingCartItemChildMerchantLayout'");
    view = finder.findRequiredView(source, R.id.shoppong_card_item_child_view, "field 'shoppongCardItemChildView'");
    target.shoppongCardItemChildView = finder.castView(view, R.id.shoppong_card_item_child_view, "field 'shoppongCardItemChildView'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  /**
   * Nulls every field bound above so the holder drops its view references.
   */
  @Override public void unbind(T target) {
    target.shoppingCartItemChildMerchantView = null;
    target.shoppingCartItemChildMerchantRbt = null;
    target.shoppingCartItemChildMerchant = null;
    target.shoppingCartItemChildMerchantLayout = null;
    target.shoppongCardItemChildView = null;
    target.line = null;
  }
}
