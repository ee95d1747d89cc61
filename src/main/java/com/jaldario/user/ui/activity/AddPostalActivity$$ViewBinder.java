/*
 * Connects AddPostalActivity to its layout. Six views are found by id, cast to their field types
 * and stored, and two views that are only clicked get one shared listener. findRequiredView fails
 * when an id is missing and names the field in its message. Unbind clears the six fields but
 * leaves the listeners on their views.
 */
package com.jaldario.user.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class AddPostalActivity$$ViewBinder<T extends AddPostalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One DebouncingOnClickListener serves both clickable views and forwards to onClick, which
    // tells them apart by view id. Being ButterKnife's debouncing listener, it drops a quick
    // repeat tap.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.add_postal_card_img, "field 'cardImg'");
    target.cardImg = finder.castView(view, R.id.add_postal_card_img, "field 'cardImg'");
    view = finder.findRequiredView(source, R.id.add_postal_card_name, "field 'cardName'");
    target.cardName = finder.castView(view, R.id.add_postal_card_name, "field 'cardName'");
    view = finder.findRequiredView(source, R.id.add_postal_available, "field 'availableTv'");
    target.availableTv = finder.castView(view, R.id.add_postal_available, "field 'availableTv'");
    view = finder.findRequiredView(source, R.id.add_postal_amount, "field 'amountEt'");
    target.amountEt = finder.castView(view, R.id.add_postal_amount, "field 'amountEt'");
    // The card row and the submit button have no field; only their clicks are bound.
    view = finder.findRequiredView(source, R.id.add_postal_card_layout, "method 'onClick'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.add_postal_submit, "method 'onClick'");
    view.setOnClickListener(listener);
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.cardImg = null;
    target.cardName = null;
    target.availableTv = null;
    target.amountEt = null;
  }
}
