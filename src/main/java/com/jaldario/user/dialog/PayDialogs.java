/*
 * Static helpers that build three payment prompts with DialogUtils: a wrong-password retry offer,
 * a prompt to set a transaction password, and a call-the-merchant prompt. Each positive button
 * opens another screen from the given activity.
 */
package com.jaldario.user.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jaldario.user.MyApplication;
import com.jaldario.user.ui.my.SetPayPassWordActivity;
import com.jaldario.user.utils.DialogUtils;

/**
 * 支付弹框
 */
public class PayDialogs {

    /**
     * @Description 弹框提示， 密码错误，重试， 找回密码
     */
    public static void showRetryDialog(final Activity activity, String message) {
        DialogUtils.newBuilder(activity).setMessage(message)
                .setNegativeButton("重试")
                .setPositiveButton("找回交易密码", new DialogUtils.OnButtonClickListener() {
                    @Override
                    public void onClick2() {
                        // Opens the password screen in recovery mode with a recovery title,
                        // started from the activity that showed the dialog.
                        Intent intent = new Intent(activity, SetPayPassWordActivity.class);
                        intent.putExtra("isxiugai", 2); //0设置 1修改 2找回
                        intent.putExtra("title", "找回交易密码");
                        activity.startActivity(intent);
                    }
                }).show();
    }

    /**
     * @Description 弹框提示，是否去设置交易密码
     */
    public static void showSetPasswordDialog(final Activity activity) {
        DialogUtils.newBuilder(activity)
                .setMessage("未设置交易密码,无法支付!")
                .setPositiveButton("去设置", new DialogUtils.OnButtonClickListener() {
                    @Override
                    public void onClick2() {
                        Intent intent = new Intent(activity, SetPayPassWordActivity.class);
                        // The mode comes from the logged-in user: istransaction() true gives 1 and
                        // false gives 0, while the title stays the same.
                        intent.putExtra("isxiugai", MyApplication.getInstance().getLoginUser().istransaction() ? 1 : 0); //0设置 1修改 2找回
                        intent.putExtra("title", "设置交易密码");
                        activity.startActivity(intent);
                    }
                }).setNegativeButton("稍候再说").show();
    }

    /**
     * @Description 弹框提示，联系商家
     */
    public static void showContactMerchantDialog(final Activity activity, final String phone) {
        DialogUtils.newBuilder(activity)
                .setMessage(phone)
                .setNegativeButton("取消")
                .setPositiveButton("联系商家", new DialogUtils.OnButtonClickListener() {
                    @Override
                    public void onClick2() {
                        // ACTION_DIAL only fills in the number in the dialer, and the user still
                        // has to place the call. For a message of 电话：12345, the URI becomes
                        // tel:12345.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // phone is appended to "tel:" without its label; the dialog shows it
                        // whole as its message.
                        Uri data = Uri.parse("tel:" + phone.replace("电话：", ""));
                        intent.setData(data);
                        activity.startActivity(intent);
                    }
                }).show();
    }
}
