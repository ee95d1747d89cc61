/*
 * Wires a ToOMerchantGoodsFragment to its layout through ButterKnife. bind looks up each required
 * view in source by id, casts it to the field's type and stores it on the target. The cart bar and
 * the buy button also get click listeners that pass the clicked view to target.onClick, which
 * switches on its id. unbind clears the same six fields.
 */
package com.jaldario.user.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;
import com.jaldario.user.view.PinnedSectionListView;

public class ToOMerchantGoodsFragment$$ViewBinder<T extends ToOMerchantGoodsFragment>
		implements
			ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws when the id is absent from source, and the quoted description
		// names the field in that error. castView then checks that the view has the declared type.
		view = finder.findRequiredView(source, R.id.goods_category_listview, "field 'goodsCategoryListview'");
		target.goodsCategoryListview = (ListView) finder.castView(view, R.id.goods_category_listview, "field 'goodsCategoryListview'");
		view = finder.findRequiredView(source, R.id.goods_pinned_section_listview, "field 'goodsPinnedSectionListview'");
		target.goodsPinnedSectionListview = (PinnedSectionListView) finder.castView(view, R.id.goods_pinned_section_listview, "field 'goodsPinnedSectionListview'");
		view = finder.findRequiredView(source, R.id.shopping_cart_img, "field 'shoppingCartImg'");
		target.shoppingCartImg = (ImageView) finder.castView(view, R.id.shopping_cart_img, "field 'shoppingCartImg'");
		view = finder.findRequiredView(source, R.id.shopping_cart_price, "field 'shoppingCartPrice'");
		target.shoppingCartPrice = (TextView) finder.castView(view, R.id.shopping_cart_price, "field 'shoppingCartPrice'");
		view = finder.findRequiredView(source, R.id.bottom_shopcart_showpop, "field 'bottomShopcartShowpop' and method 'onClick'");
		target.bottomShopcartShowpop = (LinearLayout) finder.castView(view, R.id.bottom_shopcart_showpop, "field 'bottomShopcartShowpop'");
		// DebouncingOnClickListener drops clicks that arrive before an earlier click has finished,
		// so a quick double tap reaches onClick only once.
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override
					public void doClick(View v) {
						target.onClick(v);
					}
				});
		view = finder.findRequiredView(source, R.id.buy_statue_btn, "field 'buyStatueBtn' and method 'onClick'");
		target.buyStatueBtn = (Button) finder.castView(view, R.id.buy_statue_btn, "field 'buyStatueBtn'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override
					public void doClick(View v) {
						target.onClick(v);
					}
				});
	}

	@Override
	public void unbind(T target) {
		// Nulling the fields lets the views be released once the hierarchy is gone; any code that
		// reads these fields after unbind gets null.
		target.goodsCategoryListview = null;
		target.goodsPinnedSectionListview = null;
		target.shoppingCartImg = null;
		target.shoppingCartPrice = null;
		target.bottomShopcartShowpop = null;
		target.buyStatueBtn = null;
	}
}
