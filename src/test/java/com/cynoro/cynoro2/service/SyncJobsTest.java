/*
 * Runs the immediate and daily sync jobs against a MockWebServer that serves the categories
 * answer. It checks both the stored tags and the push tags left in the OneSignal preferences. Each
 * test starts from stored tags 3 and 9 and push tags cat3 and cat9, so the expected results show
 * which tags were added and which were removed.
 */
package com.cynoro.cynoro2.service;

import android.content.Context;

import com.cynoro.cynoro2.TestCynoroApplication;
import com.cynoro.cynoro2.prefs.CardPreferences;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {

    private final TestCynoroApplication app = (TestCynoroApplication) RuntimeEnvironment.getApplication();
    /**
     * The same CardPreferences singleton that the jobs get from the app's graph.
     */
    private final CardPreferences store = app.getAppComponent().cardPreferences();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = app.startApiServer();
        store.setTags("3,9");
        OneSignal.sendTags(new JSONObject("{\"cat3\":true,\"cat9\":true}"));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void immediateSyncSendsNewTagsAndDeletesDroppedOnes() throws Exception {
        store.setCardNumber("100200300");
        server.enqueue(categories("[{\"id\":\"1\",\"company_id\":\"1\",\"active\":\"1\",\"register_approved\":\"1\",\"categories\":\"3,7\"}]"));
        ImmediateSyncJob.scheduleNow();

        assertEquals(Job.Result.SUCCESS, TestCynoroApplication.runJob("sync_job_immediate"));
        // The job sends the configured token and the stored card number as query parameters.
        assertEquals("/api/categories?token=cynoro-dev-token&card=100200300", server.takeRequest().getPath());
        // Categories 3,7 against stored 3,9: cat7 is added, cat9 deleted and cat3 kept.
        assertEquals("{cat3=true, cat7=true}", pushTags());
        assertEquals(new HashSet<>(Arrays.asList("3", "7")), store.getTags());
    }

    @Test
    public void dailySyncSendsTheDiffAndRunsAgainNextDay() throws Exception {
        store.setCardNumber("100200300");
        server.enqueue(categories("[{\"id\":\"1\",\"company_id\":\"1\",\"active\":\"1\",\"register_approved\":\"1\",\"categories\":\"9,12\"}]"));

        TestCynoroApplication.runJob("sync_job_new");
        // TreeMap orders keys as strings, so cat12 sorts before cat9.
        assertEquals("{cat12=true, cat9=true}", pushTags());
        assertEquals(new HashSet<>(Arrays.asList("9", "12")), store.getTags());
        // Still one request after the run, so the daily job stays scheduled without being doubled.
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag("sync_job_new").size());
    }

    @Test
    public void failuresKeepTheTagsAndNoCardSyncsNothing() throws Exception {
        // With no card number stored, the job succeeds without calling the server.
        assertEquals(Job.Result.SUCCESS, runImmediate());
        assertEquals(0, server.getRequestCount());

        store.setCardNumber("100200300");
        server.enqueue(categories("[]"));
        // An empty category list counts as a failure.
        assertEquals(Job.Result.FAILURE, runImmediate());
        server.enqueue(new MockResponse().setResponseCode(500));
        // A server error on the daily run; its result is not asserted, only that the request and
        // the tags stay as they were.
        TestCynoroApplication.runJob("sync_job_new");

        assertEquals(1, JobManager.instance().getAllJobRequestsForTag("sync_job_new").size());
        assertEquals("{cat3=true, cat9=true}", pushTags());
        assertEquals(new HashSet<>(Arrays.asList("3", "9")), store.getTags());
    }

    private static Job.Result runImmediate() {
        ImmediateSyncJob.scheduleNow();
        return TestCynoroApplication.runJob("sync_job_immediate");
    }

    private String pushTags() {
        // Copied into a TreeMap so the string form has a fixed key order.
        return new java.util.TreeMap<>(app.getSharedPreferences("OneSignal", Context.MODE_PRIVATE).getAll()).toString();
    }

    private static MockResponse categories(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }
}
