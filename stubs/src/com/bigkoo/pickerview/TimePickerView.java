// Stands in for Android-PickerView 3.x's TimePickerView: a date picker on the platform's DatePickerDialog.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private final Builder builder;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        final Calendar initial = builder.date != null ? builder.date : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(builder.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = (Calendar) initial.clone();
                // Only the year, month and day come from the dialog, so the result keeps the hour,
                // minute and second of the starting calendar, which is the current time when no
                // date was set. The library's own picker instead shows a wheel for each of the six
                // fields that setType turns on.
                picked.set(year, month, dayOfMonth);
                builder.listener.onTimeSelect(picked.getTime(), null);
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        if (builder.start != null) dialog.getDatePicker().setMinDate(builder.start.getTimeInMillis());
        if (builder.end != null) dialog.getDatePicker().setMaxDate(builder.end.getTimeInMillis());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, builder.submitText, dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, builder.cancelText, dialog);
        dialog.setCanceledOnTouchOutside(builder.outsideCancelable);
        dialog.show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /** The cosmetic setters (sizes, colours, labels, cyclic, type) are accepted and not applied. */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date, start, end;
        private String submitText = "确认", cancelText = "取消";
        private boolean outsideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) { return this; }

        public Builder setCancelText(String cancelText) { this.cancelText = cancelText; return this; }

        public Builder setSubmitText(String submitText) { this.submitText = submitText; return this; }

        public Builder setContentSize(int contentSize) { return this; }

        public Builder setTitleSize(int titleSize) { return this; }

        public Builder setOutSideCancelable(boolean outsideCancelable) { this.outsideCancelable = outsideCancelable; return this; }

        public Builder isCyclic(boolean cyclic) { return this; }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) { return this; }

        public Builder isDialog(boolean isDialog) { return this; }

        public Builder setDividerColor(int dividerColor) { return this; }

        public Builder setTitleColor(int titleColor) { return this; }

        public Builder setSubmitColor(int submitColor) { return this; }

        public Builder setCancelColor(int cancelColor) { return this; }

        public Builder setTitleBgColor(int titleBackgroundColor) { return this; }

        public Builder setBgColor(int backgroundColor) { return this; }

        public Builder setDate(Calendar date) { this.date = date; return this; }

        public Builder setRangDate(Calendar start, Calendar end) { this.start = start; this.end = end; return this; }

        public Builder setLabel(String year, String month, String day, String hours, String minutes, String seconds) { return this; }

        public Builder isCenterLabel(boolean centerLabel) { return this; }

        public TimePickerView build() { return new TimePickerView(this); }
    }
}
