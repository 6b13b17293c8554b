/*
 * Drives LoginActivity under Robolectric against a MockWebServer on the api_url port. It covers
 * field validation; a successful login that stores the card, schedules an immediate sync and opens
 * the home page; each failure message shown in a Snackbar; and the join button opening the sign-up
 * page. Background results are awaited with idleUntil, and started activities are checked by
 * building the WebView screen from their intent.
 */
package com.cynoro.cynoro2.ui.login;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cynoro.cynoro2.R;
import com.cynoro.cynoro2.TestCynoroApplication;
import com.cynoro.cynoro2.prefs.CardPreferences;
import com.cynoro.cynoro2.ui.webview.WebViewActivity;
import com.evernote.android.job.JobManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final TestCynoroApplication app = (TestCynoroApplication) RuntimeEnvironment.getApplication();
    private MockWebServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = app.startApiServer();
        activity = Robolectric.setupActivity(LoginActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        // Shutting the server lets the next test bind the same fixed port.
        server.shutdown();
    }

    @Test
    public void emptyFieldsShowErrorsThatTypingClears() {
        // A drawable with a real height shows that the logo image resource loaded.
        assertTrue(activity.logo.getDrawable().getIntrinsicHeight() > 0);
        click(R.id.login);
        assertEquals(app.getString(R.string.error_empty_field), error(R.id.usernameWrapper));
        assertEquals(app.getString(R.string.error_empty_field), error(R.id.securityWrapper));

        type(R.id.username, "100200300");
        assertNull(error(R.id.usernameWrapper));
        // Even setting empty text clears the error, so any edit clears it, not only a valid one.
        type(R.id.security, "");
        assertNull(error(R.id.securityWrapper));
        // The keyboard's Go action submits like the login button and brings the error back.
        activity.security.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(app.getString(R.string.error_empty_field), error(R.id.securityWrapper));
        // Validation failed every time, so no request reached the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void activeCardIsStoredSyncedAndOpensTheHomePage() throws Exception {
        server.enqueue(json("{\"apiMsg\":\"card active\",\"apiNum\":\"17\"}"));
        type(R.id.username, "100200300");
        type(R.id.security, "4711");
        click(R.id.login);

        // The login runs in the background, so the test pumps the main looper until the activity
        // finishes.
        TestCynoroApplication.idleUntil(activity::isFinishing);
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/login", request.getPath());
        // Form fields are sent URL-encoded, in the order of AuthService.login's parameters.
        assertEquals("tags=android&username=100200300&password=4711", request.getBody().readUtf8());
        CardPreferences store = app.getAppComponent().cardPreferences();
        assertEquals("100200300", store.getCardNumber());
        assertEquals("4711", store.getSecurityNumber());
        // One immediate sync request is pending for the newly stored card.
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag("sync_job_immediate").size());
        assertEquals(app.getString(R.string.home_url), shownUrl(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void statusesAndFailuresShowTheirMessage() throws Exception {
        type(R.id.username, "100200300");
        type(R.id.security, "1");
        // Each answer is queued before its click, and the server hands the answers out in order.
        server.enqueue(json("{\"apiMsg\":\"no match\",\"apiNum\":\"-1\"}"));
        // apiNum -1 maps to the no-match message.
        assertEquals(app.getString(R.string.status_credentials_no_match), loginMessage());
        server.enqueue(json("{\"apiMsg\":\"?\",\"apiNum\":\"x\"}"));
        // A non-numeric apiNum falls back to the unknown-status message.
        assertEquals(app.getString(R.string.status_unknown), loginMessage());
        // HTTP 500 gives the generic login error.
        server.enqueue(json("{}").setResponseCode(500));
        assertEquals(app.getString(R.string.error_login), loginMessage());
        // With the server down, the call fails at the network level.
        server.shutdown();
        assertEquals(app.getString(R.string.network_error), loginMessage());
        // None of the failures stored a card or closed the screen.
        assertNull(app.getAppComponent().cardPreferences().getCardNumber());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void joinOpensTheSignUpPageAndStays() {
        click(R.id.join);
        assertEquals(app.getString(R.string.sign_up_url), shownUrl(shadowOf(activity).getNextStartedActivity()));
        // Joining starts the web page but leaves the login screen open.
        assertFalse(activity.isFinishing());
    }

    private String loginMessage() throws InterruptedException {
        click(R.id.login);
        // The Snackbar appears only after the background result is posted, so the test waits for
        // its text view.
        TestCynoroApplication.idleUntil(() -> activity.findViewById(R.id.snackbar_text) != null);
        TextView text = activity.findViewById(R.id.snackbar_text);
        // taken off the screen once read, so the next message read is the next Snackbar's
        ((ViewGroup) text.getRootView().findViewById(android.R.id.content))
                .removeView((View) text.getParent().getParent());
        // The TextView keeps its text after it is removed from the layout.
        return text.getText().toString();
    }

    private String shownUrl(Intent intent) {
        // Building the activity from the intent runs its onCreate, so this checks both the extra
        // and that the page was actually loaded.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(view).getLastLoadedUrl();
    }

    /** Clicks and lets the main looper run, which also ends the click's debounce. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private CharSequence error(int id) {
        // Null when the layout shows no error.
        return ((TextInputLayout) activity.findViewById(id)).getError();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }
}
