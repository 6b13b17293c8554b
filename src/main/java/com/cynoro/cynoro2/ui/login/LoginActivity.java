/*
 * Login screen acting as the LoginView for LoginPresenter. It hands over trimmed field text, shows
 * field errors, progress and snackbar messages, and opens web pages when the presenter asks.
 * BaseActivity injects the presenter and KeyboardHelper before this onCreate continues;
 * setContentView then binds the views, and only after that is the presenter attached. The login
 * button, the enter or go action on the password field, and the join button all delegate to the
 * presenter. Typing in a field clears that field's error.
 */
package com.cynoro.cynoro2.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.cynoro.cynoro2.R;
import com.cynoro.cynoro2.injection.component.ActivityComponent;
import com.cynoro.cynoro2.prefs.KeyboardHelper;
import com.cynoro.cynoro2.ui.base.BaseActivity;
import com.cynoro.cynoro2.ui.webview.WebViewActivity;
import com.cynoro.cynoro2.widget.ProgressIndicator;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements LoginView {

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Inject LoginPresenter presenter;

    @BindView(R.id.securityWrapper) TextInputLayout securityWrapper;
    @BindView(R.id.usernameWrapper) TextInputLayout usernameWrapper;
    @BindView(R.id.security) EditText security;
    @BindView(R.id.username) EditText username;
    @BindView(R.id.login_progress) ProgressIndicator progressIndicator;
    @BindView(R.id.content) View content;
    @BindView(R.id.loginLogo) ImageView logo;
    @Inject KeyboardHelper keyboardHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Submit the login when the keyboard's enter or "go" action is used on the password field
        security.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            boolean handled = false;
            // Covers a physical or soft enter key, which comes with a KeyEvent, and the IME go
            // action, where keyEvent may be null.
            if ((keyEvent != null
                    && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                    || (actionId == EditorInfo.IME_ACTION_GO)) {
                // A key press arrives as down and up; only the down submits.
                if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    onClickLogin();
                }
                // Returning true for both the down and the up of enter consumes the whole key
                // press, so the field does not handle it further.
                handled = true;
            }
            return handled;
        });

        Drawable logoDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.login_logo, null);
        // A drawable that reports no positive intrinsic height counts as no logo, and the
        // ImageView is set to GONE so it takes no space.
        if (logoDrawable.getIntrinsicHeight() > 0) {
            logo.setImageDrawable(logoDrawable);
        } else {
            logo.setVisibility(View.GONE);
        }

        // Attached only after setContentView, so any call the presenter makes on the view finds
        // bound widgets.
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending login request before super.onDestroy unbinds the views and may clear
        // the injected component.
        presenter.destroy();
        super.onDestroy();
    }


    @OnTextChanged(R.id.username)
    void onUsernameTextChanged() {
        usernameWrapper.setError(null);
    }

    @OnTextChanged(R.id.security)
    void onSecurityTextChanged() {
        securityWrapper.setError(null);
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @OnClick(R.id.login)
    void onClickLogin() {
        // The keyboard is hidden before login starts, so the progress indicator and any snackbar
        // are not covered.
        keyboardHelper.hideKeyboard(security);
        presenter.login();
    }

    @OnClick(R.id.join)
    void onClickJoin() {
        presenter.openSignUp();
    }

    @Override
    public String getPassword() {
        // Trimmed, so whitespace-only input such as "  " becomes "" and the presenter reports it
        // as an empty field.
        return security.getText().toString().trim();
    }

    @Override
    public String getUsername() {
        return username.getText().toString().trim();
    }

    @Override
    public void showPasswordError() {
        // The error stays on the wrapper until the next edit of that field, when
        // onSecurityTextChanged clears it.
        securityWrapper.setError(getString(R.string.error_empty_field));
    }

    @Override
    public void showUsernameError() {
        usernameWrapper.setError(getString(R.string.error_empty_field));
    }

    @Override
    public void openWebPage(String url, boolean finishAfter) {
        // With finishAfter true the login screen is finished, so back from the web page does not
        // return to it.
        startActivity(WebViewActivity.createIntent(this, url));
        if (finishAfter) {
            finish();
        }
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            progressIndicator.show();
        } else {
            progressIndicator.hide();
        }
    }

    @Override
    public void showMessage(int contentRes) {
        // Anchored to the content view so the snackbar shows inside this screen's layout.
        Snackbar.make(content, contentRes, Snackbar.LENGTH_LONG).show();
    }

}
