/*
 * Installs itself as the process-wide uncaught-exception handler and keeps the handler that was
 * installed before it. On a crash it posts a toast through the thread pool and logs the stack
 * trace with the app version and device info. It then waits two seconds, finishes every activity
 * and kills the process. If it declines the exception and a previous handler exists, that handler
 * gets the exception instead. init must run with a context before any of this applies.
 */
package com.jaldario.user.utils;

import android.content.Context;

import com.jaldario.user.MyApplication;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static CrashHandler INSTANCE = new CrashHandler();

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        // Captured before being replaced, so declined exceptions can still reach the previous
        // handler.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The pause comes before the activities are finished and the process is killed,
                // which leaves the toast queued on the pool time to appear.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                // 忽略中断
            }
            MyApplication.finishAllActivities();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 自定义错误处理,提示用户并记录错误信息
     *
     * @param ex 异常
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(final Throwable ex) {
        // With no context from init, or no throwable, the crash is declined so the previous
        // handler can take it.
        if (ex == null || context == null) {
            return false;
        }
        //使用Toast提示用户
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast("出错啦," +
                        "我们会尽快修复," +
                        "手动重启.");
            }
        });

        String errorInfo = getStackTraceString(ex);
        String versionName = AppUtils.getAppVersion();
        String mobileInfo = AppUtils.getMobileInfo();
        Logger.error("\n" +
                "程序挂掉了 " +
                "\nversionName:" + versionName +
                "\nmobileInfo:" + mobileInfo +
                "\nerrorInfo:" + errorInfo);
        return true;
    }

    private String getStackTraceString(Throwable ex) {
        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);
        printWriter.close();
        String errorInfo = info.toString();
        return errorInfo;
    }
}
