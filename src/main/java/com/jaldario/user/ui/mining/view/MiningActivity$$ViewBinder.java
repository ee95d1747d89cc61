/*
 * Connects the views of the mining screen's layout to the activity's fields and its click handler.
 * bind looks up each id in the source, casts it to the field's type and stores it on the target.
 * Eight views, including the ones stored as shitiValue and ivHelp, also get a listener that
 * forwards taps to target.onClick, where the view id decides the action. unbind clears only the
 * twenty stored fields and leaves the listeners on the views.
 */
package com.jaldario.user.ui.mining.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.user.R;

public class MiningActivity$$ViewBinder<T extends com.jaldario.user.ui.mining.view.MiningActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the description string, when the id is absent from the layout,
   * and castView throws when the view's class doesn't match the field. So a layout change that
   * drops or retypes any of these ids breaks the screen at bind time instead of leaving a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shiti_value, "field 'shitiValue'");
    target.shitiValue = finder.castView(view, R.id.shiti_value, "field 'shitiValue'");
    // DebouncingOnClickListener drops taps that follow each other in quick succession, so a double
    // tap acts once. This matters for buttons that start network requests or open activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here to the carousel, the views are display-only and get no listener; the activity
    // fills them in showMiningInfo and showSuanliInfo.
    view = finder.findRequiredView(source, R.id.yun_value, "field 'yunValue'");
    target.yunValue = finder.castView(view, R.id.yun_value, "field 'yunValue'");
    view = finder.findRequiredView(source, R.id.xuni_value, "field 'xuniValue'");
    target.xuniValue = finder.castView(view, R.id.xuni_value, "field 'xuniValue'");
    view = finder.findRequiredView(source, R.id.sz_all_zichan_1, "field 'szAllZichan1'");
    target.szAllZichan1 = finder.castView(view, R.id.sz_all_zichan_1, "field 'szAllZichan1'");
    view = finder.findRequiredView(source, R.id.sz_keyong_zichan_1, "field 'szKeyongZichan1'");
    target.szKeyongZichan1 = finder.castView(view, R.id.sz_keyong_zichan_1, "field 'szKeyongZichan1'");
    view = finder.findRequiredView(source, R.id.sz_dongjie_zichan_1, "field 'szDongjieZichan1'");
    target.szDongjieZichan1 = finder.castView(view, R.id.sz_dongjie_zichan_1, "field 'szDongjieZichan1'");
    view = finder.findRequiredView(source, R.id.all_suanli, "field 'allSuanli'");
    target.allSuanli = finder.castView(view, R.id.all_suanli, "field 'allSuanli'");
    view = finder.findRequiredView(source, R.id.all_suanli_tip, "field 'allSuanliTip'");
    target.allSuanliTip = finder.castView(view, R.id.all_suanli_tip, "field 'allSuanliTip'");
    // The four rating bars pair with the four tip views bound below; showRating moves each tip
    // along its bar.
    view = finder.findRequiredView(source, R.id.tuijian_rating, "field 'tuijianRating'");
    target.tuijianRating = finder.castView(view, R.id.tuijian_rating, "field 'tuijianRating'");
    view = finder.findRequiredView(source, R.id.jiaoyi_rating, "field 'jiaoyiRating'");
    target.jiaoyiRating = finder.castView(view, R.id.jiaoyi_rating, "field 'jiaoyiRating'");
    view = finder.findRequiredView(source, R.id.vip_rating, "field 'vipRating'");
    target.vipRating = finder.castView(view, R.id.vip_rating, "field 'vipRating'");
    view = finder.findRequiredView(source, R.id.zhongcheng_rating, "field 'zhongchengRating'");
    target.zhongchengRating = finder.castView(view, R.id.zhongcheng_rating, "field 'zhongchengRating'");
    view = finder.findRequiredView(source, R.id.kaigong_tip, "field 'kaigongTip'");
    target.kaigongTip = finder.castView(view, R.id.kaigong_tip, "field 'kaigongTip'");
    view = finder.findRequiredView(source, R.id.kuanggong_tip, "field 'kuanggongTip'");
    target.kuanggongTip = finder.castView(view, R.id.kuanggong_tip, "field 'kuanggongTip'");
    view = finder.findRequiredView(source, R.id.tuijian_tip, "field 'tuijianTip'");
    target.tuijianTip = finder.castView(view, R.id.tuijian_tip, "field 'tuijianTip'");
    view = finder.findRequiredView(source, R.id.jiaoyi_tip, "field 'jiaoyiTip'");
    target.jiaoyiTip = finder.castView(view, R.id.jiaoyi_tip, "field 'jiaoyiTip'");
    view = finder.findRequiredView(source, R.id.vip_tip, "field 'vipTip'");
    target.vipTip = finder.castView(view, R.id.vip_tip, "field 'vipTip'");
    view = finder.findRequiredView(source, R.id.zhongcheng_tip, "field 'zhongchengTip'");
    target.zhongchengTip = finder.castView(view, R.id.zhongcheng_tip, "field 'zhongchengTip'");
    // The field name differs from the id here; the activity refers to this flipper only as
    // vfCarousel.
    view = finder.findRequiredView(source, R.id.vf_activity_mining, "field 'vfCarousel'");
    target.vfCarousel = finder.castView(view, R.id.vf_activity_mining, "field 'vfCarousel'");
    view = finder.findRequiredView(source, R.id.iv_activity_mining_help, "field 'ivHelp' and method 'onClick'");
    target.ivHelp = finder.castView(view, R.id.iv_activity_mining_help, "field 'ivHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The six views from here on are bound only as click sources with no field, so the activity
    // cannot reach them directly and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_ticun, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_zhuanzeng, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_duihuan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.coin_kaigongzheng, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.coin_kuanggong, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_activity_mining_available, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every field so the activity no longer holds the views after teardown; any use of these
   * fields afterwards, such as in a late network callback, meets null.
   */
  @Override public void unbind(T target) {
    target.shitiValue = null;
    target.yunValue = null;
    target.xuniValue = null;
    target.szAllZichan1 = null;
    target.szKeyongZichan1 = null;
    target.szDongjieZichan1 = null;
    target.allSuanli = null;
    target.allSuanliTip = null;
    target.tuijianRating = null;
    target.jiaoyiRating = null;
    target.vipRating = null;
    target.zhongchengRating = null;
    target.kaigongTip = null;
    target.kuanggongTip = null;
    target.tuijianTip = null;
    target.jiaoyiTip = null;
    target.vipTip = null;
    target.zhongchengTip = null;
    target.vfCarousel = null;
    target.ivHelp = null;
  }
}
