package com.jaldario.user.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class MyProfileActivity$$ViewBinder<T extends MyProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_activity_my_profile_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_activity_my_profile_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_activity_my_profile_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_activity_my_profile_nick_name, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_activity_my_profile_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_activity_my_profile_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_activity_my_profile_signature, "field 'tvSignature'");
    target.tvSignature = finder.castView(view, R.id.tv_activity_my_profile_signature, "field 'tvSignature'");
    view = finder.findRequiredView(source, R.id.tv_activity_my_profile_real_name, "field 'tvRealName'");
    target.tvRealName = finder.castView(view, R.id.tv_activity_my_profile_real_name, "field 'tvRealName'");
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    view = finder.findRequiredView(source, R.id.ll_activity_my_profile_nick_name, "method 'onClick'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.ll_activity_my_profile_sex, "method 'onClick'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.ll_activity_my_profile_signature, "method 'onClick'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.ll_activity_my_profile_real_name, "method 'onClick'");
    view.setOnClickListener(listener);
  }

  @Override
  public void unbind(T target) {
    target.ivPhoto = null;
    target.tvNickName = null;
    target.tvSex = null;
    target.tvSignature = null;
    target.tvRealName = null;
  }
}
