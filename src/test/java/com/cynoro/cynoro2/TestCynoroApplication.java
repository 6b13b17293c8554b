/*
 * Test subclass of the app's Application that clears static state before its real start. It also
 * offers helpers: one runs a pending android-job request synchronously, one serves the API on the
 * api_url port, and one pumps the main looper until a condition holds.
 */
package com.cynoro.cynoro2;

import android.app.Service;
import android.os.Looper;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobConfig;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.URI;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

import timber.log.Timber;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as the tests start it: Robolectric makes a new Application for each test but keeps
 * static state, so android-job's JobManager and Timber's trees are reset before the app's own
 * onCreate runs.
 */
public class TestCynoroApplication extends CynoroApplication {

    @Override
    public void onCreate() {
        // Uprooting first keeps trees planted by earlier test apps from printing each line twice.
        Timber.uprootAll();
        JobConfig.reset();
        for (JobApi api : JobApi.values()) {
            api.invalidateCachedProxy();
        }
        try {
            // Clearing the private static singleton lets the app's onCreate build a JobManager for
            // this Application; if the field is not found, the AssertionError fails the test at
            // once.
            Field instance = JobManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }

    /** Runs the pending request of the tag as its platform service would, and waits for it. */
    public static Job.Result runJob(String tag) {
        // Takes the first request for the tag; iterator().next() throws NoSuchElementException
        // when none is pending.
        JobRequest request = JobManager.instance().getAllJobRequestsForTag(tag).iterator().next();
        Service service = Robolectric.setupService(PlatformJobService.class);
        JobProxy.Common common = new JobProxy.Common(service, new JobCat("host"), request.getJobId());
        return common.executeJobRequest(common.getPendingRequest(true, true), null);
    }

    /** Plays the API server on the host and port of the api_url setting. */
    public MockWebServer startApiServer() throws IOException {
        MockWebServer server = new MockWebServer();
        // api_url must name its port, since URI.getPort returns -1 otherwise.
        server.start(InetAddress.getByName("localhost"), URI.create(getString(R.string.api_url)).getPort());
        return server;
    }

    /** Lets the main looper deliver what the background posts until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of a 20 ms sleep followed by a main-looper idle, about 5 seconds,
        // before the final assertion fails.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
