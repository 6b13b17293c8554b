/*
 * Contract between LoginPresenter and the login screen: through it the presenter reads the
 * credentials and drives errors, progress, messages and navigation.
 */
package com.cynoro.cynoro2.ui.login;

import com.cynoro.cynoro2.ui.base.BaseView;

interface LoginView extends BaseView {

    String getPassword();

    String getUsername();

    void showPasswordError();

    void showUsernameError();

    void openWebPage(String url, boolean finishAfter);

    void showProgress(boolean show);

    void showMessage(int contentRes);

}
