/*
 * Binds SearchGoodsActivity's result grid, sort labels and price icon into its fields. It attaches
 * debounced click listeners to the three sort controls, each forwarding to the one onClick, which
 * tells them apart by view id. unbind clears the five fields but leaves the listeners in place.
 */
package com.jaldario.user.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class SearchGoodsActivity$$ViewBinder<T extends com.jaldario.user.ui.activity.SearchGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (RecyclerView) finder.castView(view, R.id.list, "field 'list'");
    // The sales and newest labels are both fields and click targets, so one lookup serves both the
    // cast and the listener.
    view = finder.findRequiredView(source, R.id.search_result_xiaoliang, "field 'searchResultXiaoliang' and method 'onClick'");
    target.searchResultXiaoliang = (TextView) finder.castView(view, R.id.search_result_xiaoliang, "field 'searchResultXiaoliang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_result_new, "field 'searchResultNew' and method 'onClick'");
    target.searchResultNew = (TextView) finder.castView(view, R.id.search_result_new, "field 'searchResultNew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The price control itself has no field, only a listener. Its label and arrow icon are bound
    // separately below so onClick can recolour the text and swap the icon.
    view = finder.findRequiredView(source, R.id.search_result_price, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_result_price_text, "field 'searchResultPriceText'");
    target.searchResultPriceText = (TextView) finder.castView(view, R.id.search_result_price_text, "field 'searchResultPriceText'");
    view = finder.findRequiredView(source, R.id.price_img, "field 'priceImg'");
    target.priceImg = (ImageView) finder.castView(view, R.id.price_img, "field 'priceImg'");
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.searchResultXiaoliang = null;
    target.searchResultNew = null;
    target.searchResultPriceText = null;
    target.priceImg = null;
  }
}
