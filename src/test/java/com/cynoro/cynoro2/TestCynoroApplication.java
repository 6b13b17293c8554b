package com.cynoro.cynoro2;

import android.app.Service;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobConfig;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import timber.log.Timber;

/**
 * The app as the tests start it: Robolectric makes a new Application for each test but keeps
 * static state, so android-job's JobManager and Timber's trees are reset before the app's own
 * onCreate runs.
 */
public class TestCynoroApplication extends CynoroApplication {

    @Override
    public void onCreate() {
        Timber.uprootAll();
        JobConfig.reset();
        for (JobApi api : JobApi.values()) {
            api.invalidateCachedProxy();
        }
        try {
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
        JobRequest request = JobManager.instance().getAllJobRequestsForTag(tag).iterator().next();
        Service service = Robolectric.setupService(PlatformJobService.class);
        JobProxy.Common common = new JobProxy.Common(service, new JobCat("host"), request.getJobId());
        return common.executeJobRequest(common.getPendingRequest(true, true), null);
    }
}
