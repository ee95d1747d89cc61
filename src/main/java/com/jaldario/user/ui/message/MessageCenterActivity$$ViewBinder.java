/*
 * Wires MessageCenterActivity's three message rows to its layout through ButterKnife's ViewBinder:
 * bind looks up each required view in source, casts it to the type of the matching target field
 * and stores it, and unbind clears those same twelve fields. Each row is a name, time and detail
 * text plus a container layout. Clicks on all three containers go to the one target.onClick, so
 * that method must tell the rows apart by the clicked view's id. bind must run before the activity
 * reads any of these fields, and after unbind they are null again.
 */
package com.jaldario.user.ui.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class MessageCenterActivity$$ViewBinder<T extends MessageCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each row's layout keeps it long enough to attach
    // the click listener after the cast.
    View view;
    view = finder.findRequiredView(source, R.id.name1, "field 'name1'");
    target.name1 = finder.castView(view, R.id.name1, "field 'name1'");
    view = finder.findRequiredView(source, R.id.time1, "field 'time1'");
    target.time1 = finder.castView(view, R.id.time1, "field 'time1'");
    view = finder.findRequiredView(source, R.id.detail1, "field 'detail1'");
    target.detail1 = finder.castView(view, R.id.detail1, "field 'detail1'");
    // findRequiredView throws instead of returning null when the id is absent from source, with
    // this description in the error message, so a layout missing any of these ids fails here at
    // bind time.
    view = finder.findRequiredView(source, R.id.message_layout1, "field 'messageLayout1' and method 'onClick'");
    target.messageLayout1 = finder.castView(view, R.id.message_layout1, "field 'messageLayout1'");
    // The debouncing listener suppresses rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.name2, "field 'name2'");
    target.name2 = finder.castView(view, R.id.name2, "field 'name2'");
    view = finder.findRequiredView(source, R.id.time2, "field 'time2'");
    target.time2 = finder.castView(view, R.id.time2, "field 'time2'");
    view = finder.findRequiredView(source, R.id.detail2, "field 'detail2'");
    target.detail2 = finder.castView(view, R.id.detail2, "field 'detail2'");
    view = finder.findRequiredView(source, R.id.message_layout2, "field 'messageLayout2' and method 'onClick'");
    target.messageLayout2 = finder.castView(view, R.id.message_layout2, "field 'messageLayout2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.name3, "field 'name3'");
    target.name3 = finder.castView(view, R.id.name3, "field 'name3'");
    view = finder.findRequiredView(source, R.id.time3, "field 'time3'");
    target.time3 = finder.castView(view, R.id.time3, "field 'time3'");
    view = finder.findRequiredView(source, R.id.detail3, "field 'detail3'");
    target.detail3 = finder.castView(view, R.id.detail3, "field 'detail3'");
    view = finder.findRequiredView(source, R.id.message_layout3, "field 'messageLayout3' and method 'onClick'");
    target.messageLayout3 = finder.castView(view, R.id.message_layout3, "field 'messageLayout3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.name1 = null;
    target.time1 = null;
    target.detail1 = null;
    target.messageLayout1 = null;
    target.name2 = null;
    target.time2 = null;
    target.detail2 = null;
    target.messageLayout2 = null;
    target.name3 = null;
    target.time3 = null;
    target.detail3 = null;
    target.messageLayout3 = null;
  }
}
