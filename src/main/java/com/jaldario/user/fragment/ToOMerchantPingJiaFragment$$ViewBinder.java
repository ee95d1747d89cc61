/*
 * Copies the fragment's five views from the inflated layout into its bound fields by resource id,
 * and clears those fields again on unbind.
 */
package com.jaldario.user.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;
import com.jaldario.user.view.loadmore.LoadMoreListViewContainer;

public class ToOMerchantPingJiaFragment$$ViewBinder<T extends ToOMerchantPingJiaFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is absent from
    // source. castView casts the found view to the field's type. A layout missing any of these ids
    // therefore stops binding at that step.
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

  @Override
  public void unbind(T target) {
    // Nulling every field drops the fragment's references to the views once they are unbound.
    target.productDetailsLv = null;
    target.enptyImg = null;
    target.emptyTv = null;
    target.enptyLayout = null;
    target.loadMoreListViewContainer = null;
  }
}
