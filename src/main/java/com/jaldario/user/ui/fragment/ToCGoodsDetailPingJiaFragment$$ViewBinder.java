/*
 * Connects the rating fragment's fields to the views of its inflated layout, and later detaches
 * them. bind looks up each view in source by resource id through the finder, casts it to the
 * field's declared type and stores it on target. The four filter layouts also get a debounced
 * click listener that forwards to target.onClick, so all four taps share one handler that tells
 * them apart by view id. unbind sets the same nineteen fields back to null.
 */
package com.jaldario.user.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;
import com.jaldario.user.view.loadmore.LoadMoreListViewContainer;

/**
 * Typed on T so it can bind the fragment or a subclass of it, writing the fragment's
 * package-visible fields by direct assignment.
 */
public class ToCGoodsDetailPingJiaFragment$$ViewBinder<T extends ToCGoodsDetailPingJiaFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required. findRequiredView fails with the quoted description when an id
   * is absent from source, so a layout missing any of these ids stops binding at that view and
   * leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.product_details_haopingdu, "field 'productDetailsHaopingdu'");
    target.productDetailsHaopingdu = finder.castView(view, R.id.product_details_haopingdu, "field 'productDetailsHaopingdu'");
    view = finder.findRequiredView(source, R.id.product_details_quanbu_txt, "field 'productDetailsQuanbuTxt'");
    target.productDetailsQuanbuTxt = finder.castView(view, R.id.product_details_quanbu_txt, "field 'productDetailsQuanbuTxt'");
    view = finder.findRequiredView(source, R.id.product_details_quanbu, "field 'productDetailsQuanbu'");
    target.productDetailsQuanbu = finder.castView(view, R.id.product_details_quanbu, "field 'productDetailsQuanbu'");
    // The description names both the field and the onClick method because this view serves both.
    // castView then narrows it to LinearLayout for the field.
    view = finder.findRequiredView(source, R.id.quanbu_layout, "field 'quanbuLayout' and method 'onClick'");
    target.quanbuLayout = finder.castView(view, R.id.quanbu_layout, "field 'quanbuLayout'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a rapid double tap does not start two reloads. target is final so the anonymous listener
    // can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.product_details_haopin_txt, "field 'productDetailsHaopinTxt'");
    target.productDetailsHaopinTxt = finder.castView(view, R.id.product_details_haopin_txt, "field 'productDetailsHaopinTxt'");
    view = finder.findRequiredView(source, R.id.product_details_haopin, "field 'productDetailsHaopin'");
    target.productDetailsHaopin = finder.castView(view, R.id.product_details_haopin, "field 'productDetailsHaopin'");
    view = finder.findRequiredView(source, R.id.haoping_layout, "field 'haopingLayout' and method 'onClick'");
    target.haopingLayout = finder.castView(view, R.id.haoping_layout, "field 'haopingLayout'");
    // Same pattern as quanbuLayout: the field is stored and taps go to the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.product_details_zhongpin_txt, "field 'productDetailsZhongpinTxt'");
    target.productDetailsZhongpinTxt = finder.castView(view, R.id.product_details_zhongpin_txt, "field 'productDetailsZhongpinTxt'");
    view = finder.findRequiredView(source, R.id.product_details_zhongpin, "field 'productDetailsZhongpin'");
    target.productDetailsZhongpin = finder.castView(view, R.id.product_details_zhongpin, "field 'productDetailsZhongpin'");
    view = finder.findRequiredView(source, R.id.zhongping_layout, "field 'zhongpingLayout' and method 'onClick'");
    target.zhongpingLayout = finder.castView(view, R.id.zhongping_layout, "field 'zhongpingLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.product_details_chapin_txt, "field 'productDetailsChapinTxt'");
    target.productDetailsChapinTxt = finder.castView(view, R.id.product_details_chapin_txt, "field 'productDetailsChapinTxt'");
    view = finder.findRequiredView(source, R.id.product_details_chapin, "field 'productDetailsChapin'");
    target.productDetailsChapin = finder.castView(view, R.id.product_details_chapin, "field 'productDetailsChapin'");
    view = finder.findRequiredView(source, R.id.chaping_layout, "field 'chapingLayout' and method 'onClick'");
    target.chapingLayout = finder.castView(view, R.id.chaping_layout, "field 'chapingLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list, its empty-state views and the load-more wrapper are bound last. The fragment uses
    // them right after bind to attach its adapter, empty view and load-more handler.
    view = finder.findRequiredView(source, R.id.product_details_lv, "field 'productDetailsLv'");
    target.productDetailsLv = finder.castView(view, R.id.product_details_lv, "field 'productDetailsLv'");
    view = finder.findRequiredView(source, R.id.enpty_img, "field 'enptyImg'");
    target.enptyImg = finder.castView(view, R.id.enpty_img, "field 'enptyImg'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
    view = finder.findRequiredView(source, R.id.enpty_layout, "field 'enptyLayout'");
    target.enptyLayout = finder.castView(view, R.id.enpty_layout, "field 'enptyLayout'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'loadMoreListViewContainer'");
  }

  /**
   * Clears only the fragment's references. The listeners attached in bind stay on the views
   * themselves and still point at target.
   */
  @Override public void unbind(T target) {
    target.textView = null;
    target.productDetailsHaopingdu = null;
    target.productDetailsQuanbuTxt = null;
    target.productDetailsQuanbu = null;
    target.quanbuLayout = null;
    target.productDetailsHaopinTxt = null;
    target.productDetailsHaopin = null;
    target.haopingLayout = null;
    target.productDetailsZhongpinTxt = null;
    target.productDetailsZhongpin = null;
    target.zhongpingLayout = null;
    target.productDetailsChapinTxt = null;
    target.productDetailsChapin = null;
    target.chapingLayout = null;
    target.productDetailsLv = null;
    target.enptyImg = null;
    target.emptyTv = null;
    target.enptyLayout = null;
    target.loadMoreListViewContainer = null;
  }
}
