/*
 * ButterKnife binding for LoginActivity. The constructor finds each required view in source, casts
 * it and assigns it to the activity's fields, then wires text watchers and click listeners that
 * forward to the activity's handlers. It keeps references to the views it listens on and to their
 * watchers, so unbind can detach exactly those listeners and null the fields. ButterKnife.bind in
 * BaseActivity.setContentView creates it, and BaseActivity.onDestroy unbinds it; unbind works only
 * once.
 */
package com.cynoro.cynoro2.ui.login;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynoro.cynoro2.R;
import com.cynoro.cynoro2.widget.ProgressIndicator;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks that the bindings have been cleared.
   */
  private LoginActivity target;

  /**
   * These view and watcher references exist only so unbind can remove the listeners it added.
   */
  private View viewSecurity;
  private TextWatcher viewSecurityTextWatcher;
  private View viewUsername;
  private TextWatcher viewUsernameTextWatcher;
  private View viewLogin;
  private View viewJoin;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception whose message uses this description if the id is
    // missing or the view has the wrong type.
    target.securityWrapper = Utils.findRequiredViewAsType(source, R.id.securityWrapper, "field 'securityWrapper'", TextInputLayout.class);
    target.usernameWrapper = Utils.findRequiredViewAsType(source, R.id.usernameWrapper, "field 'usernameWrapper'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.security, "field 'security' and method 'onSecurityTextChanged'");
    target.security = Utils.castView(view, R.id.security, "field 'security'", EditText.class);
    viewSecurity = view;
    // Only onTextChanged forwards, so every edit of the password field, including programmatic
    // text changes, clears its error.
    viewSecurityTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSecurityTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewSecurityTextWatcher);
    view = Utils.findRequiredView(source, R.id.username, "field 'username' and method 'onUsernameTextChanged'");
    target.username = Utils.castView(view, R.id.username, "field 'username'", EditText.class);
    viewUsername = view;
    viewUsernameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onUsernameTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewUsernameTextWatcher);
    target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'progressIndicator'", ProgressIndicator.class);
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.logo = Utils.findRequiredViewAsType(source, R.id.loginLogo, "field 'logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login, "method 'onClickLogin'");
    viewLogin = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before doClick forwards, so a quick
    // double tap does not run onClickLogin twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.join, "method 'onClickJoin'");
    viewJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJoin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the target's fields are nulled through the local copy and any later unbind
    // hits the check above.
    this.target = null;

    target.securityWrapper = null;
    target.usernameWrapper = null;
    target.security = null;
    target.username = null;
    target.progressIndicator = null;
    target.content = null;
    target.logo = null;

    ((TextView) viewSecurity).removeTextChangedListener(viewSecurityTextWatcher);
    // The watcher is removed before its reference is dropped, so the EditText no longer calls into
    // the activity after unbind.
    viewSecurityTextWatcher = null;
    viewSecurity = null;
    ((TextView) viewUsername).removeTextChangedListener(viewUsernameTextWatcher);
    viewUsernameTextWatcher = null;
    viewUsername = null;

    // Clearing the click listeners stops button presses from reaching the activity after unbind.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewJoin.setOnClickListener(null);
    viewJoin = null;
  }
}
