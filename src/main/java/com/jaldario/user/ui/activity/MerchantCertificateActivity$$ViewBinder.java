/*
 * Binds the merchant certificate screen's seven views by id into the activity, throwing if any is
 * missing, and keeps viewsLine as a plain View. No click listeners are set. unbind nulls the same
 * seven fields.
 */
package com.jaldario.user.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class MerchantCertificateActivity$$ViewBinder<T extends MerchantCertificateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.views_line, "field 'viewsLine'");
    // No cast is needed because the field is declared as View.
    target.viewsLine = view;
    view = finder.findRequiredView(source, R.id.activity_bank_card_lv, "field 'activityBankCardLv'");
    target.activityBankCardLv = finder.castView(view, R.id.activity_bank_card_lv, "field 'activityBankCardLv'");
    view = finder.findRequiredView(source, R.id.enpty_img, "field 'enptyImg'");
    target.enptyImg = finder.castView(view, R.id.enpty_img, "field 'enptyImg'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
    // The empty layout is bound here, and the activity makes it the list's empty view.
    view = finder.findRequiredView(source, R.id.enpty_layout, "field 'enptyLayout'");
    target.enptyLayout = finder.castView(view, R.id.enpty_layout, "field 'enptyLayout'");
  }

  /**
   * Every field that bind assigns must be cleared here so the activity drops its view references.
   */
  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.viewsLine = null;
    target.activityBankCardLv = null;
    target.enptyImg = null;
    target.emptyTv = null;
    target.enptyLayout = null;
  }
}
