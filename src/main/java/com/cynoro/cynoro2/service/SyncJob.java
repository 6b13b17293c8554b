/*
 * Daily job that keeps OneSignal category tags in line with the server. It fetches the categories
 * for the stored card, sends a catN tag for each new one, deletes the tag for each one no longer
 * listed, and stores the fetched comma-separated list as the new baseline. The application
 * schedules it for the 01:00 to 06:00 window, and DailyJob reschedules it for the next day. Every
 * path returns SUCCESS.
 */
package com.cynoro.cynoro2.service;

import android.text.TextUtils;

import com.evernote.android.job.DailyJob;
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

public class SyncJob extends DailyJob {

  @Inject AuthService api;

  @Inject AppConfig settings;

  @Inject CardPreferences categoryStore;

  @Override protected DailyJobResult onRunDailyJob(Params params) {
    Timber.d("Start sync");
    CynoroApplication app = CynoroApplication.get(getContext());

    // The job instance comes from the JobCreator via new, so its @Inject fields are filled here
    // before first use.
    app.getAppComponent().inject(this);

    String card = categoryStore.getCardNumber();
    // An empty or null card number skips the sync.
    if (!TextUtils.isEmpty(card)) {
      try {
        List<CategoriesResponseDto> resp = api.getCategories(settings.getToken(), card)
            .toBlocking().first();
        String categoriesCommaSeparated = resp.get(0).categories();

        Timber.d("categoriesCommaSeparated: %s", categoriesCommaSeparated);

        // Splitting an empty string on commas gives one empty entry, so the empty case is handled
        // separately to avoid a bare cat tag.
        String[] categories = TextUtils.isEmpty(categoriesCommaSeparated)
            ? new String[0]
            : categoriesCommaSeparated.split(",");

        Set<String> tagsFromSubscription = new HashSet<>();
        Collections.addAll(tagsFromSubscription, categories);
        Set<String> tagsStored = categoryStore.getTags();

        // Stored minus fetched is removed and fetched minus stored is added: fetched {4,5} against
        // stored {5,6} removes cat6 and adds cat4.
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
          // All new tags go in one JSON object, with one boolean key per new category.
          OneSignal.sendTags(jsonTagsToAdd);
        }

        if (!categoriesToDelete.isEmpty()) {
          Set<String> tagsToDelete = new HashSet<>();
          for (String subTagToDelete : categoriesToDelete) {
            tagsToDelete.add("cat" + subTagToDelete);
          }
          OneSignal.deleteTags(tagsToDelete);
        }

        categoryStore.setTags(categoriesCommaSeparated);
      } catch (Exception e) {
        e.printStackTrace();
        // Any exception, including an empty response list, ends the run without saving tags; the
        // job still runs again the next day.
        return DailyJobResult.SUCCESS;
      }
    }
    return DailyJobResult.SUCCESS;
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
}
