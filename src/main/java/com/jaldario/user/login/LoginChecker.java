/*
 * Decides what happens when a feature needs a logged-in user. A single shared instance, whose mode
 * is set through onModeChanged, either calls the caller's callback directly or shows a dialog
 * offering to open LoginActivity.
 */
package com.jaldario.user.login;

import android.content.Context;

import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.utils.DialogUtils;
import com.jaldario.user.utils.UiUtil;

public class LoginChecker implements LoginModeListener {

  private static final LoginChecker INSTANCE = new LoginChecker();
  private int loginMode = MODE_DIALOG;

  private LoginChecker() {
  }

  public static LoginChecker getInstance() {
    return INSTANCE;
  }

  @Override
  public void onModeChanged(int mode) {
    loginMode = mode;
  }

  /**
   * 检查用户是否登陆
   *
   * @param context 上下文
   * @param callback 回调
   */
  public void checkLogin(Context context, LoginCallback callback) {
    // The choice rests only on loginMode; no login state is read here, and any mode other than
    // MODE_CALLBACK shows the dialog.
    switch (loginMode) {
      case MODE_CALLBACK:
        callback.onLoggedIn();
        break;
      case MODE_DIALOG:
        showLoginDialog(context);
        break;
      default:
        showLoginDialog(context);
        break;
    }
  }

  private void showLoginDialog(final Context context) {
    DialogUtils.newBuilder(context)
        .setTitle("登录提示")
        .setMessage("用户未登录，请登录!")
        .setPositiveButton(
            "登录",
            new DialogUtils.OnButtonClickListener() {
              @Override
              public void onClick() {
                UiUtil.startActivity(context, LoginActivity.class);
              }
            })
        .setNegativeButton(
            "稍后",
            new DialogUtils.OnButtonClickListener() {
              // The negative button does nothing, and the callback is not passed to the dialog, so
              // it never runs on this path.
              @Override
              public void onClick() {
              }
            })
        .show();
  }

  public interface LoginCallback {

    void onLoggedIn();
  }
}
