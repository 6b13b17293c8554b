/*
 * Drives the real login screen from start to finish in a fixed order. A local HTTP server at the
 * app's API address must be listening before Login is clicked, and the main looper is then polled
 * until the screen shows an outcome. Results are read from views and from the started intent, then
 * jobs and push tags are printed. The server is stopped in every case, and the pending daily-sync
 * requests are printed before and after so they can be compared.
 */
package com.cynoro.cynoro2;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cynoro.cynoro2.prefs.AppConfig;
import com.cynoro.cynoro2.ui.login.LoginActivity;
import com.cynoro.cynoro2.ui.webview.WebViewActivity;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URI;

import apiserver.ApiServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, no test: starts the API stand-in and the app on the Robolectric
 * host, types -Dcard and -Dsecurity into the login screen, presses Login (Join with -Djoin), and
 * prints what the user sees, then runs the jobs that are due and prints the device's push tags.
 * With -Ddaily=<cards file> the stand-in answers from that table next and the daily job runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CynoroApplication.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Host and port come from R.string.api_url. The cards file comes from -Dcards and falls
        // back to cards.txt. The token is the app's own, so category requests from the app are
        // accepted.
        ApiServer server = new ApiServer(URI.create(app.getString(R.string.api_url)),
                new File(System.getProperty("cards", "cards.txt")), new AppConfig(app).getToken());
        // The finally block releases the port even if a step throws, so a rerun can bind it again.
        try {
            System.out.println("Daily sync pending: " + JobManager.instance().getAllJobRequestsForTag("sync_job_new"));
            LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
            ((EditText) login.findViewById(R.id.username)).setText(System.getProperty("card", ""));
            ((EditText) login.findViewById(R.id.security)).setText(System.getProperty("security", ""));
            // Boolean.getBoolean gives false when -Djoin is absent, so Login is pressed by
            // default.
            login.findViewById(Boolean.getBoolean("join") ? R.id.join : R.id.login).performClick();

            TextView snackbar = null;
            Intent next = null;
            // Waits at most 100 rounds of 50 ms, about 5 s. The sleep leaves time for the reply to
            // arrive, and idling the main looper runs the callbacks it posted. The loop stops at
            // the first snackbar or started activity.
            for (int i = 0; i < 100 && snackbar == null && next == null; i++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idle();
                snackbar = login.findViewById(R.id.snackbar_text);
                next = shadowOf(login).getNextStartedActivity();
            }
            // Field errors are printed whether or not the loop found anything, since validation
            // can fail without a snackbar.
            for (int id : new int[] {R.id.usernameWrapper, R.id.securityWrapper}) {
                TextInputLayout field = login.findViewById(id);
                if (field.getError() != null) {
                    System.out.println("Error under " + field.getHint() + ": " + field.getError());
                }
            }
            if (snackbar != null) {
                System.out.println("Snackbar: " + snackbar.getText());
            }
            if (next != null) {
                // The captured intent builds WebViewActivity, and the first child of its content
                // view is taken to be the WebView; any other layout makes the cast throw.
                WebView web = (WebView) ((android.view.ViewGroup) Robolectric.buildActivity(WebViewActivity.class, next)
                        .setup().get().findViewById(android.R.id.content)).getChildAt(0);
                System.out.println("Web view: " + shadowOf(web).getLastLoadedUrl()
                        + (login.isFinishing() ? " (login screen finished)" : ""));
            }
            // Runs after login, so jobs that login scheduled with a zero delay are picked up.
            runDueJobs();
            printTags(app);
            String daily = System.getProperty("daily");
            if (daily != null) {
                server.setCards(new File(daily));
                System.out.println("Daily sync runs with " + daily);
                // Runs the daily job by tag whatever its schedule, against the table that was just
                // swapped in.
                TestCynoroApplication.runJob("sync_job_new");
                printTags(app);
                System.out.println("Daily sync pending: " + JobManager.instance().getAllJobRequestsForTag("sync_job_new"));
            }
        } finally {
            server.stop();
        }
    }

    private static void printTags(Application app) {
        System.out.println("Push tags: " + app.getSharedPreferences("OneSignal", Context.MODE_PRIVATE).getAll());
    }

    private static void runDueJobs() {
        for (JobRequest request : JobManager.instance().getAllJobRequests()) {
            // A job is due once its scheduled time plus its start offset has passed. For example,
            // scheduled at 1000 with startMs 3_600_000 it becomes due at 3_601_000. Later jobs are
            // skipped.
            if (request.getScheduledAt() + request.getStartMs() <= System.currentTimeMillis()) {
                System.out.println("Running due job " + request.getTag());
                TestCynoroApplication.runJob(request.getTag());
            }
        }
    }
}
