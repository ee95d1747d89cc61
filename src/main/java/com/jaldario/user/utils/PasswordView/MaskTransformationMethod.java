/*
 * Hides password text by displaying every character as the first character of a chosen mask
 * string. The real text is kept untouched, and only the view of it is replaced by a sequence of
 * equal length.
 */
package com.jaldario.user.utils.PasswordView;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class MaskTransformationMethod extends PasswordTransformationMethod {

    String mask;

    public MaskTransformationMethod(String mask) {
        super();

        this.mask = mask;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(source);
    }

    private class MaskedCharSequence implements CharSequence {

        private CharSequence text;

        public MaskedCharSequence(CharSequence text) {
            this.text = text;
        }

        @Override
        public int length() {
            return text.length();
        }

        @Override
        public char charAt(int index) {
            // Ignores the index and the real character, so the mask must be non-empty or
            // displaying the text throws.
            return mask.charAt(0);
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Sub-sequences stay masked, so any part of the text that is shown is masked too.
            return new MaskedCharSequence(text.subSequence(start, end));
        }
    }


}
