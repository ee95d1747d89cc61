/*
 * Draws six boxes itself and shows one dot per entered character in place of the text. Digits come
 * in through addText and deleteText, and every change passes through onTextChanged. onTextChanged
 * notifies the listener when a change grows the text to exactly six characters.
 */
package com.jaldario.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Six boxes filled with a dot per entered digit. Text comes from addText/deleteText (a
 * CustomerKeyboard), not the system keyboard. Reports the password once all six are entered.
 */
public class PasswordEditText extends EditText {

    private static final int LENGTH = 6;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PasswordFullListener listener;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        // The length filter caps the text at six characters however it is set.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Keeps the system keyboard from opening when the field gains focus.
        setShowSoftInputOnFocus(false);
        setCursorVisible(false);
        // Removes the EditText background so only the drawn boxes show.
        setBackground(null);
        setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        boxPaint.setColor(Color.GRAY);
        dotPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Everything is inset by half the stroke width so the outer border is not clipped at the
        // view edges.
        float half = boxPaint.getStrokeWidth() / 2;
        float cell = (getWidth() - 2 * half) / LENGTH;
        float height = getHeight() - 2 * half;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, boxPaint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(half + cell * i, half, half + cell * i, half + height, boxPaint);
        }
        // Example: a 300x48 view with a 2px stroke gives cells about 49.7 wide, a box height of
        // 46, and a dot radius of 46/8 = 5.75.
        float radius = Math.min(cell, height) / 8;
        for (int i = 0; i < length(); i++) {
            // Dot i is centred in box i.
            canvas.drawCircle(half + cell * i + cell / 2, getHeight() / 2f, radius, dotPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Requiring lengthAfter > lengthBefore means only an insertion that reaches six characters
        // fires. A same-length replacement at six does not fire.
        if (text.length() == LENGTH && lengthAfter > lengthBefore && listener != null) {
            listener.onPasswordFull(text.toString());
        }
    }

    public void addText(String number) {
        // Input past six characters is ignored here, before the length filter is reached.
        if (length() < LENGTH) {
            append(number);
        }
    }

    public void deleteText() {
        if (length() > 0) {
            // Removes only the last character.
            getText().delete(length() - 1, length());
        }
    }

    public void setOnPasswordFullListener(PasswordFullListener listener) {
        this.listener = listener;
    }

    public interface PasswordFullListener {
        void onPasswordFull(String password);
    }
}
