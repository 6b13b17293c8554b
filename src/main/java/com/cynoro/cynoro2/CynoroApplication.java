/*
 * Application entry point that, on start, injects itself from a lazily built Dagger component,
 * starts Crashlytics, plants a Timber tree that forwards logs to Crashlytics, initialises
 * OneSignal and registers the background sync jobs. Jobs reach the component through get(context)
 * and getAppComponent to inject their own fields.
 */
package com.cynoro.cynoro2;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.evernote.android.job.DailyJob;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.cynoro.cynoro2.di.component.AppComponent;
import com.cynoro.cynoro2.di.component.DaggerAppComponent;
import com.cynoro.cynoro2.di.module.AppModule;
import com.cynoro.cynoro2.service.ImmediateSyncJob;
import com.cynoro.cynoro2.service.SyncJob;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;
import timber.log.Timber;

import java.util.concurrent.TimeUnit;

public class CynoroApplication extends Application {

  AppComponent appComponent;

  @Override
  public void onCreate() {
    super.onCreate();

    getAppComponent().inject(this);
    Fabric.with(this, new Crashlytics());
    Timber.plant(new ErrorReportingTree());
    OneSignal.startInit(this)
        .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
        .unsubscribeWhenNotificationsAreDisabled(true)
        .init();

    scheduleSyncJobs();
  }

  private void scheduleSyncJobs() {
    // The creator maps the two tags used by the sync jobs to new job instances; any other tag
    // yields null, so no job is made for it.
    JobManager.create(this).addJobCreator(new JobCreator() {
      @Override
      public Job create(String tag) {
        switch (tag) {
          case "sync_job_new":
            return new SyncJob();
          case "sync_job_immediate":
            return new ImmediateSyncJob();
          default:
            return null;
        }
      }
    });

    // Removes requests still queued under the plain sync_job tag, which the creator does not map.
    JobManager.instance().cancelAllForTag("sync_job");

    // Schedules only when no request exists yet, so restarting the app doesn't reset the daily
    // window of 01:00 to 06:00.
    if (JobManager.instance().getAllJobRequestsForTag("sync_job_new").isEmpty()) {
      DailyJob.schedule(new JobRequest.Builder("sync_job_new")
          .setUpdateCurrent(true), TimeUnit.HOURS.toMillis(1), TimeUnit.HOURS.toMillis(6));
    }
  }

  public static CynoroApplication get(Context context) {
    return (CynoroApplication) context.getApplicationContext();
  }

  public AppComponent getAppComponent() {
    // Created on the first call and cached; onCreate calls this at start, so later callers reuse
    // the same instance.
    if (appComponent == null) {
      appComponent = DaggerAppComponent.builder()
          .appModule(new AppModule(this))
          .build();
    }
    return appComponent;
  }

  private static class ErrorReportingTree extends Timber.Tree {

    @Override protected void log(int priority, String tag, String message, Throwable t) {
      switch (priority) {
        // warn and error priorities are reported as exceptions
        case Log.WARN:
        case Log.ERROR:
          // The message reads tag: message, e.g. tag Sync and message timeout give Sync: timeout;
          // initCause links t so its stack trace is kept.
          Throwable logException = new RuntimeException(String.format("%s: %s", tag, message));

          if (t != null) {
            logException.initCause(t);
          }
          Crashlytics.logException(logException);
          break;
        default:
          // Lower priorities are only appended to the Crashlytics log, not reported as exceptions.
          Crashlytics.log(priority, tag, message);
          break;
      }
    }
  }
}
