/*
 * Hooks LoginActivity into Hilt. The constructor registers a context-available listener that calls
 * inject(), which gets the generated component from this activity and hands the activity to its
 * LoginActivity injector.
 */
package com.belsavik.mobilebenefits.activity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import di.LoginActivityGeneratedInjector;

abstract class LoginHiltActivity extends BaseActivity {
  private boolean injected = false;

  LoginHiltActivity() {
    registerContextListener();
  }

  @Override
  protected void inject() {
    // The flag makes inject() idempotent across repeated calls.
    if (!injected) {
      injected = true;
      ((LoginActivityGeneratedInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLoginActivity((LoginActivity) UnsafeCasts.unsafeCast(this));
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
