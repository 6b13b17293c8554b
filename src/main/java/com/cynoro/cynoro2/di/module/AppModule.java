/*
 * Supplies the application-wide objects: one Gson with the app's adapter factory, card preferences
 * over the default SharedPreferences, the resource-backed config, and a Retrofit AuthService. The
 * same Gson reaches both CardPreferences and Retrofit's converter, so both use one set of
 * adapters.
 */
package com.cynoro.cynoro2.di.module;

import android.app.Application;
import android.preference.PreferenceManager;

import com.c.logging.LoggingInterceptor;
import com.cynoro.cynoro2.R;
import com.cynoro.cynoro2.data.CynoroAdapterFactory;
import com.cynoro.cynoro2.prefs.AppConfig;
import com.cynoro.cynoro2.prefs.CardPreferences;
import com.cynoro.cynoro2.service.AuthService;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides @Singleton
    Gson provideGson() {
        return new GsonBuilder()
                .registerTypeAdapterFactory(CynoroAdapterFactory.create())
                .create();
    }

    @Provides @Singleton
    CardPreferences provideCardPreferences(Gson gson) {
        RxSharedPreferences store = RxSharedPreferences.create(
                PreferenceManager.getDefaultSharedPreferences(application));
        return new CardPreferences(store, gson, application);
    }

    @Provides @Singleton
    AppConfig provideAppConfig() {
        return new AppConfig(application);
    }

    @Provides @Singleton
    AuthService provideAuthService(Gson gson) {
        // Every call on this client passes through the logging interceptor, which writes requests
        // under the tag Request and responses under Response; the tests listen for these names.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor.Builder()
                        .setEnabled(true)
                        .setRequestTag("Request")
                        .setResponseTag("Response")
                        .build())
                .build();
        // Retrofit needs api_url to end with a slash, because relative paths such as login resolve
        // against it; the RxJava adapter lets the interface methods return Observable.
        return new Retrofit.Builder()
                .baseUrl(application.getString(R.string.api_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(AuthService.class);
    }
}
