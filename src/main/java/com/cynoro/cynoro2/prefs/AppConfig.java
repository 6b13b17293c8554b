/*
 * Reads each setting from string resources on every call, caching nothing; AppModule builds one
 * from the Application, and the API base URL comes from the separate api_url resource.
 */
package com.cynoro.cynoro2.prefs;

import android.content.Context;

import com.cynoro.cynoro2.R;

/**
 * The app's settings, from the string resources in res/values/config.xml.
 */
public class AppConfig {

    private final Context context;

    public AppConfig(Context context) {
        this.context = context;
    }

    public String getTags() {
        return context.getString(R.string.api_tags);
    }

    public String getToken() {
        return context.getString(R.string.api_token);
    }

    public String getHomeUrl() {
        return context.getString(R.string.home_url);
    }

    public String getSignUpUrl() {
        return context.getString(R.string.sign_up_url);
    }
}
