/*
 * Fills the five view fields of an OrderGuiJiAdapter row holder from the inflated row by layout id
 * and nulls them again in unbind. It is reached through ButterKnife.bind in the holder's
 * constructor, and an id missing from the row layout makes findRequiredView fail, naming the
 * quoted field.
 */
package com.jaldario.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;

public class OrderGuiJiAdapter$ViewHolder$$ViewBinder<T extends OrderGuiJiAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view1 and view2 are plain View fields, so they take the found view directly; img, title and
    // time are cast to ImageView and TextView.
    target.view1 =  finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.img = finder.castView((View) finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
    target.view2 =  finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.time = finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
  }

  @Override public void unbind(T target) {
    target.view1 = null;
    target.img = null;
    target.view2 = null;
    target.title = null;
    target.time = null;
  }
}
