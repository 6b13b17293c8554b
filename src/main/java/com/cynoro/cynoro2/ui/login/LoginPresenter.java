/*
 * Drives the login screen. It checks the two fields read from the view, calls AuthService.login on
 * the io scheduler and handles the result on the main thread. An ACTIVE status stores the
 * credentials in CardPreferences, schedules an immediate sync, then opens the home URL and
 * finishes the login screen. Other statuses and errors show a message instead. The request's
 * subscription is held so destroy can cancel it, and callbacks check isViewAttached before
 * touching the view.
 */
package com.cynoro.cynoro2.ui.login;

import android.text.TextUtils;

import com.cynoro.cynoro2.R;
import com.cynoro.cynoro2.data.LoginResponseDto;
import com.cynoro.cynoro2.prefs.AppConfig;
import com.cynoro.cynoro2.prefs.CardPreferences;
import com.cynoro.cynoro2.prefs.RxUtils;
import com.cynoro.cynoro2.service.AuthService;
import com.cynoro.cynoro2.service.ImmediateSyncJob;
import com.cynoro.cynoro2.ui.base.BasePresenter;

import java.io.IOException;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class LoginPresenter extends BasePresenter<LoginView> {

    private final AuthService authService;
    private final CardPreferences sessionStore;
    private final AppConfig appConfig;

    /**
     * Holds the most recent login request so destroy can unsubscribe it.
     */
    private Subscription subscription;

    @Inject
    LoginPresenter(AuthService authService,
                   CardPreferences sessionStore,
                   AppConfig appConfig) {
        this.authService = authService;
        this.sessionStore = sessionStore;
        this.appConfig = appConfig;
    }

    void login() {
        String username = getView().getUsername();
        String password = getView().getPassword();

        // Both checks always run, so with both fields empty both errors are shown at once and no
        // request is made.
        boolean isValid = true;
        if (TextUtils.isEmpty(username)) {
            getView().showUsernameError();
            isValid = false;
        }

        if (TextUtils.isEmpty(password)) {
            getView().showPasswordError();
            isValid = false;
        }

        if (isValid) {
            getView().showProgress(true);
            String tags = appConfig.getTags();
            // The network call runs on the io scheduler and results arrive on the main thread, so
            // the view methods below run on the UI thread.
            subscription = authService.login(tags, username, password)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<LoginResponseDto>() {
                        @Override
                        public void onCompleted() { }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Error getting login response");
                            if (isViewAttached()) {
                                getView().showProgress(false);
                                // An IOException, such as a failed connection, maps to
                                // network_error; any other throwable gets the generic error_login
                                // message.
                                int contentRes = e instanceof IOException
                                        ? R.string.network_error
                                        : R.string.error_login;
                                getView().showMessage(contentRes);
                            }
                        }

                        @Override
                        public void onNext(LoginResponseDto loginResponse) {
                            LoginResponseDto.Status status = loginResponse.status();
                            // save session if status is active
                            if (status == LoginResponseDto.Status.ACTIVE) {
                                // This runs before and regardless of the isViewAttached check
                                // below, so the credentials are stored and the sync scheduled even
                                // without a view.
                                sessionStore.setCardNumber(username);
                                sessionStore.setSecurityNumber(password);
                                ImmediateSyncJob.scheduleNow();
                            }

                            if (isViewAttached()) {
                                getView().showProgress(false);
                                if (status == LoginResponseDto.Status.ACTIVE) {
                                    getView().openWebPage(appConfig.getHomeUrl(), true);
                                } else {
                                    // Any non-ACTIVE status supplies its own message resource
                                    // through resId().
                                    getView().showMessage(status.resId());
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void destroy() {
        // Cancels any pending login before the base presenter is destroyed, so its callbacks stop
        // being delivered.
        RxUtils.unsubscribe(subscription);
        super.destroy();
    }

    void openSignUp() {
        // finishAfter is false, so the login screen stays on the back stack beneath the sign-up
        // page.
        getView().openWebPage(appConfig.getSignUpUrl(), false);
    }

}
