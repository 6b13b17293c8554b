/*
 * Checks two start-up effects of the app: android-job scheduling with its tag-to-job mapping, and
 * the Timber tree that reports errors and logs other priorities to standard output.
 */
package com.cynoro.cynoro2;

import com.cynoro.cynoro2.service.ImmediateSyncJob;
import com.cynoro.cynoro2.service.SyncJob;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final TestCynoroApplication app = (TestCynoroApplication) RuntimeEnvironment.getApplication();

    @Test
    public void startSchedulesTheDailySyncOnceCancelsTheOldJobAndMapsTheTags() {
        // An earlier request under sync_job is left pending, so the start must cancel it.
        new JobRequest.Builder("sync_job").setExecutionWindow(60_000, 120_000).build().schedule();

        app.onCreate();

        JobManager manager = JobManager.instance();
        // Robolectric already ran onCreate once when it made the app, so exactly one request after
        // this second start shows that starts do not stack requests.
        assertEquals(1, manager.getAllJobRequestsForTag("sync_job_new").size());
        assertTrue(manager.getAllJobRequestsForTag("sync_job").isEmpty());

        assertEquals(Job.Result.SUCCESS, TestCynoroApplication.runJob("sync_job_new"));
        assertTrue(manager.getAllJobsForTag("sync_job_new").iterator().next() instanceof SyncJob);
        ImmediateSyncJob.scheduleNow();
        assertEquals(Job.Result.SUCCESS, TestCynoroApplication.runJob("sync_job_immediate"));
        assertTrue(manager.getAllJobsForTag("sync_job_immediate").iterator().next() instanceof ImmediateSyncJob);
        new JobRequest.Builder("other").startNow().build().schedule();
        // A tag that the app maps to no job runs to FAILURE.
        assertEquals(Job.Result.FAILURE, TestCynoroApplication.runJob("other"));
    }

    @Test
    public void warningsAndErrorsAreReportedOtherLinesLogged() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so every print reaches the buffer before it is read; the finally block
        // restores the real stream even if logging throws.
        System.setOut(new PrintStream(printed, true));
        try {
            Timber.tag("Sync").e(new IllegalStateException("boom"), "failed");
            Timber.tag("Login").i("opened");
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        assertTrue(text, text.startsWith("Crash report: java.lang.RuntimeException: Sync: failed"));
        assertTrue(text, text.contains("Caused by: java.lang.IllegalStateException: boom"));
        // 4 is android.util.Log.INFO; the assertFalse below shows that info lines carry no stack
        // trace.
        assertTrue(text, text.contains("Crash log 4 Login: opened"));
        assertFalse(text, text.contains("Login: opened\n\tat"));
    }
}
