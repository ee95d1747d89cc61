/*
 * Fills the fragment's six view fields from its inflated layout and clears them again: bind finds
 * each view by id, casts it to the field's type and assigns it, and unbind sets the same six
 * fields back to null so the fragment no longer holds the views.
 */
package com.jaldario.user.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;
import com.jaldario.user.view.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class GoodsCollectionFragment$$ViewBinder<T extends GoodsCollectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description of the target field, which the finder uses in its error
    // when the id is absent, so the fragment layout must contain all six ids.
    view = finder.findRequiredView(source, R.id.goods_collection_listview, "field 'mGoodsCollectionListview'");
    target.mGoodsCollectionListview = (ListView) finder.castView(view, R.id.goods_collection_listview, "field 'mGoodsCollectionListview'");
    view = finder.findRequiredView(source, R.id.enpty_layout, "field 'enpty_layout'");
    target.enpty_layout = (LinearLayout) finder.castView(view, R.id.enpty_layout, "field 'enpty_layout'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = (TextView) finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
    view = finder.findRequiredView(source, R.id.enpty_img, "field 'enptyImg'");
    target.enptyImg = (ImageView) finder.castView(view, R.id.enpty_img, "field 'enptyImg'");
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
    target.mLoadMoreListViewContainer = (LoadMoreListViewContainer) finder.castView(view, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
  }

  /**
   * This must null exactly the fields that bind sets, so a field added to one method needs a
   * matching line in the other.
   */
  @Override public void unbind(T target) {
    target.mGoodsCollectionListview = null;
    target.enpty_layout = null;
    target.emptyTv = null;
    target.enptyImg = null;
    target.mPtrFrameLayout = null;
    target.mLoadMoreListViewContainer = null;
  }
}
