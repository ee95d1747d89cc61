/*
 * Connects the fragment's view fields to the views with matching ids in the inflated layout, and
 * clears them again. bind looks up each id, casts the view into the matching target field, and for
 * callon, share and tocGoodsDetailGoodsLayout also installs a click listener that forwards to
 * target.onClick. unbind nulls the same fourteen fields so the fragment keeps no view references
 * after its view is gone. bind must run before any code reads these fields.
 */
package com.jaldario.user.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class ToCGoodsDetailGoodsFragment$$ViewBinder<T extends com.jaldario.user.ui.fragment.ToCGoodsDetailGoodsFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error instead of returning null when the id is absent from
    // source; the description string names the field in that error.
    view = finder.findRequiredView(source, R.id.toc_goods_detail_goods_name, "field 'tocGoodsDetailGoodsName'");
    // castView converts the found view to the declared field type; a layout view of another type
    // fails here, and the same description appears in the error.
    target.tocGoodsDetailGoodsName = finder.castView(view, R.id.toc_goods_detail_goods_name, "field 'tocGoodsDetailGoodsName'");
    view = finder.findRequiredView(source, R.id.toc_goods_detail_goods_zengsong, "field 'tocGoodsDetailGoodsZengsong'");
    target.tocGoodsDetailGoodsZengsong = finder.castView(view, R.id.toc_goods_detail_goods_zengsong, "field 'tocGoodsDetailGoodsZengsong'");
    view = finder.findRequiredView(source, R.id.toc_goods_detail_goods_price, "field 'tocGoodsDetailGoodsPrice'");
    target.tocGoodsDetailGoodsPrice = finder.castView(view, R.id.toc_goods_detail_goods_price, "field 'tocGoodsDetailGoodsPrice'");
    view = finder.findRequiredView(source, R.id.toc_goods_detail_goods_jifen, "field 'tocGoodsDetailGoodsJifen'");
    target.tocGoodsDetailGoodsJifen = finder.castView(view, R.id.toc_goods_detail_goods_jifen, "field 'tocGoodsDetailGoodsJifen'");
    view = finder.findRequiredView(source, R.id.toc_goods_detail_goods_liulan, "field 'tocGoodsDetailGoodsLiulan'");
    target.tocGoodsDetailGoodsLiulan = finder.castView(view, R.id.toc_goods_detail_goods_liulan, "field 'tocGoodsDetailGoodsLiulan'");
    view = finder.findRequiredView(source, R.id.toc_goods_detail_goods_xiaoliang, "field 'tocGoodsDetailGoodsXiaoliang'");
    target.tocGoodsDetailGoodsXiaoliang = finder.castView(view, R.id.toc_goods_detail_goods_xiaoliang, "field 'tocGoodsDetailGoodsXiaoliang'");
    view = finder.findRequiredView(source, R.id.toc_goods_detail_goods_kucun, "field 'tocGoodsDetailGoodsKucun'");
    target.tocGoodsDetailGoodsKucun = finder.castView(view, R.id.toc_goods_detail_goods_kucun, "field 'tocGoodsDetailGoodsKucun'");
    view = finder.findRequiredView(source, R.id.toc_goods_detail_goods_yixuan, "field 'tocGoodsDetailGoodsYixuan'");
    target.tocGoodsDetailGoodsYixuan = finder.castView(view, R.id.toc_goods_detail_goods_yixuan, "field 'tocGoodsDetailGoodsYixuan'");
    view = finder.findRequiredView(source, R.id.toc_goods_detail_goods_banner, "field 'tocGoodsDetailGoodsBanner'");
    target.tocGoodsDetailGoodsBanner = finder.castView(view, R.id.toc_goods_detail_goods_banner, "field 'tocGoodsDetailGoodsBanner'");
    // The description names both the field and onClick because this one lookup serves both the
    // field assignment and the listener below.
    view = finder.findRequiredView(source, R.id.callon, "field 'callon' and method 'onClick'");
    target.callon = finder.castView(view, R.id.callon, "field 'callon'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners route to the same target.onClick, which tells the views apart by
        // their id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toc_goods_detail_goods_layout, "field 'tocGoodsDetailGoodsLayout' and method 'onClick'");
    target.tocGoodsDetailGoodsLayout = finder.castView(view, R.id.toc_goods_detail_goods_layout, "field 'tocGoodsDetailGoodsLayout'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // jifen and centerJingxuanBiaoqian get no listener; only their fields are assigned.
    view = finder.findRequiredView(source, R.id.jifen, "field 'jifen'");
    target.jifen = finder.castView(view, R.id.jifen, "field 'jifen'");
    view = finder.findRequiredView(source, R.id.center_jingxuan_biaoqian, "field 'centerJingxuanBiaoqian'");
    target.centerJingxuanBiaoqian = finder.castView(view, R.id.center_jingxuan_biaoqian, "field 'centerJingxuanBiaoqian'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners stay on the views. Any access to these fields
    // before the next bind sees null.
    target.tocGoodsDetailGoodsName = null;
    target.tocGoodsDetailGoodsZengsong = null;
    target.tocGoodsDetailGoodsPrice = null;
    target.tocGoodsDetailGoodsJifen = null;
    target.tocGoodsDetailGoodsLiulan = null;
    target.tocGoodsDetailGoodsXiaoliang = null;
    target.tocGoodsDetailGoodsKucun = null;
    target.tocGoodsDetailGoodsYixuan = null;
    target.tocGoodsDetailGoodsBanner = null;
    target.callon = null;
    target.share = null;
    target.tocGoodsDetailGoodsLayout = null;
    target.jifen = null;
    target.centerJingxuanBiaoqian = null;
  }
}
