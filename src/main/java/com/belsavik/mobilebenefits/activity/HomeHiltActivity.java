/*
 * Performs Hilt field injection for HomeActivity. The constructor registers a context-available
 * listener whose callback calls inject(), which obtains the generated component from this activity
 * and calls its HomeActivity injector.
 */
package com.belsavik.mobilebenefits.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import di.HomeActivityGeneratedInjector;

abstract class HomeHiltActivity extends ScreenActivity {
  private boolean injected = false;

  HomeHiltActivity() {
    registerContextListener();
  }

  @Override
  protected void inject() {
    // Later calls return early once the flag is set.
    if (!injected) {
      injected = true;
      ((HomeActivityGeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManager<?>) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHomeActivity((HomeActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }
}
