// Stand-in for the push SDK, which needs Google Play services, Firebase and the push server: it
// keeps the device's tags in the shared preferences file "OneSignal" and prints each change.
// Only the members the app calls. Not the real SDK.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Collection;
import java.util.Iterator;

public final class OneSignal {

    public enum OSInFocusDisplayOption { Notification }

    private static Context context;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void sendTags(JSONObject tags) {
        SharedPreferences.Editor editor = tags().edit();
        for (Iterator<String> keys = tags.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // An empty value is stored as an empty tag here; the real SDK deletes a tag that is
            // sent with an empty value.
            editor.putString(key, tags.opt(key).toString());
        }
        editor.commit();
        System.out.println("Push tags sent: " + tags);
    }

    public static void deleteTags(Collection<String> keys) {
        SharedPreferences.Editor editor = tags().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
        System.out.println("Push tags deleted: " + keys);
    }

    private static SharedPreferences tags() {
        return context.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
    }

    public static final class Builder {

        private final Context context;
        private OSInFocusDisplayOption displayOption;
        private boolean unsubscribeWhenNotificationsDisabled;

        private Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribeWhenNotificationsDisabled) {
            this.unsubscribeWhenNotificationsDisabled = unsubscribeWhenNotificationsDisabled;
            return this;
        }

        public void init() {
            // Only remembers the context; the real init also registers the device for push.
            OneSignal.context = context;
            System.out.println("Push initialised: in focus " + displayOption
                    + ", unsubscribe when notifications are disabled " + unsubscribeWhenNotificationsDisabled);
        }
    }
}
