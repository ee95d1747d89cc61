/*
 * Builds InputFilter instances that restrict what can be typed or pasted into an EditText. Most
 * filters follow one pattern: they reject a single disallowed character by returning an empty
 * string, rebuild a multi-character insertion from only its allowed characters, and otherwise
 * return null, which keeps the input as typed. The decimal filter instead checks the insertion
 * against the existing text to allow one dot and cap the digits after it.
 */
package com.jaldario.user.utils;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public class TextInputFilters {
    /**
     * 禁止输入空格
     */
    public static InputFilter noSpaceFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only a lone space is rejected here; a single other character falls through to
                // null and is accepted.
                if (source.toString().equals(" ")) {
                    return "";
                }
                if (source.length() > 1) {
                    String filtered = "";
                    char[] cs = source.toString().toCharArray();
                    for (char c : cs) {
                        String str = String.valueOf(c);
                        if (!str.toString().equals(" ")) {
                            filtered += str;
                        }
                    }
                    return filtered;
                }
                return null;
            }
        };
    }

    /**
     * 禁止输入汉字身份证
     */
    public static InputFilter idCardFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The character is lower-cased only for the check, so an upper-case X is accepted
                // and kept in its original case.
                if (source.length() == 1 && "1234567890x".indexOf(source.toString().toLowerCase()) < 0) {
                    return "";
                }
                if (source.length() > 1) {
                    String filtered = "";
                    char[] cs = source.toString().toCharArray();
                    for (char c : cs) {
                        String str = String.valueOf(c);
                        if ("1234567890x".indexOf(str.toLowerCase()) >= 0) {
                            filtered += str;
                        }
                    }
                    return filtered;
                }
                return null;
            }
        };
    }

    /**
     * 字母或数字
     */
    public static InputFilter alphanumericFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Letters are compared lower-cased, so both cases of a-z pass and keep their typed
                // case.
                if (source.length() == 1 && "1234567890qwertyuiopasdfghjklzxcvbnm".indexOf(source.toString().toLowerCase()) < 0) {
                    return "";
                }
                if (source.length() > 1) {
                    String filtered = "";
                    char[] cs = source.toString().toCharArray();
                    for (char c : cs) {
                        String str = String.valueOf(c);
                        if ("1234567890qwertyuiopasdfghjklzxcvbnm".indexOf(str.toLowerCase()) >= 0) {
                            filtered += str;
                        }
                    }
                    return filtered;
                }
                return null;
            }
        };
    }


    /**
     * 仅允许输入数字
     */
    public static InputFilter digitsFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.length() == 1 && "1234567890".indexOf(source.toString().toLowerCase()) < 0) {
                    return "";
                }
                if (source.length() > 1) {
                    String filtered = "";
                    char[] cs = source.toString().toCharArray();
                    for (char c : cs) {
                        String str = String.valueOf(c);
                        if ("1234567890".indexOf(str.toLowerCase()) >= 0) {
                            filtered += str;
                        }
                    }
                    return filtered;
                }
                return null;
            }
        };
    }

    /**
     * 禁止输入emoj表情
     */
    public static InputFilter removeEmojiFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
                // Walks only the range start to end of the source, since that is the part being
                // inserted.
                int index = start;
                StringBuffer buffer = new StringBuffer();
                while (index < end) {
                    char codePoint = src.charAt(index);
                    if (!isEmojiCharacter(codePoint)) {
                        buffer.append(codePoint);
                    } else {
                        // skip the second half of the surrogate pair
                        index++;
                    }
                    index++;
                }
                // Spanned input with nothing removed gets a Spanned result, carrying over the
                // spans of the source range.
                if (src instanceof Spanned && buffer.length() == end - start) {
                    SpannableString sp = new SpannableString(buffer);
                    TextUtils.copySpansFrom((Spanned) src, start, end, null, sp, 0);
                    return sp;
                } else {
                    return buffer;
                }
            }
        };
    }

    /**
     * Returns true for control characters other than NUL, tab, LF and CR, for the surrogate range
     * 0xD800-0xDFFF, where emoji outside the basic plane are encoded, and for 0xFFFE and 0xFFFF.
     */
    public static boolean isEmojiCharacter(char c) {
        return (c != 0x0) &&
                (c != 0x9) &&
                (c != 0xA) &&
                (c != 0xD) &&
                ((c < 0x20) || (c > 0xD7FF)) &&
                ((c < 0xE000) || (c > 0xFFFD)) &&
                ((c < 0x10000) || (c > 0x10FFFF));
    }


    /**
     * 禁止输入Decimal保留小数
     */
    public static InputFilter decimalFilter(final int dotLength) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String str = "1234567890.";
                // The source must be a contiguous piece of this string: any single digit or dot
                // passes, a paste like "123" passes, but "12.5" or "5a" is rejected whole.
                if (!str.contains(source.toString().toLowerCase())) {
                    return "";
                }
                String a = source.toString();
                if ("".equals(a)) {
                    return null;
                }
                // A dot typed into an empty field becomes "0." so the value never starts with a
                // dot.
                if (source.equals(".") && dest.toString().equals("")) {
                    return "0.";
                }
                String temp = dest.toString();
                // A dot is rejected if the text left after removing the replaced range already
                // contains one.
                if (a.contains(".") && (temp.substring(0, dstart) + temp.substring(dend)).contains(".")) {
                    return "";
                }
                String[] tempArray = temp.split("\\.");
                if (tempArray.length > 1) {
                    // Only insertions after the dot are limited: with dotLength 2 and text
                    // "12.34", typing at position 5 gives digits = 2 + 1 - 2 = 1, so the one typed
                    // character is cut and nothing is inserted; with "12.3", digits = 0 and the
                    // input is kept.
                    if (dstart > tempArray[0].length()) {
                        int digits = tempArray[1].length() + 1 - dotLength;
                        if (digits > 0) {
                            return source.subSequence(start, end - digits);
                        }
                    }
                }
                return null;
            }
        };
    }
}
