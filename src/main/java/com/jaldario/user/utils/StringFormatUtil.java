/*
 * Formats text and numbers for display and checks passwords. The number helpers go through
 * BigDecimal and truncate with ROUND_DOWN, so extra digits are dropped rather than rounded up. The
 * width helpers treat every char above 0xFF as wide. The password check is a single regular
 * expression, and no method keeps any state.
 */
package com.jaldario.user.utils;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFormatUtil {
    /**
     * 将小数点后的文字部分变为小号大小
     *
     * @param moneyString 目标字符串
     * @return 修改后的SpannableString对象
     */
    @NonNull
    public static SpannableString shrinkDecimalPart(String moneyString) {
        // With no '.', indexOf gives -1 and the span starts at 0, shrinking the whole string;
        // "12.50" shrinks only "50" to 70% size.
        int pointIndex = moneyString.indexOf(".");
        SpannableString spanMoney = new SpannableString(moneyString);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
        // SPAN_EXCLUSIVE_INCLUSIVE lets text appended at the end later take the smaller size too.
        spanMoney.setSpan(sizeSpan,
                pointIndex + 1, moneyString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanMoney;
    }

    /**
     * The value as a plain decimal string, cut to at most four places with trailing zeros
     * dropped: 1.50 gives "1.5", 2.123456 gives "2.1234", 3.0 gives "3".
     */
    public static String shrinkDecimalPart(double value) {
        return BigDecimal.valueOf(value).setScale(4, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
    }

    /**
     * 格式化为保留四位小数
     * @param value
     * @return
     */
    public static String formatFourDecimals(double value) {
        // Truncates toward zero from the shortest decimal form of the double, e.g. 1.23456 gives
        // "1.2345".
        BigDecimal bd = BigDecimal.valueOf(value);
        return bd.setScale(4, BigDecimal.ROUND_DOWN).toString();
    }

    /**
     * 格式化为保留指定位数小数
     * @param value
     * @return
     */
    public static String formatDecimals(double value, int decimals) {
        // ROUND_DOWN truncates toward zero for negatives as well: -1.239 with 2 decimals gives
        // "-1.23".
        BigDecimal bd = BigDecimal.valueOf(value);
        return bd.setScale(decimals, BigDecimal.ROUND_DOWN).toString();
    }

    /**
     * 获取字符串的字符数量，其中汉字当作2个字符计数。
     * @param str
     * @return
     */
    public static int getWideAwareLength(String str) {
        // Every char outside 0x00–0xFF becomes two chars, so "a中" counts 3.
        String fakeStr = str.replaceAll("[^\\x00-\\xff]", "aa");
        return fakeStr.length();
    }
    /**
     * 去掉字符串中的双字节字符（如汉字）。
     * @param str
     * @return
     */
    public static String stripWideChars(String str) {
        // Only chars in 0x00–0xFF are kept: "a中b" gives "ab".
        String fakeStr = str.replaceAll("[^\\x00-\\xff]", "");
        return fakeStr;
    }

    public static boolean isValidPassword(String password){
        // The pattern accepts 6 to 16 ASCII letters or digits, and the two lookaheads reject
        // strings made only of digits or only of letters: "abc123" passes, while "123456" and
        // "abcdef" fail.
        String patternStr = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";

        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(password);

        return matcher.matches();
    }

    /**
     * 保留小数点后面2位
     *
     * @param value
     * @return
     */
    public static String formatMoney(String value) {
        String money = null;
        try {
            // money holds the input before parsing, so when parsing throws and the exception is
            // swallowed, the input is returned unchanged.
            money = value;
            BigDecimal moneyBig = new BigDecimal(value);
            // This truncates rather than rounds: "3.999" becomes 3.99.
            moneyBig = moneyBig.setScale(2, BigDecimal.ROUND_DOWN);
            // The value is kept at two places: 3.5 gives "3.50" and 3 gives "3.00".
            money = moneyBig.toPlainString();
            String[] all = money.split("\\.");
            if (all.length == 2) {
                if (TextUtils.isEmpty(all[1]) || all[1].equals("0")) {
                    money = all[0] + ".00";
                } else if (all[1].length() == 1) {
                    money = all[0] + "." + all[1] + "0";
                }
            } else {
                money = all[0] + ".00";
            }
        } catch (Exception e) {
        }
        return money;
    }

    /**
     * 乘法保留两位小数
     * @param v1
     * @param v2
     * @return
     */
    public static String multiplyToMoney(String v1, String v2) {
        // If either input fails to parse, the result stays "0.00".
        String money = "0.00";
        try {
            // For example, "1.5" × "3" gives "4.50", and "0.999" × "1" is truncated to "0.99".
            BigDecimal moneyBig = new BigDecimal(v1).multiply(new BigDecimal(v2));
            moneyBig = moneyBig.setScale(2, BigDecimal.ROUND_DOWN);
            money = moneyBig.toPlainString();
            String[] all = money.split("\\.");
            if (all.length == 2) {
                if (TextUtils.isEmpty(all[1]) || all[1].equals("0")) {
                    money = all[0] + ".00";
                } else if (all[1].length() == 1) {
                    money = all[0] + "." + all[1] + "0";
                }
            } else {
                money = all[0] + ".00";
            }
        } catch (Exception e) {
        }
        return money;
    }
}
