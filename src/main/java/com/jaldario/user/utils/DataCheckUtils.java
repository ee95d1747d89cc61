/*
 * Validates a phone number and shows a short toast naming the first check that fails. It also
 * formats dates as yyyy-MM-dd text, building a new SimpleDateFormat on each call, which uses the
 * default locale and time zone.
 */
package com.jaldario.user.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataCheckUtils {

    /**
     * 检查手机号是否为空，不合法启
     * @param phone
     * @return
     */
    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast("手机号不能为空");
            return false;
        }
        // The checks run in order: empty, then length, then leading digit. So "12345" fails on
        // length and never reaches the prefix test. Only the first character is checked; the other
        // ten are not required to be digits.
        if (phone.length() != 11) {
            ToastUtil.showShortToast("请检查手机号码位数");
            return false;
        }
        if (!phone.startsWith("1")) {
            ToastUtil.showShortToast("手机号码不合法");
            return false;
        }
        return true;
    }

    /**
     * 获取当前日期，格式为yyyy-MM-dd
     * @return
     */
    public static String getCurrentDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获得当前时间
        return format.format(curDate);
    }

    /**
     * 格式化日期，格式为yyyy-MM-dd
     * @return
     */
    public static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
