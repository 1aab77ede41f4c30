/*
 * Sets up Hilt injection for BFFServicesActivity. A context-available listener registered in the
 * constructor calls inject, which gets the activity component from a lazily created
 * ActivityComponentManager and hands it this activity cast to the subclass. View models get a
 * factory that wraps the default one, so they can receive injected dependencies.
 */
package com.belsavik.mobilebenefits.presentation.screen.bff;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import bffinjection.BFFServicesActivityComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_BFFServicesActivity extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * Built on first use with double-checked locking; volatile so other threads see only a fully
   * built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_BFFServicesActivity() {
    this._initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    // The flag keeps injection to one run per instance, even if inject is called again.
    if (!injected) {
      injected = true;
      ((BFFServicesActivityComponent) generatedComponent()).inject(UnsafeCasts.<BFFServicesActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }
}
