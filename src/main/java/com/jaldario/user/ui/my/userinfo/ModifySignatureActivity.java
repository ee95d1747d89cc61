/*
 * Lets the logged-in user edit a personal signature and confirm it from the toolbar menu.
 * initViews pre-fills the field from the cached login user and then adds the activity as its
 * TextWatcher. From then on, enforceLengthLimit trims each insertion so that StringFormatUtil's
 * measure stays within 24. The menu click captures the text, rejects it if empty and otherwise
 * posts it. On success the text is saved into the login user through LoginHelper and the screen
 * closes.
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

public class ModifySignatureActivity extends BaseActivity implements TextWatcher {


    @Bind(R.id.new_signature)
    EditText mNewSignature;

    /**
     * Holds the text captured by the menu click; submitSignature posts this field without
     * re-reading the EditText.
     */
    private String signature = "";

    // 为 false 时忽略由 setText 触发的下一次文本变化回调
    private boolean mSkipTextChange = true;
    // 签名的最大长度
    private static final int MAX_SIGNATURE_LENGTH = 24;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_signature;
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.setStatusBar(mActivity, true, Color.WHITE);
        mTitleView.setText("修改签名");

        String oldSignature = MyApplication.getInstance().getLoginUser().getSignature();
        if (!TextUtils.isEmpty(oldSignature)) {
            // Set before the watcher is registered, so an old signature over the limit is shown
            // untrimmed.
            mNewSignature.setText(oldSignature);
            mNewSignature.setSelection(oldSignature.length());
        }
        mNewSignature.addTextChangedListener(this);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                signature = mNewSignature.getText().toString();
                if (TextUtils.isEmpty(signature)) {
                    ToastUtil.showShortToast("签名不能为空");
                } else {
                    submitSignature();
                }
                // Returns false whether the text was rejected or submitted.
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
     * 提交修改签名
     */
    public void submitSignature() {
        // Posts the stored field rather than the live text, so a call made before the menu handler
        // sets it sends the initial empty string.
        HashMap<String, Object> params = new HashMap<>();
        params.put("signature", signature);
        HttpUtil.postJson(mActivity, "/usModifyBaseInfo/1.0/", params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UserResponse loginUser = LoginHelper.getLoginUser();
                loginUser.setSignature(signature);
                LoginHelper.saveLoginUser(loginUser);
                // Unlike the success paths of the other edit screens, this one closes without a
                // toast.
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
        // setText below re-enters this method synchronously with the flag false; that nested pass
        // skips measuring and only sets the flag back to true.
        if (mSkipTextChange) {
            // START 为插入符之前的内容（不改变）
            String toStart = s.subSequence(0, start).toString();
            // END 为插入符之后的内容（不改变）
            String toEnd = s.subSequence(start + count, s.length()).toString();
            // 中间插入的新的内容
            String inserted = s.subSequence(start, start + count).toString();
            if (StringFormatUtil.getWideAwareLength(s.toString()) > MAX_SIGNATURE_LENGTH) {
                // 计算出除了中间插入的内容之外，长度是多少
                int leftLength = StringFormatUtil.getWideAwareLength(toStart + toEnd);
                // 循环中间插入的内容，从头开始加起来，当加起来的长度超过 MAX_SIGNATURE_LENGTH 剩余的长度时，保留超出之前的内容
                String cIns = "";
                for (int i = 1; i < inserted.length() + 1; i++) {
                    // Stops at the first prefix of the insertion that measures more than the room
                    // left and keeps the prefix before it. Example: with the untouched text
                    // measuring 20, the room is 4, so the longest prefix measuring at most 4 is
                    // kept. If no prefix exceeds the room, cIns stays empty and the whole
                    // insertion is dropped.
                    if (StringFormatUtil.getWideAwareLength(inserted.subSequence(0, i).toString()) > MAX_SIGNATURE_LENGTH - leftLength) {
                        cIns = inserted.substring(0, i - 1);
                        break;
                    }
                }
                String finalContent = s.subSequence(0, start).toString() + cIns + s.subSequence(start + count, s.length());
                mSkipTextChange = false;
                mNewSignature.setText(finalContent);
                // The caret moves to the end of the text, even if the insertion was made in the
                // middle.
                mNewSignature.setSelection(finalContent.length());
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
