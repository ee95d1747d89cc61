/*
 * Binds AddSolidMinerActivity's three ClearEditText fields and its confirm button by id; bind must
 * run before the activity reads the fields, and unbind nulls them again.
 */
package com.jaldario.user.ui.mining.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;
import com.jaldario.user.view.ClearEditText;

public class AddSolidMinerActivity$$ViewBinder<T extends AddSolidMinerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_activity_add_solid_miner_id, "field 'etId'");
    target.etId = finder.castView(view, R.id.et_activity_add_solid_miner_id, "field 'etId'");
    view = finder.findRequiredView(source, R.id.et_activity_add_solid_miner_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_activity_add_solid_miner_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_activity_add_solid_miner_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_activity_add_solid_miner_name, "field 'etName'");
    // The confirm button is looked up only to attach its listener and is never stored, so unbind
    // has nothing to clear for it; the debounced click calls the no-argument onViewClicked, so no
    // view is passed on.
    view = finder.findRequiredView(source, R.id.btn_activity_add_solid_miner_ok, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etId = null;
    target.etPassword = null;
    target.etName = null;
  }
}
