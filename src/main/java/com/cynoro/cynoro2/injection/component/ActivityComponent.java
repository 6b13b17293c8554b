/*
 * Per-activity Dagger subgraph on ActivityModule; it fills LoginActivity's @Inject members.
 */
package com.cynoro.cynoro2.injection.component;

import com.cynoro.cynoro2.injection.module.ActivityModule;
import com.cynoro.cynoro2.ui.login.LoginActivity;

import dagger.Subcomponent;

@Subcomponent(modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(LoginActivity loginActivity);
}
