/*
 * Fills and clears the three fields of the category group row holder for ButterKnife. bind finds
 * the icon, the name text and the nested child list by resource id and casts each into its field.
 * unbind sets all three fields back to null.
 */
package com.jaldario.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;
import com.jaldario.user.view.MyRecyclerView;

/**
 * butterknife 的一个辅助类， 为 ClassifyAdapter.java 生成的绑定控件
 */
public class ClassifyAdapter$ViewHolder$$ViewBinder<T extends ClassifyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail, and the failure names the field given in the quoted
   * label.
   */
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
