/*
 * Gives TimeoutActivity its injected fields once its context becomes available, which happens
 * inside super.onCreate. It also hands view model requests a factory that can supply injected view
 * models. The component manager is built lazily and shared, and injection runs at most once per
 * instance.
 */
package com.belsavik.timeout;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Adds dependency injection to TimeoutActivity. Subclasses with fields of their own override
 * inject(); their component also fills TimeoutActivity's fields.
 */
public abstract class Hilt_TimeoutActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  private final Object componentLock = new Object();

  /**
   * Double-checked locking: volatile makes the built manager visible to every thread, and the lock
   * ensures that only one manager is made.
   */
  private volatile ActivityComponentManager componentManager;

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  Hilt_TimeoutActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a nested or repeated call does nothing.
      injected = true;
      ((TimeoutActivity_GeneratedInjector) generatedComponent()).injectTimeoutActivity((TimeoutActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so that view models can receive injected dependencies, while
    // the plain factory still serves the rest.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
