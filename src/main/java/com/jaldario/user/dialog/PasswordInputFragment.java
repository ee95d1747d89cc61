/*
 * Shows a bottom sheet with a custom number keyboard and a password field. Key presses add or
 * delete characters in the field, and when the field reports a full password it is passed to the
 * listener. The sheet is forced fully expanded each time the fragment starts, using the behavior
 * captured while the dialog was created.
 */
package com.jaldario.user.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;

import com.jaldario.user.R;
import com.jaldario.user.view.CustomerKeyboard;
import com.jaldario.user.view.PasswordEditText;

/**
 * 自定义密码输入键盘Fragment
 *
 */
public class PasswordInputFragment extends BottomSheetDialogFragment {


    public interface OnPasswordInputListener {
        void onPasswordInput(String password);
    }

    private BottomSheetBehavior behavior;
    /**
     * May be null; the full-password callback checks before calling it.
     */
    public OnPasswordInputListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.dialog_password_input, null);
        dialog.setContentView(contentView);

        // The behavior belongs to the sheet container that BottomSheetDialog wraps around the
        // content, so it is taken from the content's parent after setContentView.
        behavior = BottomSheetBehavior.from((View) contentView.getParent());

        CustomerKeyboard keyboard = (CustomerKeyboard) contentView.findViewById(R.id.keyboard_dialog_pwd_input);
        final PasswordEditText passwordEditText = (PasswordEditText) contentView.findViewById(R.id.pet_dialog_pwd_input);

        keyboard.setOnCustomerKeyboardClickListener(new CustomerKeyboard.KeyboardListener() {
            @Override
            public void onNumberClick(String number) {
                passwordEditText.addText(number);
            }

            @Override
            public void onDeleteClick() {
                passwordEditText.deleteText();
            }
        });

        passwordEditText.setOnPasswordFullListener(new PasswordEditText.PasswordFullListener() {
            @Override
            public void onPasswordFull(String password) {
                if (listener != null) {
                    listener.onPasswordInput(password);
                }
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreateDialog runs before onStart, so behavior is already set here; expanding opens the
        // sheet to its full height rather than its peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void setListener(OnPasswordInputListener listener) {
        this.listener = listener;
    }
}
