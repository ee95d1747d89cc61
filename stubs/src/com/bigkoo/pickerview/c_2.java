// Stands in for Android-PickerView's (obfuscated) TimePickerView: a date picker on the platform's DatePickerDialog.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class c_2 {
    private final a_2 builder;

    private c_2(a_2 builder) {
        this.builder = builder;
    }

    /** show() */
    public void f() {
        final Calendar initial = builder.date != null ? builder.date : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(builder.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = (Calendar) initial.clone();
                picked.set(year, month, dayOfMonth);
                builder.listener.a(picked.getTime(), null);
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        if (builder.start != null) dialog.getDatePicker().setMinDate(builder.start.getTimeInMillis());
        if (builder.end != null) dialog.getDatePicker().setMaxDate(builder.end.getTimeInMillis());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, builder.submitText, dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, builder.cancelText, dialog);
        dialog.setCanceledOnTouchOutside(builder.outsideCancelable);
        dialog.show();
    }

    /** OnTimeSelectListener */
    public interface b_2 {
        void a(Date date, View v);
    }

    /** Builder; the cosmetic setters (sizes, colours, labels, cyclic, type) are accepted and not applied. */
    public static class a_2 {
        private final Context context;
        private final b_2 listener;
        private Calendar date, start, end;
        private String submitText = "确认", cancelText = "取消";
        private boolean outsideCancelable = true;

        public a_2(Context context, b_2 listener) {
            this.context = context;
            this.listener = listener;
        }

        public a_2 a(boolean[] type) { return this; }

        public a_2 b(String cancelText) { this.cancelText = cancelText; return this; }

        public a_2 a(String submitText) { this.submitText = submitText; return this; }

        public a_2 i(int contentSize) { return this; }

        public a_2 h(int titleSize) { return this; }

        public a_2 c(boolean outsideCancelable) { this.outsideCancelable = outsideCancelable; return this; }

        public a_2 b(boolean cyclic) { return this; }

        public a_2 a(float lineSpacingMultiplier) { return this; }

        public a_2 e(boolean isDialog) { return this; }

        public a_2 j(int color) { return this; }

        public a_2 f(int color) { return this; }

        public a_2 b(int submitColor) { return this; }

        public a_2 c(int cancelColor) { return this; }

        public a_2 e(int titleBackgroundColor) { return this; }

        public a_2 d(int backgroundColor) { return this; }

        public a_2 a(Calendar date) { this.date = date; return this; }

        public a_2 a(Calendar start, Calendar end) { this.start = start; this.end = end; return this; }

        public a_2 a(String year, String month, String day, String hours, String minutes, String seconds) { return this; }

        public a_2 a(boolean centerLabel) { return this; }

        public c_2 a() { return new c_2(this); }
    }
}
