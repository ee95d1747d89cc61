/*
 * Draws six equal cells in a bordered row and acts as its own text editor. Characters from the
 * input method or from hardware keys go through append and delete into one buffer, and changed
 * redraws every cell from that buffer. The listener hears each change and, once the sixth
 * character lands, the finished value. The password type picks the keyboard the input method shows
 * and, for NUMBER, drops non-digits. Visibility only switches the cells' masking on or off.
 */
package com.jaldario.user.utils.PasswordView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-cell password box. Takes key input itself (soft keyboard or key events) and shows one
 * character per cell, masked unless made visible.
 */
public class GridPasswordView extends LinearLayout implements PasswordController {

    /**
     * Cell count and maximum length; both the cells and the finish check depend on it.
     */
    private static final int LENGTH = 6;

    /**
     * The only password store; cells hold nothing beyond what changed writes into them.
     */
    private final StringBuilder password = new StringBuilder();
    private final TextView[] cells = new TextView[LENGTH];
    private final MaskTransformationMethod mask = new MaskTransformationMethod("●");
    private OnPasswordChangedListener listener;
    private PasswordType passwordType = PasswordType.NUMBER;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Border and divider width in pixels, taken from the density with a minimum of 1: a
        // density of 2.75 gives 2.
        int line = Math.max(1, (int) getResources().getDisplayMetrics().density);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(line, Color.GRAY);
        setBackground(border);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(Color.GRAY);
        divider.setSize(line, line);
        // With SHOW_DIVIDER_MIDDLE, the divider's width draws a line between neighbouring cells,
        // not at the ends.
        setDividerDrawable(divider);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        for (int i = 0; i < LENGTH; i++) {
            cells[i] = new TextView(context);
            cells[i].setGravity(Gravity.CENTER);
            cells[i].setTextColor(Color.BLACK);
            cells[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // Zero width with weight 1 splits the row's width evenly across the six cells.
            addView(cells[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setPasswordVisibility(false);
        // Focus is needed for key events and for the input method to attach to this view.
        setFocusableInTouchMode(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestInput();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact height, the view is made one cell tall so the cells are square, e.g. a
        // width of 600 px gives a height of 100 px.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && width > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width / LENGTH, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Tells the input method that this view accepts text, so showSoftInput in requestInput can
        // open a keyboard.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        switch (passwordType) {
            case TEXT:
                outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case TEXTVISIBLE:
                outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                break;
            case TEXTWEB:
                outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
                break;
            default:
                // NUMBER, and any type not listed above, gets a numeric password keyboard.
                outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        }
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        // fullEditor false means the connection keeps no editable text of its own. Each committed
        // character is passed to append, so the length and digit rules apply to keyboard input
        // too.
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                for (int i = 0; i < text.length(); i++) {
                    append(text.charAt(i));
                }
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Only characters before the cursor count; afterLength is ignored because the
                // buffer is only edited at its end.
                for (int i = 0; i < beforeLength; i++) {
                    delete();
                }
                return true;
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            delete();
            return true;
        }
        // getUnicodeChar gives 0 for keys with no character, and those keys go to the default
        // handling.
        int c = event.getUnicodeChar();
        if (c > 0 && !Character.isISOControl(c)) {
            append((char) c);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void append(char c) {
        // A full buffer, or a non-digit in NUMBER mode, is dropped without any listener call.
        if (password.length() >= LENGTH || (passwordType == PasswordType.NUMBER && !Character.isDigit(c))) {
            return;
        }
        password.append(c);
        changed();
        // Fires each time the buffer reaches six characters; further input is ignored until a
        // delete makes room.
        if (password.length() == LENGTH && listener != null) {
            listener.onInputFinish(password.toString());
        }
    }

    private void delete() {
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            changed();
        }
    }

    private void changed() {
        for (int i = 0; i < LENGTH; i++) {
            // Every cell is rewritten, so a delete also clears the cell that was last filled.
            cells[i].setText(i < password.length() ? String.valueOf(password.charAt(i)) : "");
        }
        if (listener != null) {
            listener.onTextChanged(password.toString());
        }
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void requestInput() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void clearPassword() {
        password.setLength(0);
        changed();
    }

    @Override
    public String getPassWord() {
        return password.toString();
    }

    @Override
    public void setPassword(String password) {
        // Empties the buffer and notifies first, then appends each character under the usual
        // rules. For example, "12a4567" in NUMBER mode keeps "124567" and triggers onInputFinish,
        // and each step notifies the listener.
        this.password.setLength(0);
        changed();
        for (int i = 0; i < password.length(); i++) {
            append(password.charAt(i));
        }
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        for (TextView cell : cells) {
            cell.setTransformationMethod(visible ? null : mask);
        }
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        this.passwordType = passwordType;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Restarting input makes the input method call onCreateInputConnection again and show the
        // keyboard for the new type.
        imm.restartInput(this);
    }

    /**
     * onTextChanged/onPasswordChanged and onInputFinish/onInputFinished are the same two events
     * under two names each; implement either name.
     */
    public interface OnPasswordChangedListener {
        default void onTextChanged(String psw) {
            onPasswordChanged(psw);
        }

        default void onPasswordChanged(String psw) {
        }

        default void onInputFinish(String psw) {
            onInputFinished(psw);
        }

        default void onInputFinished(String psw) {
        }
    }
}
