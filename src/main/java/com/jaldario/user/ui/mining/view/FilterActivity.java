/*
 * Filter screen that lets the user pick at most one category from a list fetched from the server,
 * plus an optional start and end date, and hands the choice back to the calling screen. The
 * choices live in selectId, startDate and endDate, where an empty string means not set. They start
 * from SharedPreferences and change through list taps, the date picker and the reset and delete
 * buttons. On confirm they are checked for date order, written back and returned as result extras.
 * initData and initListener both use the adapter that initView creates, so initView has to run
 * first.
 */
package com.jaldario.user.ui.mining.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jaldario.user.R;
import com.jaldario.user.adapter.FilterAdapter;
import com.jaldario.user.bean.FilterResponse;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.utils.DataCheckUtils;
import com.jaldario.user.utils.Logger;
import com.jaldario.user.utils.SharedPrefsUtils;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.v2.base.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FilterActivity extends BaseActivity {

    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.btn_activity_filter_reset)
    Button btnReset;
    @Bind(R.id.btn_activity_filter_confirm)
    Button btnConfirm;
    @Bind(R.id.tv_activity_choose_time_start)
    TextView tvTimeStart;
    @Bind(R.id.tv_activity_choose_time_end)
    TextView tvTimeEnd;
    @Bind(R.id.line_start)
    View lineStart;
    @Bind(R.id.line_end)
    View lineEnd;
    @Bind(R.id.btn_activity_choose_time_delete)
    ImageButton btnDelete;

    /**
     * Holds the categories from the server; which item is highlighted is driven by calling
     * toggleSelection with selectId.
     */
    private FilterAdapter adapter;

    /**
     * Category code as a string, matched against "" + item.code; an empty string means no
     * category.
     */
    private String selectId = "";
    /**
     * Both dates hold the text shown in the picker rows, and the confirm check parses them as
     * yyyy-MM-dd.
     */
    private String startDate = "";
    private String endDate = "";

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_filter;
    }

    @Override
    public void initView() {
        super.initView();
        titleView.setText("筛选");
        setTitleBar(true, -1);

        // Flexbox with wrapping lays the category items out in rows that break onto the next line
        // instead of a single column.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        list.setLayoutManager(layoutManager);

        adapter = new FilterAdapter(new ArrayList<FilterResponse>());
        list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();

        // Saved values are loaded before the request so that selectId is already set when
        // onSuccess reapplies it to the fresh list.
        loadSavedFilter();

        HttpUtil.post(this, "/atsMhsSzTypes/1.0/", null, new ResponseCallback<ArrayList<FilterResponse>>() {
            @Override
            public void onSuccess(ArrayList<FilterResponse> data) {
                adapter.setNewData(data);
                adapter.toggleSelection(selectId);
            }

            // Errors are ignored: the list stays empty while dates can still be chosen and
            // confirmed.
            @Override
            public void showError(String code, String msg) {
            }
        });
    }

    /**
     * Restores the last confirmed filter and styles the rows by which dates exist. With nothing
     * saved, the end date defaults to today and the start row keeps its layout text. A saved start
     * turns its row red. The end row is turned red in every case, even when only a start was
     * saved.
     */
    private void loadSavedFilter() {
        startDate = (String) SharedPrefsUtils.getValue((Context) apkPath, "startDate", (Object) "");
        endDate =  (String) SharedPrefsUtils.getValue((Context) apkPath, "endDate", (Object) "");
        selectId = (String) SharedPrefsUtils.getValue((Context) apkPath, "selectId", (Object) "");

        if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
            tvTimeEnd.setText(DataCheckUtils.getCurrentDate());
            endDate = DataCheckUtils.getCurrentDate();

        } else if (TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            tvTimeEnd.setText(endDate);

        } else if (!TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
            tvTimeStart.setText(startDate);
            tvTimeStart.setTextColor(UiUtil.getColor2(R.color.red));
            lineStart.setBackgroundColor(UiUtil.getColor2(R.color.red));

        } else if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            tvTimeStart.setText(startDate);
            tvTimeStart.setTextColor(UiUtil.getColor2(R.color.red));
            lineStart.setBackgroundColor(UiUtil.getColor2(R.color.red));

            tvTimeEnd.setText(endDate);
        }

        tvTimeEnd.setTextColor(UiUtil.getColor2(R.color.red));
        lineEnd.setBackgroundColor(UiUtil.getColor2(R.color.red));
    }


    @Override
    public void initListener() {
        super.initListener();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener parameter named adapter hides the field, so the field is reached
                // through FilterActivity.this to get FilterAdapter's typed data.
                FilterResponse item = FilterActivity.this.adapter.getData().get(position);

                // Single-choice toggle: with selectId "3", tapping the item with code 3 clears it
                // to "", while tapping code 5 replaces it with "5".
                if (selectId.equals("" + item.code)) { // 取消选中
                    selectId = "";
                    Logger.error("取消：" + selectId);
                } else { // 设置选中
                    selectId = "" + item.code;
                    Logger.error("选择：" + selectId);
                }

                FilterActivity.this.adapter.toggleSelection(selectId);
            }
        });
    }


    @OnClick({R.id.btn_activity_filter_reset, R.id.btn_activity_filter_confirm,
            R.id.tv_activity_choose_time_start, R.id.tv_activity_choose_time_end, R.id.btn_activity_choose_time_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_activity_filter_reset:
                // Reset clears the category and sets the range back to no start with today as the
                // end, unlike delete, which clears both dates.
                adapter.clearSelection();
                selectId = "";

                resetDates();
                break;

            case R.id.btn_activity_filter_confirm:
                // 开始时间和结束时间都有时，校验先后
                if ((!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate))) {
                    // Checked only when both dates are set. Equal dates pass because after is
                    // strict. A start later than the end shows a toast and keeps the screen open.
                    // If either string fails to parse, the trace is printed and the filter is
                    // still saved and returned.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date date1 = sdf.parse(startDate);
                        Date date2 = sdf.parse(endDate);
                        if (date1.after(date2)) { //结束日期不能小于开始日期
                            ToastUtil.showShortToast("结束时间小于开始时间");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // The caller reads the three values from these extras, with "" for any part left
                // unset.
                Intent intent = new Intent();
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                intent.putExtra("selectId", selectId);

                // 保存筛选的数据
                SharedPrefsUtils.putValue((Context) apkPath, "startDate", (Object) startDate);
                // Saving here at confirm, not on each change, means loadSavedFilter later restores
                // only filters the user confirmed.
                SharedPrefsUtils.putValue((Context) apkPath, "endDate", (Object) endDate);
                SharedPrefsUtils.putValue((Context) apkPath, "selectId", (Object) selectId);

                setResult(RESULT_OK, intent);
                finish();

                break;

            case R.id.tv_activity_choose_time_start: // 选择开始时间
                showDatePicker(0);
                break;

            case R.id.tv_activity_choose_time_end: // 选择结束时间
                showDatePicker(1);
                break;
            // Clears both dates, including the end, and returns both rows to their grey
            // placeholder look; the category choice is kept.
            case R.id.btn_activity_choose_time_delete:
                tvTimeStart.setText("开始时间");
                tvTimeEnd.setText("结束时间");
                tvTimeStart.setTextColor(UiUtil.getColor2(R.color.text_color_grade3));
                tvTimeEnd.setTextColor(UiUtil.getColor2(R.color.text_color_grade3));
                lineStart.setBackgroundColor(UiUtil.getColor2(R.color.line_color));
                lineEnd.setBackgroundColor(UiUtil.getColor2(R.color.line_color));
                startDate = "";
                endDate = "";
                break;
        }
    }

    /**
     * Start is cleared and the end becomes today's date, the same default loadSavedFilter uses
     * when nothing was saved.
     */
    private void resetDates() {
        tvTimeStart.setText("开始时间");
        tvTimeEnd.setText(DataCheckUtils.getCurrentDate());
        tvTimeStart.setTextColor(UiUtil.getColor2(R.color.text_color_grade3));
        tvTimeEnd.setTextColor(UiUtil.getColor2(R.color.red));
        lineStart.setBackgroundColor(UiUtil.getColor2(R.color.line_color));
        lineEnd.setBackgroundColor(UiUtil.getColor2(R.color.red));
        startDate = "";
        endDate = DataCheckUtils.getCurrentDate();
    }


    /**
     * 显示选择日期
     *
     * @param pickerType 选择起始日期还是结束日期，0-表示起始日期，1-表示结束日期
     */
    private void showDatePicker(final int pickerType) {
        Calendar currentDate = Calendar.getInstance();

        Calendar beginDate = Calendar.getInstance();
        // Month 0 is January, so the earliest selectable day is the first day of the year 2000;
        // the picker always opens on today.
        beginDate.set(2000, 0, 1);

        Calendar endDate = Calendar.getInstance();
        // This local endDate shadows the field of the same name and only caps the range at today,
        // which is why the callback writes the field through FilterActivity.this.
        endDate.set(endDate.get(Calendar.YEAR),
                endDate.get(Calendar.MONTH),
                endDate.get(Calendar.DAY_OF_MONTH));


        // setType shows only the year, month and day columns. The picker does not compare start
        // and end; pickerType only decides which row and field receive the date, and order is
        // checked on confirm.
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String selectDate = DataCheckUtils.formatDate(date);

                switch (pickerType) {
                    case 0: // 选择起始日期
                        tvTimeStart.setText(selectDate);
                        tvTimeStart.setTextColor(UiUtil.getColor2(R.color.red));
                        startDate = selectDate;
                        lineStart.setBackgroundColor(UiUtil.getColor2(R.color.red));
                        break;

                    case 1: // 选择结束日期
                        tvTimeEnd.setText(selectDate);
                        tvTimeEnd.setTextColor(UiUtil.getColor2(R.color.red));
                        FilterActivity.this.endDate = selectDate;
                        lineEnd.setBackgroundColor(UiUtil.getColor2(R.color.red));

                        break;
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消")
                .setSubmitText("确认").setContentSize(18)
                .setTitleSize(20).setOutSideCancelable(true).isCyclic(true).setLineSpacingMultiplier(2.0F)
                .isDialog(false).setDividerColor(Color.parseColor("#ECEDF1")).setTitleColor(0xFF888888)
                .setSubmitColor(0xFFFF0000).setCancelColor(0xFF888888).setTitleBgColor(Color.parseColor("#ECEDF1")).setBgColor(0xffffffff)
                .setDate(currentDate)
                .setRangDate(beginDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false).build().show();
    }
}
