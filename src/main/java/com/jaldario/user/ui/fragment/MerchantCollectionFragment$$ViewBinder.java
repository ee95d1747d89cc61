/*
 * Butter Knife binder that connects MerchantCollectionFragment's list, empty-state,
 * pull-to-refresh and load-more fields to views in an inflated layout, and later clears them. bind
 * must run before the fragment touches any of these fields, and unbind sets each one back to null
 * so the fragment no longer holds the views.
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

public class MerchantCollectionFragment$$ViewBinder<T extends MerchantCollectionFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup searches source for the id and casts the view to the field's type. The
        // quoted field description is what the error message names when the view is missing or has
        // another type.
        target.mMerchantCollectionListview = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.merchant_collection_listview, "field 'mMerchantCollectionListview'"), R.id.merchant_collection_listview, "field 'mMerchantCollectionListview'");
        target.enpty_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.enpty_layout, "field 'enpty_layout'"), R.id.enpty_layout, "field 'enpty_layout'");
        target.emptyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'"), R.id.empty_tv, "field 'emptyTv'");
        target.enptyImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.enpty_img, "field 'enptyImg'"), R.id.enpty_img, "field 'enptyImg'");
        target.mPtrFrameLayout = (PtrClassicFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'"), R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
        target.mLoadMoreListViewContainer = (LoadMoreListViewContainer) finder.castView((View) finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'"), R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same six fields that bind sets, leaving the fragment with no view references.
        target.mMerchantCollectionListview = null;
        target.enpty_layout = null;
        target.emptyTv = null;
        target.enptyImg = null;
        target.mPtrFrameLayout = null;
        target.mLoadMoreListViewContainer = null;
    }
}
