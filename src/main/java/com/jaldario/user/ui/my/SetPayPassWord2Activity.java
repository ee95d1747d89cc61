/*
 * Collects a transaction password in a GridPasswordView over several steps and sends its MD5 hash
 * to "/usModifyPwd/1.0/". The "isxiugai" extra sets mode. Mode 0 sets a first password (enter,
 * confirm), mode 1 changes it (old, new, confirm), and mode 2 resets it without the old one (new,
 * confirm). The grid's listener copies the current input into oldPassword, password or
 * confirmPassword, depending on mode and step. onClick checks the value for the current step and
 * moves step forward, and the toolbar's home button moves it back. A successful response returns
 * RESULT_OK and closes the screen.
 */
package com.jaldario.user.ui.my;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.bean.UserResponse;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.PasswordView.GridPasswordView;
import com.jaldario.user.utils.PayUtils;
import com.jaldario.user.utils.UiUtil;

import java.util.HashMap;

public class SetPayPassWord2Activity extends BaseActivity {
    /**
     * password holds the new password and confirmPassword its repeat; both are emptied whenever a
     * step is entered or left, so a value from an earlier step cannot pass the empty check.
     */
    String password = "";
    String confirmPassword = "";

    /**
     * Filled only in mode 1, step 0, and sent as oldPwd.
     */
    String oldPassword = "";

