/*
 * Lists filter options by their description and highlights the one whose code matches selectedCode
 * by marking its text view selected. toggleSelection and clearSelection change that code and
 * redraw every row.
 */
package com.jaldario.user.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldario.user.R;
import com.jaldario.user.bean.FilterResponse;

import java.util.List;

public class FilterAdapter extends BaseQuickAdapter<FilterResponse, BaseViewHolder> {

    /**
     * "-1" stands for no selection; item codes are turned into strings for comparison, so a code
     * of 3 matches "3".
     */
    private String selectedCode = "-1";

    @Override
    protected void convert(BaseViewHolder helper, FilterResponse item) {
        convertItem(helper, item);
    }

    public FilterAdapter(@Nullable List<FilterResponse> data) {
        super(R.layout.item_filter, data);
    }

    protected void convertItem(BaseViewHolder helper, FilterResponse item) {
        TextView filterTextView = helper.getView(R.id.tv_item_filter_text);
        filterTextView.setText(item.desc);
        if (selectedCode.equals(item.code + "")) {
            filterTextView.setSelected(true);
        } else
            filterTextView.setSelected(false);
    }

    /**
     * Choosing the selected code again deselects it, so toggling "3" twice moves from "3" to "-1".
     */
    public void toggleSelection(String code) {
        if (!selectedCode.equals(code))
            selectedCode = code;
        else
            selectedCode = "-1";
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedCode = "-1";
        notifyDataSetChanged();
    }
}
