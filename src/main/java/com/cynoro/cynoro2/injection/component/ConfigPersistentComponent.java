/*
 * Dagger component in its own ConfigPersistent scope that depends on AppComponent, so it reaches
 * only AppComponent's provision methods; it creates a new ActivityComponent for each
 * ActivityModule passed in.
 */
package com.cynoro.cynoro2.injection.component;

import com.cynoro.cynoro2.di.component.AppComponent;
import com.cynoro.cynoro2.injection.module.ActivityModule;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

import dagger.Component;

/**
 * Lives as long as its activity, across configuration changes (BaseActivity keeps it by id).
 */
@ConfigPersistentComponent.ConfigPersistent
@Component(dependencies = AppComponent.class)
public interface ConfigPersistentComponent {

    ActivityComponent activityComponent(ActivityModule activityModule);

    @Scope
    @Retention(RetentionPolicy.RUNTIME)
    @interface ConfigPersistent {
    }
}
