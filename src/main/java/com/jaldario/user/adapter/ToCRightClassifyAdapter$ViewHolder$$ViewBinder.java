/*
 * Looks up the group row's image, name and nested grid views in a
 * ToCRightClassifyAdapter.ViewHolder's inflated view and stores them in its fields; unbind clears
 * the same three fields. ButterKnife.bind in the holder's constructor runs this binder, and
 * findRequiredView throws if an id is absent from the layout, so the layout and these ids must
 * change together.
 */
package com.jaldario.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;
import com.jaldario.user.view.MyRecyclerView;

public class ToCRightClassifyAdapter$ViewHolder$$ViewBinder<T extends ToCRightClassifyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_item_img, "field 'groupItemImg'");
    target.groupItemImg = finder.castView(view, R.id.group_item_img, "field 'groupItemImg'");
    view = finder.findRequiredView(source, R.id.group_item_name, "field 'groupItemName'");
    target.groupItemName = finder.castView(view, R.id.group_item_name, "field 'groupItemName'");
    view = finder.findRequiredView(source, R.id.child_item_recyclerview, "field 'childItemRecyclerview'");
    target.childItemRecyclerview = finder.castView(view, R.id.child_item_recyclerview, "field 'childItemRecyclerview'");
  }

  @Override public void unbind(T target) {
    target.groupItemImg = null;
    target.groupItemName = null;
    target.childItemRecyclerview = null;
  }
}
