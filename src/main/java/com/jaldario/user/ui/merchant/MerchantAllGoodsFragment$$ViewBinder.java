/*
 * Wires MerchantAllGoodsFragment to its inflated layout. bind looks up each required view by id,
 * stores six of them in the fragment's fields, and sends clicks from four views to the fragment's
 * single onClick. unbind sets those six fields back to null. findRequiredView fails when an id is
 * missing, so the layout must contain every id listed here. The two sort labels are both stored
 * and clickable, while the price and order containers are only clickable, so onClick tells the
 * views apart by their ids.
 */
package com.jaldario.user.ui.merchant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.jaldario.user.R;

public class MerchantAllGoodsFragment$$ViewBinder<T extends MerchantAllGoodsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search_result_xiaoliang, "field 'searchResultXiaoliang' and method 'onClick'");
        target.searchResultXiaoliang = finder.castView(view, R.id.search_result_xiaoliang, "field 'searchResultXiaoliang'");
        // The listener drops rapid repeat clicks, then passes the clicked view to onClick so it
        // can switch on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_result_new, "field 'searchResultNew' and method 'onClick'");
        target.searchResultNew = finder.castView(view, R.id.search_result_new, "field 'searchResultNew'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_result_price_text, "field 'searchResultPriceText'");
        target.searchResultPriceText = finder.castView(view, R.id.search_result_price_text, "field 'searchResultPriceText'");
        view = finder.findRequiredView(source, R.id.price_img, "field 'priceImg'");
        target.priceImg = finder.castView(view, R.id.price_img, "field 'priceImg'");
        view = finder.findRequiredView(source, R.id.shaixuan_img, "field 'shaixuanImg'");
        target.shaixuanImg = finder.castView(view, R.id.shaixuan_img, "field 'shaixuanImg'");
        view = finder.findRequiredView(source, R.id.search_goods_recyclerview, "field 'searchGoodsRecyclerview'");
        target.searchGoodsRecyclerview = finder.castView(view, R.id.search_goods_recyclerview, "field 'searchGoodsRecyclerview'");
        // Only a click handler is attached here. The price container has no field of its own; its
        // label and arrow are bound separately through search_result_price_text and price_img.
        view = finder.findRequiredView(source, R.id.search_result_price, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_result_order, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the same six fields that bind assigned, so the fragment keeps no references to the
     * old views. The listeners set on the views are left in place.
     */
    @Override
    public void unbind(T target) {
        target.searchResultXiaoliang = null;
        target.searchResultNew = null;
        target.searchResultPriceText = null;
        target.priceImg = null;
        target.shaixuanImg = null;
        target.searchGoodsRecyclerview = null;
    }
}
