/*
 * Pairs an empty user view with an abstract presenter that has one package-private loadData hook.
 */
package com.jaldario.user.ui;

import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.v2.base.BaseView;

public interface UserContract {
    interface UserView extends BaseView {

    }

    abstract class UserPresenter extends BasePresenter<UserView> {
          abstract void loadData();
    }
}
