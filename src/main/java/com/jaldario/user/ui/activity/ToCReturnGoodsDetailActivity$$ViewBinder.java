/*
 * Copies view references from the inflated layout into the view fields of a
 * ToCReturnGoodsDetailActivity, and later clears them. When the activity calls ButterKnife.bind,
 * the library hands this binder a Finder and the source to search, and bind looks up each id in
 * turn. unbind sets the same fields back to null. The fields set in bind and cleared in unbind
 * must stay the same set, and must match the @Bind fields declared in the activity.
 */
package com.jaldario.user.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldario.user.R;

/**
 * The binder writes the activity's fields directly, which works only because it sits in the same
 * package and those fields are package-private. The type bound on T lets it fill those fields on
 * the activity or on any subclass.
 */
public class ToCReturnGoodsDetailActivity$$ViewBinder<T extends ToCReturnGoodsDetailActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails with an error naming the quoted field when its id is absent from
     * source. castView then checks that the found view has the field's widget type. A layout that
     * drops an id or swaps a widget class therefore fails during binding, not on later use.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        // viewsLine is declared as a plain View, so it needs no castView step and no type check
        // can fail here.
        target.viewsLine = (View) finder.findRequiredView(source, R.id.views_line, "field 'viewsLine'");
        target.zhuangtaiTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.zhuangtai_title, "field 'zhuangtaiTitle'"), R.id.zhuangtai_title, "field 'zhuangtaiTitle'");
        target.dateTimeLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.date_time_layout, "field 'dateTimeLayout'"), R.id.date_time_layout, "field 'dateTimeLayout'");
        target.daojishi = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.daojishi, "field 'daojishi'"), R.id.daojishi, "field 'daojishi'");
        target.miaoshu = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.miaoshu, "field 'miaoshu'"), R.id.miaoshu, "field 'miaoshu'");
        target.shoppingCartItemChildImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.shopping_cart_item_child_img, "field 'shoppingCartItemChildImg'"), R.id.shopping_cart_item_child_img, "field 'shoppingCartItemChildImg'");
        target.shoppingCartItemChildName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shopping_cart_item_child_name, "field 'shoppingCartItemChildName'"), R.id.shopping_cart_item_child_name, "field 'shoppingCartItemChildName'");
        target.shoppingCartItemChildMiaoshu = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shopping_cart_item_child_miaoshu, "field 'shoppingCartItemChildMiaoshu'"), R.id.shopping_cart_item_child_miaoshu, "field 'shoppingCartItemChildMiaoshu'");
        target.shoppongCardItemChildLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.shoppong_card_item_child_layout, "field 'shoppongCardItemChildLayout'"), R.id.shoppong_card_item_child_layout, "field 'shoppongCardItemChildLayout'");
        target.yuanyin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.yuanyin, "field 'yuanyin'"), R.id.yuanyin, "field 'yuanyin'");
        target.price = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'");
        target.time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
        target.detail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.detail, "field 'detail'"), R.id.detail, "field 'detail'");
    }

    /**
     * Reverses bind field by field. After it runs, every view field of target is null, so code
     * that touches them afterwards gets a NullPointerException instead of a stale view.
     */
    @Override
    public void unbind(T target) {
        target.titleTv = null;
        target.toolbar = null;
        target.viewsLine = null;
        target.zhuangtaiTitle = null;
        target.dateTimeLayout = null;
        target.daojishi = null;
        target.miaoshu = null;
        target.shoppingCartItemChildImg = null;
        target.shoppingCartItemChildName = null;
        target.shoppingCartItemChildMiaoshu = null;
        target.shoppongCardItemChildLayout = null;
        target.yuanyin = null;
        target.price = null;
        target.time = null;
        target.detail = null;
    }
}
