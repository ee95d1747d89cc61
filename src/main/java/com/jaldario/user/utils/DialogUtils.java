/*
 * Builds the app's standard two-button dialog. A fluent builder collects the title, message,
 * gravity, button texts and listeners. create then inflates the base layout, fills it in and wraps
 * it in a BaseDialog sized to 70% of the screen width. Each button dismisses the dialog before
 * calling its listener's onClick2. Nothing appears until show is called, or until the caller shows
 * the returned dialog itself.
 */
package com.jaldario.user.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldario.user.R;
import com.jaldario.user.dialog.BaseDialog;

/**
 * 对话框辅助类
 */
public class DialogUtils {

    private DialogUtils() {
    }


    public static DialogBuilder newBuilder(Context context) {
        return new DialogBuilder(context);
    }

    /**
     * Both methods do nothing by default. The builder only ever calls onClick2, which falls
     * through to onClick, so an implementer can override either one.
     */
    public interface OnButtonClickListener {
        default void onClick() {
        }

        default void onClick2() {
            onClick();
        }
    }

    public static class DialogBuilder {
        private Context context;
        private String title = "";
        private String message = "";
        private int gravity = Gravity.CENTER;
        /**
         * By default the dialog has a cancel button with preset text and no confirm button,
         * because create hides the confirm button while confirmText is empty.
         */
        private boolean showCancelButton = true;
        private String cancelText = "取消";
        private OnButtonClickListener cancelListener;
        private String confirmText = "";
        private OnButtonClickListener confirmListener;
        /**
         * Package-private, unlike the other fields; it is the only value passed to
         * BaseDialog.Builder.setCancelable.
         */
        boolean canceledOnTouchOutside = false;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public DialogBuilder setShowCancelButton(boolean showCancelButton) {
            this.showCancelButton = showCancelButton;
            return this;
        }

        public DialogBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public DialogBuilder setCancelButton(String cancelText, OnButtonClickListener listener) {
            this.cancelText = cancelText;
            this.cancelListener = listener;
            return this;
        }

        public DialogBuilder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public DialogBuilder setConfirmButton(String confirmText, OnButtonClickListener listener) {
            this.confirmText = confirmText;
            this.confirmListener = listener;
            return this;
        }

        public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        /**
         * An alias that sets the same flag as setCanceledOnTouchOutside; there is no separate
         * cancelable setting.
         */
        public DialogBuilder setCancelable(boolean cancelable) {
            return setCanceledOnTouchOutside(cancelable);
        }

        public DialogBuilder setPositiveButton(String confirmText, OnButtonClickListener listener) {
            return setConfirmButton(confirmText, listener);
        }

        /**
         * Changes only the text; a listener set earlier stays in place.
         */
        public DialogBuilder setNegativeButton(String cancelText) {
            return setCancelText(cancelText);
        }

        public DialogBuilder setNegativeButton(String cancelText, OnButtonClickListener listener) {
            return setCancelButton(cancelText, listener);
        }

        /**
         * One button only: the confirm button with this text, which just closes the dialog.
         */
        public DialogBuilder setSingleButton(String text) {
            // Turning this off also makes create hide the divider line next to the cancel button.
            this.showCancelButton = false;
            return setConfirmText(text);
        }

        public Dialog create() {
            final View dialogContainer = UiUtil.inflateView(context, R.layout.dialog_base);

            TextView tv_dialog_title = (TextView) dialogContainer.findViewById(R.id.tv_dialog_base_title);
            TextView tv_dialog_message = (TextView) dialogContainer.findViewById(R.id.tv_dialog_base_message);
            TextView btn_dialog_base_confirm = (TextView) dialogContainer.findViewById(R.id.btn_dialog_base_confirm);
            TextView btn_dialog_base_cancel = (TextView) dialogContainer.findViewById(R.id.btn_dialog_base_cancel);
            View view_dialog_base_line = dialogContainer.findViewById(R.id.view_dialog_base_line);

            final Dialog dialog;
            // The height is read from the message view's inflated layout params, so it is whatever
            // the layout declares, which may be a MATCH_PARENT or WRAP_CONTENT constant rather
            // than a pixel value.
            ViewGroup.LayoutParams layoutParams = tv_dialog_message.getLayoutParams();
            // Multiplying first keeps the integer math exact enough: a 1080 px screen gives 1080 *
            // 7 = 7560, then / 10 = 756 px, whereas 7 / 10 alone would truncate to 0.
            int width = UiUtil.getScreenWidth() * 7 /10;
            dialog = new BaseDialog.Builder(context)
                    .setCustomView(dialogContainer)
                    .setCancelable(canceledOnTouchOutside)
                    .setSize(width, layoutParams.height)
                    .create();

            // The click handlers read cancelListener and confirmListener from the builder at click
            // time, not at create time, so a listener set after create still takes effect.
            btn_dialog_base_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the listener runs, so the listener always sees
                    // it already dismissed.
                    dialog.dismiss();
                    if (cancelListener != null) {
                        cancelListener.onClick2();
                    }
                }
            });

            btn_dialog_base_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (confirmListener != null) {
                        confirmListener.onClick2();
                    }
                }
            });

            // A null or empty title or message leaves whatever text the layout itself provides.
            if (!TextUtils.isEmpty(title)) {
                tv_dialog_title.setText(title);
            }

            if (!TextUtils.isEmpty(message)) {
                tv_dialog_message.setText(message);
            }

            tv_dialog_message.setGravity(gravity);

            if (!TextUtils.isEmpty(confirmText)) {
                btn_dialog_base_confirm.setText(confirmText);
            } else {
                btn_dialog_base_confirm.setVisibility(View.GONE);
            }

            // Visibility and text are handled separately: a hidden cancel button still gets its
            // text set below.
            if (!showCancelButton) {
                btn_dialog_base_cancel.setVisibility(View.GONE);
                view_dialog_base_line.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(cancelText)) {
                btn_dialog_base_cancel.setText(cancelText);
            }

            return dialog;
        }

        /**
         * Same as create followed by Dialog.show; the dialog is returned so the caller can dismiss
         * it later.
         */
        public Dialog show() {
            final Dialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
