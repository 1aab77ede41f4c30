/*
 * Injects ScreenActivity's fields via Hilt when the context becomes available. A listener added in
 * the constructor calls inject(), which looks up the generated component on this activity and
 * passes the activity to its ScreenActivity injector.
 */
package com.belsavik.mobilebenefits.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import di.ScreenActivityGeneratedInjector;

abstract class ScreenHiltActivity extends NonLoginActivity {
  private boolean injected = false;

  ScreenHiltActivity() {
    registerContextListener();
  }

  @Override
  protected void inject() {
    // Only the first call injects, and the flag blocks the rest.
    if (!injected) {
      injected = true;
      ((ScreenActivityGeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManager<?>) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectScreenActivity((ScreenActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
