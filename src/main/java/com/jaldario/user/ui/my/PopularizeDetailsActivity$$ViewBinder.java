/*
 * Binds the promotion screen's title, toolbar, QR code image, invite code text, share grid,
 * register button and merchant section to fields, and clears all seven in unbind. No click
 * listeners are attached here; the activity sets them itself after binding.
 */
package com.jaldario.user.ui.my;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class PopularizeDetailsActivity$$ViewBinder<T extends PopularizeDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout lacks the id, and castView
    // fails if the view found is not the field's type, so layout changes must keep both matching.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.qrcode_img, "field 'mQrcodeImg'");
    target.mQrcodeImg = finder.castView(view, R.id.qrcode_img, "field 'mQrcodeImg'");
    view = finder.findRequiredView(source, R.id.invite_code, "field 'mInviteCode'");
    target.mInviteCode = finder.castView(view, R.id.invite_code, "field 'mInviteCode'");
    view = finder.findRequiredView(source, R.id.social_share_list, "field 'socialShareList'");
    target.socialShareList = finder.castView(view, R.id.social_share_list, "field 'socialShareList'");
    view = finder.findRequiredView(source, R.id.register_account_button, "field 'registerAccountButton'");
    target.registerAccountButton = finder.castView(view, R.id.register_account_button, "field 'registerAccountButton'");
    view = finder.findRequiredView(source, R.id.merchant, "field 'merchant'");
    target.merchant = finder.castView(view, R.id.merchant, "field 'merchant'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mToolbar = null;
    target.mQrcodeImg = null;
    target.mInviteCode = null;
    target.socialShareList = null;
    target.registerAccountButton = null;
    target.merchant = null;
  }
}