    /**
     * mode picks the flow (0, 1 or 2), and step is the position within it: 0 to 2 in mode 1, 0 to
     * 1 in modes 0 and 2.
     */
    int mode = 0;
    int step = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_password2);
        ButterKnife.bind(this);
        // A missing extra gives 0, the first-time setup flow.
        mode = getIntent().getIntExtra("isxiugai", 0);
        // Despite its name, this call sets up the title, the prompt and the grid listener, so it
        // must follow ButterKnife.bind, which fills those fields.
        sendLocationBroadcast();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back one step instead of leaving, and only step 0 finishes. For example, mode
        // 1 at step 2 returns to step 1 and asks for the new password again, and keeps
        // oldPassword.
        if (item.getItemId() == android.R.id.home) {
            if (mode == 0) {
                if (step == 0) {
                    finish();
                } else if (step == 1) {
                    gpvPasswordType.clearPassword();
                    password = "";
                    confirmPassword = "";
                    step = 0;
                    submitBtn.setText("下一步");
                    shoujihao.setText("请输入交易密码");
                }
            } else if (mode == 1) {
                if (step == 0) {
                    finish();
                } else if (step == 1) {
                    gpvPasswordType.clearPassword();
                    password = "";
                    confirmPassword = "";
                    step = 0;
                    // Going back to step 0 in mode 1 also drops the old password, because it will
                    // be typed again.
                    oldPassword = "";
                    submitBtn.setText("下一步");
                    shoujihao.setText("请输入原交易密码");
                } else if (step == 2) {
                    gpvPasswordType.clearPassword();
                    password = "";
                    confirmPassword = "";
                    step = 1;
                    submitBtn.setText("下一步");
                    shoujihao.setText("请输入新交易密码");
                }
            } else if (mode == 2) {
                if (step == 0) {
                    finish();
                } else if (step == 1) {
                    gpvPasswordType.clearPassword();
                    password = "";
                    confirmPassword = "";
                    step = 0;
                    submitBtn.setText("下一步");
                    shoujihao.setText("请输入新交易密码");
                }
            }
        }
        // Runs for every item, including after finish().
        return super.onOptionsItemSelected(item);
    }

    private void sendLocationBroadcast() {
        // The "modify" title is the default, and mode 0 replaces it with the "set" title.
        titleTv.setText("修改交易密码");
        toolbar.setNavigationIcon(R.drawable.back);
        if (mode == 0) {
            titleTv.setText("设置交易密码");
        } else if (mode == 1) {
            shoujihao.setText("请输入原交易密码");
        } else if (mode == 2) {
            shoujihao.setText("请输入新交易密码");
        }
        gpvPasswordType.setOnPasswordChangedListener(
                new GridPasswordView.OnPasswordChangedListener() {
                    @Override
                    public void onPasswordChanged(String password) {
                        // Empty input leaves the stored value as it is, which is why each step
                        // change clears the fields itself next to clearPassword.
                        if (password.length() > 0) {
                            // Input shorter than six characters is stored as "", so onClick's
                            // isEmpty check rejects a partial entry. For example, "1234" is stored
                            // as "", while "123456" is stored as typed.
                            if (password.length() < 6) {
                                password = "";
                            }
                            if (mode == 0) {
                                if (step == 0) {
                                    // The parameter hides the field of the same name, so the field
                                    // has to be reached through the outer instance.
                                    SetPayPassWord2Activity.this.password = password;
                                } else if (step == 1) {
                                    confirmPassword = password;
                                }
                            } else if (mode == 1) {
                                if (step == 0) {
                                    oldPassword = password;
                                } else if (step == 1) {
                                    SetPayPassWord2Activity.this.password = password;
                                } else if (step == 2) {
                                    confirmPassword = password;
                                }
                            } else if (mode == 2) {
                                if (step == 0) {
                                    SetPayPassWord2Activity.this.password = password;
                                } else if (step == 1) {
                                    confirmPassword = password;
                                }
                            }
                        }

                    }

                    @Override
                    public void onInputFinished(String str) {

                    }
                });
    }

    /**
     * At each step, an empty value for that step shows a toast and keeps the step. Otherwise the
     * grid is cleared and step moves on. At the last step, the two entries must also match before
     * any request is sent.
     */
    @OnClick(R.id.submit_btn)
    public void onClick() {
        if (mode == 1) {
            if (step == 0) {
                if (TextUtils.isEmpty(oldPassword)) {
                    UiUtil.showToast(this, "请输入原密码");
                } else {
                    // The old password is checked only for being non-empty here; the server checks
                    // it when modifyPayPassword sends it.
                    step = 1;
                    gpvPasswordType.clearPassword();
                    password = "";
                    confirmPassword = "";
                    submitBtn.setText("下一步");
                    shoujihao.setText("请输入新交易密码!");
                }
            } else if (step == 1) {
                if (TextUtils.isEmpty(password)) {
                    UiUtil.showToast(this, "请输入新密码!");
                } else {
                    // password is kept when moving to the confirm step, because step 2 compares it
                    // with confirmPassword.
                    step = 2;
                    gpvPasswordType.clearPassword();
                    confirmPassword = "";
                    submitBtn.setText("完成");
                    shoujihao.setText("请再次输入交易密码!");
                }
            } else if (step == 2) {
                if (TextUtils.isEmpty(confirmPassword)) {
                    UiUtil.showToast(this, "请再次输入新密码!");
                } else if (!password.equals(confirmPassword)) {
                    UiUtil.showToast(this, "两次输入的交易密码不一致!");
                } else {
                    // In mode 1 this request includes oldPwd.
                    modifyPayPassword();
                }
            }
        } else if (mode == 0) {
            if (step == 0) {
                if (TextUtils.isEmpty(password)) {
                    UiUtil.showToast(this, "请输入密码!");
                } else {
                    gpvPasswordType.clearPassword();
                    confirmPassword = "";
                    step = 1;
                    submitBtn.setText("完成");
                    shoujihao.setText("请再次输入交易密码!");
                }
            } else if (step == 1) {
                if (TextUtils.isEmpty(confirmPassword)) {
                    UiUtil.showToast(this, "请再次输入密码!");
                } else if (!password.equals(confirmPassword)) {
                    UiUtil.showToast(this, "两次输入的交易密码不一致!");
                } else {
                    // Only the first-time setup flow sends type "6", which handleResponse uses to
                    // update the cached user.
                    submitNewPayPassword();
                }
            }
        } else if (mode == 2) {
            if (step == 0) {
                if (TextUtils.isEmpty(password)) {
                    UiUtil.showToast(this, "请输入新密码!");
                } else {
                    gpvPasswordType.clearPassword();
                    confirmPassword = "";
                    step = 1;
                    submitBtn.setText("完成");
                    shoujihao.setText("请再次输入新交易密码!");
                }
            } else if (step == 1) {
                if (TextUtils.isEmpty(confirmPassword)) {
                    UiUtil.showToast(this, "请再次输入新交易密码!");
                } else if (!password.equals(confirmPassword)) {
                    UiUtil.showToast(this, "两次输入的交易密码不一致!");
                } else {
                    // In mode 2 modifyPayPassword leaves out oldPwd, so only the new password is
                    // sent.
                    modifyPayPassword();
                }
            }
        }
    }

    //设置新密码
    private void submitNewPayPassword() {
        // Sends only the MD5 hash of the new password, never the typed text.
        HashMap<String, String> params = new HashMap<>();
        params.put("passwordNew", PayUtils.md5(password));
        params.put("type", "6");
        ApiClient.request(this, "/usModifyPwd/1.0/", 1, params);
    }

    // 修改交易密码
    private void modifyPayPassword() {
        HashMap<String, String> params = new HashMap<>();
        // Only mode 2 leaves out oldPwd, since that flow never asks for the old password.
        if (mode != 2) {
            params.put("oldPwd", PayUtils.md5(oldPassword));
        }
        params.put("passwordNew", PayUtils.md5(password));
        params.put("type", "3");
        ApiClient.request(this, "/usModifyPwd/1.0/", 1, params);
    }

    /**
     * Sends the same request as modifyPayPassword in mode 1, always including oldPwd.
     */
    private void modifyPayPasswordWithOld() {
        HashMap<String, String> params = new HashMap<>();
        params.put("oldPwd", PayUtils.md5(oldPassword));
        params.put("passwordNew", PayUtils.md5(password));
        params.put("type", "3");
        ApiClient.request(this, "/usModifyPwd/1.0/", 1, params);
    }

    @Override
    public void handleResponse(ApiClient.Result result) {
        // Status 0 means success. Any other status shows the server's message and leaves the
        // screen open for another try.
        if (result.status == 0) {
            {
                // The request's "type" parameter tells a change (3) from a first-time setup (6).
                if ("3".equals(result.params.get("type"))) {
                    UiUtil.showToast(this, "修改交易密码成功");
                } else if ("6".equals(result.params.get("type"))) {
                    // Marks the cached login user as having a transaction password, so later
                    // checks of that flag see the new state without logging in again.
                    UserResponse user = LoginHelper.getLoginUser();
                    user.setIstransaction(true);
                    LoginHelper.saveLoginUser(user);
                    UiUtil.showToast(this, "设置交易密码成功");
                }
                // SetPayPassWordActivity waits for this RESULT_OK on request 1001 and then closes
                // too.
                setResult(RESULT_OK);
                finish();
            }
        } else {
            UiUtil.showToast(this, result.msg);
        }
        // The base handling runs after both success and failure.
        super.handleResponse(result);
    }


    /**
     * These fields are package-visible so the binder class can assign them.
     */
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.views_line)
    View viewsLine;
    @Bind(R.id.shoujihao)
    TextView shoujihao;
    @Bind(R.id.gpv_passwordType)
    GridPasswordView gpvPasswordType;
    @Bind(R.id.submit_btn)
    TextView submitBtn;
}
