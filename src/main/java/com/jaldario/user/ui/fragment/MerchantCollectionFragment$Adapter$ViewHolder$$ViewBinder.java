/*
 * Binds the five child views of one favorites list row to a ViewHolder's fields, and nulls them
 * again on unbind. The holder's constructor calls ButterKnife.bind with the row view as the
 * source, so each inflated row gets its own set of references.
 */
package com.jaldario.user.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class MerchantCollectionFragment$Adapter$ViewHolder$$ViewBinder<T extends MerchantCollectionFragment.Adapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // All five ids are required, so a row layout lacking any of them fails at bind time
        // instead of leaving a null field.
        target.mMerchantCollectionImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.merchant_collection_img, "field 'mMerchantCollectionImg'"), R.id.merchant_collection_img, "field 'mMerchantCollectionImg'");
        target.mMerchantCollectionName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.merchant_collection_name, "field 'mMerchantCollectionName'"), R.id.merchant_collection_name, "field 'mMerchantCollectionName'");
        target.mMerchantCollectionDistance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.merchant_collection_distance, "field 'mMerchantCollectionDistance'"), R.id.merchant_collection_distance, "field 'mMerchantCollectionDistance'");
        target.mMerchantCollectionAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.merchant_collection_address, "field 'mMerchantCollectionAddress'"), R.id.merchant_collection_address, "field 'mMerchantCollectionAddress'");
        target.mMerchantDelete = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.merchant_delete, "field 'mMerchantDelete'"), R.id.merchant_delete, "field 'mMerchantDelete'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the five fields that bind assigned, so a released holder keeps no row
        // views.
        target.mMerchantCollectionImg = null;
        target.mMerchantCollectionName = null;
        target.mMerchantCollectionDistance = null;
        target.mMerchantCollectionAddress = null;
        target.mMerchantDelete = null;
    }
}
