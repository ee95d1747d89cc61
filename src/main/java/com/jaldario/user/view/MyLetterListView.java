/*
 * Draws LETTERS in equal cells stacked down the view's height and maps the touch Y back to a cell
 * index. onTouchEvent keeps the selected index in choose. onDraw uses it to highlight that entry
 * and to decide whether to paint the background. Lifting or cancelling the touch resets choose to
 * -1 and redraws.
 */
package com.jaldario.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Side index of the city list: the three header keys, then A-Z. Touching or sliding over it
 * reports the letter under the finger, once per change.
 */
public class MyLetterListView extends View {

    private static final String[] LETTERS = {"定位", "历史", "热门", "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TouchingLetterListener listener;
    private boolean showBkg = true;
    /**
     * -1 means no finger is on the view. No entry is highlighted and no background is painted.
     */
    private int choose = -1;

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBkg && choose != -1) {
            canvas.drawColor(0x40000000);
        }
        // Each entry gets one 29th of the view height.
        float cell = (float) getHeight() / LETTERS.length;
        float maxSize = 13 * getResources().getDisplayMetrics().scaledDensity;
        for (int i = 0; i < LETTERS.length; i++) {
            // Text size is capped at 13sp and at 80% of the cell. For example, a 20px cell allows
            // at most 16px.
            paint.setTextSize(Math.min(maxSize, cell * 0.8f));
            float width = paint.measureText(LETTERS[i]);
            // A label wider than the view is scaled by viewWidth/measuredWidth so that it just
            // fits. The width > 0 test keeps the division away from zero.
            if (width > getWidth() && width > 0) {
                paint.setTextSize(paint.getTextSize() * getWidth() / width);
            }
            paint.setColor(i == choose ? Color.RED : Color.DKGRAY);
            paint.setFakeBoldText(i == choose);
            // Ascent is negative, so subtracting half of (descent + ascent) lowers the baseline by
            // half the text height and centres the glyphs in the cell.
            float baseline = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: view height 580px and touch at y 130. 130/580*29 = 6.5, truncated to 6, which
        // is "D".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener fires only when the finger enters a different entry, and only for
                // indexes inside LETTERS.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetter(LETTERS[index]);
                    }
                    invalidate();
                }
                // Returning true for every action keeps the whole gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                return true;
        }
        return true;
    }

    public void setShowBkg(boolean showBkg) {
        this.showBkg = showBkg;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(TouchingLetterListener listener) {
        this.listener = listener;
    }

    public interface TouchingLetterListener {
        void onTouchingLetter(String letter);
    }
}
