/*
 * An EditText that shows a drawn clear icon as its right compound drawable while it is focused,
 * enabled and non-empty. updateClearIcon decides this and is called from the constructor and on
 * every text, focus or enabled change. onTouchEvent treats a finger lift inside the icon's area as
 * a tap on the icon and empties the text, which in turn hides the icon. ClearIcon is a small
 * Drawable that paints a grey circle with a white cross inside its bounds.
 */
package com.jaldario.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear button at its right end, shown while it has focus and holds text. Tapping
 * the button empties the field.
 */
public class ClearEditText extends EditText {

    private final Drawable clearIcon = new ClearIcon();

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        // ClearIcon has no intrinsic size, and setCompoundDrawables uses the bounds already set,
        // so the icon is given an 18dp square here: 36px at density 2.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        clearIcon.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] d = getCompoundDrawables();
        boolean show = isFocused() && isEnabled() && length() > 0;
        // The left, top and bottom drawables are passed through unchanged; only the right slot is
        // switched between the icon and null.
        setCompoundDrawables(d[0], d[1], show ? clearIcon : null, d[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The super constructor can call onTextChanged and setEnabled before field initializers
        // run, so clearIcon may still be null here; the check avoids updating the icon that early.
        if (clearIcon != null) {
            updateClearIcon();
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (clearIcon != null) {
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon's hit area runs from where the right compound area starts to the inner edge of
        // the right padding. With width 300, right padding 10 and a 36px icon, x must lie between
        // 254 and 290.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            // Emptying the text triggers onTextChanged, which removes the icon. Returning true
            // consumes the touch, so the super class does not handle this lift as well.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    private static class ClearIcon extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // The circle fills the smaller side of the bounds. For 36px bounds, r = 18, each arm
            // of the cross reaches d = 9px from the centre, and the stroke is 4.5px wide.
            float r = Math.min(b.width(), b.height()) / 2f;
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.LTGRAY);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(r / 4);
            float d = r / 2;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The corners outside the circle stay transparent, so the drawable reports itself as
            // translucent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
