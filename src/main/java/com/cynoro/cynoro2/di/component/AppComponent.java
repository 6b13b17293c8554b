/*
 * Application-wide Dagger graph built on AppModule, in singleton scope, so each provided service
 * exists once per component; components that depend on it see only its provision methods.
 */
package com.cynoro.cynoro2.di.component;

import com.cynoro.cynoro2.CynoroApplication;
import com.cynoro.cynoro2.di.module.AppModule;
import com.cynoro.cynoro2.prefs.AppConfig;
import com.cynoro.cynoro2.prefs.CardPreferences;
import com.cynoro.cynoro2.service.AuthService;
import com.cynoro.cynoro2.service.ImmediateSyncJob;
import com.cynoro.cynoro2.service.SyncJob;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    void inject(CynoroApplication application);

    void inject(SyncJob job);

    void inject(ImmediateSyncJob job);

    // exposed to the activity graph
    AuthService authService();

    CardPreferences cardPreferences();

    AppConfig appConfig();
}
