/*
 * Binds MinerLicenceResponse items to licence cards and tracks which licences are selected, by
 * licence number. The selectable flag decides whether the checkbox shows the select drawable or a
 * transparent one. Clicks on the checkbox go to BaseQuickAdapter's child-click callback. The
 * selection changes only through the select, deselect, clear and selectAll methods, each of which
 * may refresh the list. Every bind sets the checked state from the selection set, so checks follow
 * licence numbers rather than recycled views.
 */
package com.jaldario.user.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldario.user.R;
import com.jaldario.user.bean.MinerLicenceResponse;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.UiUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MiningLicenceListAdapter extends BaseQuickAdapter<MinerLicenceResponse, BaseViewHolder> {

    private boolean selectable = false;
    /**
     * As a set, it ignores duplicate numbers, so getSelectedCount counts distinct licences.
     */
    private Set<String> selectedLicenceNos = new HashSet<>();


    public MiningLicenceListAdapter(@Nullable List<MinerLicenceResponse> data, boolean selectable) {
        super(R.layout.item_mining_licence, data);
        this.selectable = selectable;
    }

    @Override
    protected void convert(BaseViewHolder helper, MinerLicenceResponse item) {
        bindView(helper, item);
    }

    protected void bindView(BaseViewHolder baseViewHolder, MinerLicenceResponse minerLicenceResponse) {
        FrameLayout fl_item_mining_licence_image = (FrameLayout) baseViewHolder.getView(R.id.fl_item_mining_licence_image);
        FrameLayout fl_item_mining_licence_bottom = (FrameLayout) baseViewHolder.getView(R.id.fl_item_mining_licence_bottom);
        ImageView iv_item_mining_licence_status = (ImageView) baseViewHolder.getView(R.id.iv_item_mining_licence_status);
        TextView tv_item_mining_licence_type = (TextView) baseViewHolder.getView(R.id.tv_item_mining_licence_type);
        TextView tv_item_mining_licence_time = (TextView) baseViewHolder.getView(R.id.tv_item_mining_licence_time);
        CheckBox tv_item_mining_license_term_of_validity = (CheckBox) baseViewHolder.getView(R.id.tv_item_mining_license_term_of_validity);


        // A transparent colour as the button drawable hides the check mark, while the validity
        // text still shows.
        if (selectable) {
            tv_item_mining_license_term_of_validity.setButtonDrawable(UiUtil.getDrawable2(R.drawable.selector_btn_select));
        } else {
            tv_item_mining_license_term_of_validity.setButtonDrawable(UiUtil.getDrawable2(android.R.color.transparent));
        }

        // This uses the same sizing as the miner cards: (screen width - 30dp) * 190/690 for the
        // image, and 65/690 for the bottom strip.
        int height = (UiUtil.getScreenWidth() - ScreenUtils.dpToPx(30.0F)) * 190 / 690;
        ViewGroup.LayoutParams layoutParams = fl_item_mining_licence_image.getLayoutParams();
        layoutParams.height = height;
        fl_item_mining_licence_image.setLayoutParams(layoutParams);

        height = (UiUtil.getScreenWidth() - ScreenUtils.dpToPx(30.0F)) * 65 / 690;
        layoutParams = fl_item_mining_licence_bottom.getLayoutParams();
        layoutParams.height = height;
        fl_item_mining_licence_bottom.setLayoutParams(layoutParams);

        // Types 0 and 1 set a name and a background. Type 2 sets only the name, and any other
        // value falls back to the type 0 look.
        switch (minerLicenceResponse.licence_type) {
            case 0:
                tv_item_mining_licence_type.setText("标准矿工证");
                fl_item_mining_licence_image.setBackgroundResource(R.mipmap.biaozhun_);
                break;
            case 1:
                tv_item_mining_licence_type.setText("迷你矿工证");
                fl_item_mining_licence_image.setBackgroundResource(R.mipmap.oneyear);
                break;
            case 2:
                tv_item_mining_licence_type.setText("超级矿工证");
                break;
            default:
                tv_item_mining_licence_type.setText("标准矿工证");
                fl_item_mining_licence_image.setBackgroundResource(R.mipmap.biaozhun_);
                break;
        }

        // Terms other than 1 to 3 leave the term text unchanged.
        switch (minerLicenceResponse.getLicence_term()) {
            case 1:
                tv_item_mining_licence_time.setText("一年期");
                break;
            case 2:
                tv_item_mining_licence_time.setText("二年期");
                break;
            case 3:
                tv_item_mining_licence_time.setText("三年期");
                break;
        }

        // This switch runs after the type switch, so status 3 replaces the type background with
        // the expired image. Other statuses leave the status image unchanged.
        switch (minerLicenceResponse.getSTATUS()) {
            case 0:
                //待启用
                iv_item_mining_licence_status.setImageResource(R.mipmap.label_wating);
                break;
            case 1:
                iv_item_mining_licence_status.setImageResource(R.mipmap.label_freezing);
                break;
            case 2:
                iv_item_mining_licence_status.setImageResource(R.mipmap.label_using);
                break;
            case 3:
                iv_item_mining_licence_status.setImageResource(R.mipmap.label_expire);
                fl_item_mining_licence_image.setBackgroundResource(R.mipmap.expire);
                break;
        }

        tv_item_mining_license_term_of_validity.setText("有效期：" + minerLicenceResponse.getEffective_date() + "至" + minerLicenceResponse.getExpiration_date());


        // This registers the checkbox for BaseQuickAdapter's child-click callback.
        baseViewHolder.addOnClickListener(R.id.tv_item_mining_license_term_of_validity);
        // The checked state is set explicitly on every bind, because a recycled checkbox keeps its
        // last state otherwise.
        if (selectedLicenceNos.contains(minerLicenceResponse.getLicence_no())) {
            tv_item_mining_license_term_of_validity.setChecked(true);
        } else {
            tv_item_mining_license_term_of_validity.setChecked(false);
        }
    }

    public int getSelectedCount() {
        return selectedLicenceNos.size();
    }

    /**
     * This returns the live set, not a copy. Changes made through it alter the selection without a
     * refresh.
     */
    public Set getSelectedLicenceNos() {
        return selectedLicenceNos;
    }

    /**
     * The list refreshes even when the number is already selected.
     */
    public void selectLicence(String licenceNo) {
        selectedLicenceNos.add(licenceNo);
        notifyDataSetChanged();
    }

    /**
     * The list refreshes only when something is actually removed.
     */
    public void deselectLicence(String licenceNo) {
        if (selectedLicenceNos.contains(licenceNo)) {
            selectedLicenceNos.remove(licenceNo);
            notifyDataSetChanged();
        }
    }

    public void clearSelection() {
        selectedLicenceNos.clear();
        notifyDataSetChanged();
    }

    /**
     * This adds the licence number of each item in the current data. Numbers already in the set
     * that are not in the data stay selected.
     */
    public void selectAll() {
        for (MinerLicenceResponse licence : getData()) {
            selectedLicenceNos.add(licence.getLicence_no());
        }
        notifyDataSetChanged();
    }
}
