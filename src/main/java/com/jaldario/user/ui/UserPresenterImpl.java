package com.jaldario.user.ui;

/**
 * Implements the user presenter's loadData hook with an empty body.
 */
public class UserPresenterImpl extends UserContract.UserPresenter {
    @Override
    void loadData() {
    }
}
