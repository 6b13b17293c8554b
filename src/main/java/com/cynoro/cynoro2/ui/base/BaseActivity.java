/*
 * Gives each activity a numeric id that survives configuration changes and uses that id to cache a
 * Dagger ConfigPersistentComponent in a static map, so a recreated activity gets the same
 * component back. onCreate takes the id from saved state, or a fresh one for a new instance. It
 * then builds or looks up the component, derives a new ActivityComponent from it and hands that to
 * the subclass's inject, all before super.onCreate. onSaveInstanceState writes the id back, and
 * onDestroy drops the cached entries only when the activity is not being recreated.
 */
package com.cynoro.cynoro2.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynoro.cynoro2.CynoroApplication;
import com.cynoro.cynoro2.injection.component.ActivityComponent;
import com.cynoro.cynoro2.injection.component.ConfigPersistentComponent;
import com.cynoro.cynoro2.injection.component.DaggerConfigPersistentComponent;
import com.cynoro.cynoro2.injection.module.ActivityModule;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Shared by all instances in the process; getAndIncrement returns the old value, so the first
     * new activity gets id 0, the next 1, and so on.
     */
    private static final AtomicLong nextActivityId = new AtomicLong(0);

    /**
     * Static, so an entry outlives the activity instance that created it and is found again by the
     * instance that restores the same id.
     */
    private static final Map<Long, ConfigPersistentComponent> componentsById = new HashMap<>();
    private static final Map<Long, Map<Long, ConfigPersistentComponent>> subcomponentsById = new HashMap<>();

    private long activityId;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Create the ActivityComponent and reuses cached ConfigPersistentComponent if this is
        // being called after a configuration change.

        activityId = savedInstanceState != null ? savedInstanceState.getLong("KEY_ACTIVITY_ID") : nextActivityId.getAndIncrement();
        ConfigPersistentComponent configPersistentComponent;
        // After a rotation the restored id is already a key here, so the existing component is
        // reused instead of building a second one.
        if (!componentsById.containsKey(activityId)) {
            Timber.i("Creating new ConfigPersistentComponent id=%d", activityId);
            configPersistentComponent = DaggerConfigPersistentComponent.builder().appComponent(CynoroApplication.get(this).getAppComponent()).build();
            componentsById.put(activityId, configPersistentComponent);
        } else {
            Timber.i("Reusing ConfigPersistentComponent id=%d", activityId);
            configPersistentComponent = componentsById.get(activityId);
        }

        ActivityComponent activityComponent = configPersistentComponent.activityComponent(new ActivityModule(this));
        // Runs before super.onCreate, so a subclass's injected fields are already set when its own
        // onCreate continues past the super call.
        inject(activityComponent);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must come after the layout is inflated, because the views are looked up from it;
        // the Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
    }

    protected abstract void inject(ActivityComponent activityComponent);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Same key that onCreate reads, which is what ties the recreated instance to its cached
        // component.
        outState.putLong("KEY_ACTIVITY_ID", activityId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // While isChangingConfigurations is true the component is kept for the instance about to
        // be recreated; otherwise its entry would never be used again.
        if (!isChangingConfigurations()) {
            Timber.i("Clearing ConfigPersistentComponent id=%d", activityId);
            componentsById.remove(activityId);
            Map<Long, ConfigPersistentComponent> subComponents = subcomponentsById.get(activityId);
            if (subComponents != null) {
                subComponents.clear();
                subcomponentsById.remove(activityId);
            }
        }
        // Null if setContentView(int) was never called, since binding only happens there.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

}
