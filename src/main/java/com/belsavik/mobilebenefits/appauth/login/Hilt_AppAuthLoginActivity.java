/*
 * Base activity that hooks Hilt injection into the login activity. The constructor registers a
 * context-available listener that calls inject(). inject() takes the generated component from a
 * lazily built ActivityComponentManager and has it fill the subclass's fields. The same manager
 * backs generatedComponent(), and the default ViewModel factory is wrapped by Hilt's. The concrete
 * activity must be an AppAuthLoginActivity, because inject() casts this to that type.
 */
package com.belsavik.mobilebenefits.appauth.login;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import logininjection.AppAuthLoginActivity_GeneratedInjector;

public abstract class Hilt_AppAuthLoginActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * Lock held only while the manager is first created, so two threads cannot each build their own.
   */
  private final Object componentLock = new Object();

  /**
   * volatile so that a manager assigned inside the lock is seen fully built by a thread that reads
   * it outside the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private boolean injected = false;

  Hilt_AppAuthLoginActivity() {
    addInjectionListener();
  }

  // Injects the activity once a context becomes available.
  private void addInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * @return The component managing injections into the activity.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. Subclasses may override it to create a custom one.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  // Hook for lazy injection.
  protected void inject() {
    if (!injected) {
      // Set before injecting, so a repeated context callback or an explicit call injects the
      // fields only once.
      injected = true;
      ((AppAuthLoginActivity_GeneratedInjector) generatedComponent()).inject((AppAuthLoginActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory is laid over the superclass factory so that Hilt-injected view models can be
    // created for this activity.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
