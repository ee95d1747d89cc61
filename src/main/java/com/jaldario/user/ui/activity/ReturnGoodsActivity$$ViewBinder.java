/*
 * Wires ReturnGoodsActivity's views. bind looks up each required view by id and casts it into the
 * matching field, then gives the submit button a debounced listener that forwards taps to onClick;
 * unbind clears the fields. A missing id makes findRequiredView throw with the field or method
 * named in its description string, so the layout must hold every view listed here.
 */
package com.jaldario.user.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class ReturnGoodsActivity$$ViewBinder<T extends ReturnGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.shopping_cart_item_child_img, "field 'shoppingCartItemChildImg'");
    target.shoppingCartItemChildImg = finder.castView(view, R.id.shopping_cart_item_child_img, "field 'shoppingCartItemChildImg'");
    view = finder.findRequiredView(source, R.id.shopping_cart_item_child_name, "field 'shoppingCartItemChildName'");
    target.shoppingCartItemChildName = finder.castView(view, R.id.shopping_cart_item_child_name, "field 'shoppingCartItemChildName'");
    view = finder.findRequiredView(source, R.id.shopping_cart_item_child_miaoshu, "field 'shoppingCartItemChildMiaoshu'");
    target.shoppingCartItemChildMiaoshu = finder.castView(view, R.id.shopping_cart_item_child_miaoshu, "field 'shoppingCartItemChildMiaoshu'");
    view = finder.findRequiredView(source, R.id.shopping_cart_item_child_price, "field 'shoppingCartItemChildPrice'");
    target.shoppingCartItemChildPrice = finder.castView(view, R.id.shopping_cart_item_child_price, "field 'shoppingCartItemChildPrice'");
    view = finder.findRequiredView(source, R.id.shopping_cart_item_child_jifen, "field 'shoppingCartItemChildJifen'");
    target.shoppingCartItemChildJifen = finder.castView(view, R.id.shopping_cart_item_child_jifen, "field 'shoppingCartItemChildJifen'");
    view = finder.findRequiredView(source, R.id.goods_number_tv, "field 'goodsNumberTv'");
    target.goodsNumberTv = finder.castView(view, R.id.goods_number_tv, "field 'goodsNumberTv'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.yuanyin, "field 'yuanyin'");
    target.yuanyin = finder.castView(view, R.id.yuanyin, "field 'yuanyin'");
    view = finder.findRequiredView(source, R.id.return_goods_lv, "field 'returnGoodsLv'");
    target.returnGoodsLv = finder.castView(view, R.id.return_goods_lv, "field 'returnGoodsLv'");
    // The submit button has no field; it is looked up only to attach the click listener, which is
    // why its description names a method instead of a field.
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    // The debouncing listener forwards a tap to doClick and ignores taps that follow before the
    // main thread re-enables it, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind clears only the fields; the submit button keeps its listener, which still refers to the
   * target.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.shoppingCartItemChildImg = null;
    target.shoppingCartItemChildName = null;
    target.shoppingCartItemChildMiaoshu = null;
    target.shoppingCartItemChildPrice = null;
    target.shoppingCartItemChildJifen = null;
    target.goodsNumberTv = null;
    target.price = null;
    target.yuanyin = null;
    target.returnGoodsLv = null;
  }
}
