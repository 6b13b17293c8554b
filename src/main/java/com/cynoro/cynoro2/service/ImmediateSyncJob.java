/*
 * One-off job that fetches the category list for the stored card and compares it with the locally
 * stored tags. It sends OneSignal tags for new categories, deletes those for dropped ones and then
 * stores the fetched list. Each category c maps to the tag catc, e.g. category 7 becomes cat7 set
 * to true. It runs when scheduleNow queues it under the tag the application's JobCreator maps to
 * this class.
 */
package com.cynoro.cynoro2.service;

import android.text.TextUtils;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.cynoro.cynoro2.CynoroApplication;
import com.cynoro.cynoro2.data.CategoriesResponseDto;
import com.cynoro.cynoro2.prefs.AppConfig;
import com.cynoro.cynoro2.prefs.CardPreferences;
import com.onesignal.OneSignal;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import javax.inject.Inject;

import timber.log.Timber;

public class ImmediateSyncJob extends Job {

  @Inject AuthService api;

  @Inject AppConfig settings;

  @Inject CardPreferences categoryStore;

  @Override protected Result onRunJob(Params params) {
    Timber.d("Start sync");
    CynoroApplication app = CynoroApplication.get(getContext());

    // Fields are injected here rather than in a constructor because the JobCreator builds the job
    // with new.
    app.getAppComponent().inject(this);

    String card = categoryStore.getCardNumber();
    // Without a stored card number the job does nothing and still reports success.
    if (!TextUtils.isEmpty(card)) {
      try {
        // Blocks this job's thread until the first emission; an empty list makes get(0) throw,
        // which the catch turns into FAILURE.
        List<CategoriesResponseDto> resp = api.getCategories(settings.getToken(), card)
            .toBlocking().first();
        String categoriesCommaSeparated = resp.get(0).categories();

        Timber.d("categoriesCommaSeparated: %s", categoriesCommaSeparated);

        // Empty input yields no categories; splitting an empty string would give one empty entry
        // and so a tag named cat.
        String[] categories = TextUtils.isEmpty(categoriesCommaSeparated)
            ? new String[0]
            : categoriesCommaSeparated.split(",");

        Set<String> tagsFromSubscription = new HashSet<>();
        Collections.addAll(tagsFromSubscription, categories);
        Set<String> tagsStored = categoryStore.getTags();

        // Example: fetched {1,2} and stored {2,3} give delete {3} and add {1}.
        Set<String> categoriesToDelete = categoriesToRemove(tagsFromSubscription, tagsStored);
        Set<String> categoriesToAdd = categoriesToAdd(tagsFromSubscription, tagsStored);

        Timber.d("categoriesToDelete: %s", categoriesToDelete.toString());
        Timber.d("categoriesToAdd: %s", categoriesToAdd.toString());

        if (!categoriesToAdd.isEmpty()) {
          JSONObject jsonTagsToAdd = new JSONObject();
          for (String subTagToAdd : categoriesToAdd) {
            jsonTagsToAdd.put("cat" + subTagToAdd, true);
          }
          Timber.d("JSONObject to add: %s", jsonTagsToAdd.toString());
          OneSignal.sendTags(jsonTagsToAdd);
        }

        if (!categoriesToDelete.isEmpty()) {
          Set<String> tagsToDelete = new HashSet<>();
          for (String subTagToDelete : categoriesToDelete) {
            tagsToDelete.add("cat" + subTagToDelete);
          }
          OneSignal.deleteTags(tagsToDelete);
        }

        // Saved only after both OneSignal calls, so if an earlier step fails the old tags stay and
        // the next run computes the same difference again.
        categoryStore.setTags(categoriesCommaSeparated);
      } catch (Exception e) {
        e.printStackTrace();
        return Result.FAILURE;
      }
    }
    return Result.SUCCESS;
  }

  private Set<String> categoriesToRemove(Set<String> categoriesFromSubscription, Set<String> tagsStored) {
    Set<String> categoriesToDelete = new HashSet<>(tagsStored);
    categoriesToDelete.removeAll(categoriesFromSubscription);

    return categoriesToDelete;
  }

  private Set<String> categoriesToAdd(Set<String> categoriesFromSubscription, Set<String> tagsStored) {
    Set<String> categoriesToAdd = new HashSet<>(categoriesFromSubscription);
    categoriesToAdd.removeAll(tagsStored);

    return categoriesToAdd;
  }

  /**
   * The tag has to match the one the JobCreator in CynoroApplication maps to this class.
   */
  public static void scheduleNow() {
    // setUpdateCurrent replaces a pending request with the same tag, so repeated calls don't queue
    // duplicate runs.
    new JobRequest.Builder("sync_job_immediate")
        .setUpdateCurrent(true)
        .startNow()
        .build()
        .schedule();
  }
}
