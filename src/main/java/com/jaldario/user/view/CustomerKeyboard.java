/*
 * Builds a 4x3 grid of TextView keys in code from KEYS and sends taps to one KeyboardListener. The
 * constructor starts a new horizontal row every third key. onClick tells digits from the delete
 * key by comparing the tapped key's text with DELETE, so each key's label is also the value passed
 * to the listener.
 */
package com.jaldario.user.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number pad of 4 rows: 1-9, then an empty key, 0 and delete. Reports each key to its listener.
 */
public class CustomerKeyboard extends LinearLayout implements View.OnClickListener {

    private static final String DELETE = "删除";
    /**
     * Array order fixes the grid: indices 0-2 fill the first row and so on. The empty string at
     * index 9 becomes the blank cell left of 0.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};

    private KeyboardListener listener;

    public CustomerKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.LTGRAY);
        // One density unit in pixels, never less than 1. It is used as the gap above each row and
        // left of every key but the first in a row, and the grey layout background shows through
        // these gaps as grid lines.
        int gap = Math.max(1, (int) getResources().getDisplayMetrics().density);
        int keyHeight = (int) (52 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // Index 0 satisfies this test, so row is created before the first key is added and is
            // never null below.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight);
                rowParams.topMargin = gap;
                addView(row, rowParams);
            }
            TextView key = new TextView(context);
            key.setText(KEYS[i]);
            key.setGravity(Gravity.CENTER);
            key.setTextColor(Color.BLACK);
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, KEYS[i].equals(DELETE) ? 16 : 22);
            // Only labelled keys get the pressed-state background and the click listener, so the
            // blank key stays inert.
            if (KEYS[i].length() > 0) {
                StateListDrawable bg = new StateListDrawable();
                bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.GRAY));
                bg.addState(new int[0], new ColorDrawable(Color.WHITE));
                key.setBackground(bg);
                key.setOnClickListener(this);
            } else {
                key.setBackgroundColor(Color.LTGRAY);
            }
            // Zero width with weight 1 splits each row into three equal keys.
            LayoutParams keyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            if (i % 3 != 0) {
                keyParams.leftMargin = gap;
            }
            row.addView(key, keyParams);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are dropped.
        if (listener == null) {
            return;
        }
        // The cast holds because only the key TextViews register this class as their click
        // listener.
        String text = ((TextView) v).getText().toString();
        if (DELETE.equals(text)) {
            listener.onDeleteClick();
        } else {
            listener.onNumberClick(text);
        }
    }

    public void setOnCustomerKeyboardClickListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        void onNumberClick(String number);

        void onDeleteClick();
    }
}
