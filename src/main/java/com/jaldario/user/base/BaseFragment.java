/*
 * Base fragment that shows a toast when a request fails with no response, and offers a login
 * prompt that either opens the login screen or closes the host activity. It also releases view
 * bindings when the view is destroyed.
 */
package com.jaldario.user.base;

import android.content.Intent;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.jaldario.user.PopupHelper;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.login.LoginActivity;
import com.jaldario.user.ui.main.MainActivity;
import com.jaldario.user.utils.ApiClient;
import com.jaldario.user.utils.UiUtil;

public class BaseFragment extends Fragment {

    public void handleResponse(ApiClient.Result result) {
        // A null result means the request produced no reply, so the user is told to try again
        // later.
        if (result == null) {
            UiUtil.showToast(getActivity(), "数据请求失败，请稍后再试!");
            return;
        }

        int status = result.status;
    }

    /**
     * Choice 1 opens login; any other choice closes the host activity unless it is MainActivity.
     * getActivity() must still be non-null when the user answers.
     */
    public void promptLogin(String message){
        if (!LoginHelper.isLoggedIn()){//未登录
            PopupHelper.showConfirmDialog(getActivity(), "登录提示", message, "去登录", "稍候再说", null, new PopupHelper.DialogCallback() {
                @Override
                public void onResult(int which, Object entity) {
                    if (which == 1) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        if(getActivity().getClass()!= MainActivity.class)
                            getActivity().finish();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is gone drops the bound view references held by the fragment.
        ButterKnife.unbind(this);

    }


}
