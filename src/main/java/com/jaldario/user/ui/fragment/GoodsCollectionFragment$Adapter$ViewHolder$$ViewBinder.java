/*
 * Binds one list row's views into the adapter's ViewHolder. bind looks up ten views by id in the
 * row view passed as source, casts each one and stores it in the holder, and unbind clears those
 * ten fields. The fragment's adapter creates one holder for each newly inflated row and reuses it
 * through the row's tag, so this lookup runs once per row view rather than on every bind.
 */
package com.jaldario.user.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;

/**
 * The source here is a single row view, so every id below must exist in the row layout, not in the
 * fragment layout.
 */
public class GoodsCollectionFragment$Adapter$ViewHolder$$ViewBinder<T extends GoodsCollectionFragment.Adapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.center_search_goods_item_img, "field 'centerSearchGoodsItemImg'");
    target.centerSearchGoodsItemImg = (ImageView) finder.castView(view, R.id.center_search_goods_item_img, "field 'centerSearchGoodsItemImg'");
    view = finder.findRequiredView(source, R.id.center_jingxuan_item_name, "field 'centerJingxuanItemName'");
    target.centerJingxuanItemName = (TextView) finder.castView(view, R.id.center_jingxuan_item_name, "field 'centerJingxuanItemName'");
    view = finder.findRequiredView(source, R.id.center_jingxuan_item_zengsong, "field 'centerJingxuanItemZengsong'");
    target.centerJingxuanItemZengsong = (TextView) finder.castView(view, R.id.center_jingxuan_item_zengsong, "field 'centerJingxuanItemZengsong'");
    view = finder.findRequiredView(source, R.id.center_jingxuan_present_price, "field 'centerJingxuanPresentPrice'");
    target.centerJingxuanPresentPrice = (TextView) finder.castView(view, R.id.center_jingxuan_present_price, "field 'centerJingxuanPresentPrice'");
    view = finder.findRequiredView(source, R.id.center_jingxuan_jifen, "field 'centerJingxuanJifen'");
    target.centerJingxuanJifen = (TextView) finder.castView(view, R.id.center_jingxuan_jifen, "field 'centerJingxuanJifen'");
    view = finder.findRequiredView(source, R.id.center_pinglun, "field 'centerPinglun'");
    target.centerPinglun = (TextView) finder.castView(view, R.id.center_pinglun, "field 'centerPinglun'");
    view = finder.findRequiredView(source, R.id.center_haopingdu, "field 'centerHaopingdu'");
    target.centerHaopingdu = (TextView) finder.castView(view, R.id.center_haopingdu, "field 'centerHaopingdu'");
    view = finder.findRequiredView(source, R.id.pingjia_layout, "field 'pingjiaLayout'");
    target.pingjiaLayout = (LinearLayout) finder.castView(view, R.id.pingjia_layout, "field 'pingjiaLayout'");
    view = finder.findRequiredView(source, R.id.center_jingxuan_item_layout, "field 'centerJingxuanItemLayout'");
    target.centerJingxuanItemLayout = (LinearLayout) finder.castView(view, R.id.center_jingxuan_item_layout, "field 'centerJingxuanItemLayout'");
    // The delete icon is bound like the other views; the adapter shows or hides it according to
    // edit mode and attaches a new click handler on every bind.
    view = finder.findRequiredView(source, R.id.goods_delete, "field 'goodsDelete'");
    target.goodsDelete = (ImageView) finder.castView(view, R.id.goods_delete, "field 'goodsDelete'");
  }

  /**
   * Clears the ten references that bind sets so the holder stops keeping the row views; this list
   * of fields has to match bind exactly.
   */
  @Override public void unbind(T target) {
    target.centerSearchGoodsItemImg = null;
    target.centerJingxuanItemName = null;
    target.centerJingxuanItemZengsong = null;
    target.centerJingxuanPresentPrice = null;
    target.centerJingxuanJifen = null;
    target.centerPinglun = null;
    target.centerHaopingdu = null;
    target.pingjiaLayout = null;
    target.centerJingxuanItemLayout = null;
    target.goodsDelete = null;
  }
}
