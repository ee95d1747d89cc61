/*
 * Lets the logged-in user edit their nickname and confirm it from the toolbar menu. initViews
 * pre-fills the field from the cached login user and then registers the activity as its
 * TextWatcher. From then on, every edit passes through enforceLengthLimit, which trims inserted
 * text so that StringFormatUtil's measure stays within 16. On confirm, non-empty text is posted;
 * the success callback writes it into the login user, saves that through LoginHelper and closes
 * the screen.
 */
package com.jaldario.user.ui.my.userinfo;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.bean.UserResponse;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.utils.StatusBarUtil;
import com.jaldario.user.utils.StringFormatUtil;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;

import java.util.HashMap;

public class ModifyNickNameActivity extends BaseActivity implements TextWatcher {

    @Bind(R.id.new_nick_name)
    EditText mNewNickName;

    /**
     * Set by the menu click and again in submitNickName; onSuccess reads it back to update the
     * cached user.
     */
    private String nickName = "";
    // 为 false 时忽略由 setText 触发的下一次文本变化回调
    private boolean mSkipTextChange = true;
    // 昵称的最大长度
    private static final int MAX_NICK_NAME_LENGTH = 16;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_nick_name;
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.setStatusBar(mActivity, true, Color.WHITE);
        mTitleView.setText("修改昵称");
        String oldNick = MyApplication.getInstance().getLoginUser().getNickName();
        if (!TextUtils.isEmpty(oldNick)) {
            // The old nickname is set before the watcher is added, so it is never trimmed, even if
            // it measures over the limit.
            mNewNickName.setText(oldNick);
            mNewNickName.setSelection(oldNick.length());
        }
        mNewNickName.addTextChangedListener(this);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                nickName = mNewNickName.getText().toString();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.showShortToast("昵称不能为空");
                } else {
                    submitNickName();
                }
                // Returns false in both branches, whether or not a request was sent.
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 提交修改后的昵称
     */
    public void submitNickName() {
        // Re-reads the field, so a direct call posts whatever is shown, even empty text; only the
        // menu handler checks for emptiness.
        nickName = mNewNickName.getText().toString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("nickName", nickName);
        HttpUtil.postJson(mActivity, "/usModifyBaseInfo/1.0/", params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The cached user changes only inside this success callback, after the request
                // returns.
                UserResponse loginUser = LoginHelper.getLoginUser();
                loginUser.setNickName(nickName);
                LoginHelper.saveLoginUser(loginUser);

                ToastUtil.showShortToast("修改成功");
                finish();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        enforceLengthLimit(s, start, count);
    }

    public void enforceLengthLimit(CharSequence s, int start, int count) {
        // The setText below calls back into this method at once with the flag false; that nested
        // call only sets the flag to true again without measuring.
        if (mSkipTextChange) {
            // START 为插入符之前的内容（不改变）
            String toStart = s.subSequence(0, start).toString();
            // END 为插入符之后的内容（不改变）
            String toEnd = s.subSequence(start + count, s.length()).toString();
            // 中间插入的新的内容
            String inserted = s.subSequence(start, start + count).toString();
            if (StringFormatUtil.getWideAwareLength(s.toString()) > MAX_NICK_NAME_LENGTH) {
                // 计算出除了中间插入的内容之外，长度是多少
                int leftLength = StringFormatUtil.getWideAwareLength(toStart + toEnd);
                // 循环中间插入的内容，从头开始加起来，当加起来的长度超过 MAX_NICK_NAME_LENGTH 剩余的长度时，保留超出之前的内容
                String cIns = "";
                for (int i = 1; i < inserted.length() + 1; i++) {
                    // Keeps the part of the inserted text before the first prefix whose measure
                    // exceeds the room left. Example: if the untouched text measures 14, the room
                    // is 2, so the longest prefix measuring at most 2 survives. If no prefix
                    // exceeds the room, the loop ends without a break and cIns stays empty.
                    if (StringFormatUtil.getWideAwareLength(inserted.subSequence(0, i).toString()) > MAX_NICK_NAME_LENGTH - leftLength) {
                        cIns = inserted.substring(0, i - 1);
                        break;
                    }
                }
                String finalContent = s.subSequence(0, start).toString() + cIns + s.subSequence(start + count, s.length());
                mSkipTextChange = false;
                mNewNickName.setText(finalContent);
                // The caret goes to the end of the whole text, not to where the insertion stopped.
                mNewNickName.setSelection(finalContent.length());
            } else {
                mSkipTextChange = true;
            }
        } else {
            mSkipTextChange = true;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
