package com.belsavik.mobilebenefits.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import di.ScreenActivityGeneratedInjector;

/**
 * Base for ScreenActivity; injects its fields through the generated component once a context is
 * present.
 */
abstract class ScreenHiltActivity extends NonLoginActivity {
  private boolean injected = false;

  ScreenHiltActivity() {
    registerContextListener();
  }

  @Override
  protected void inject() {
    // The flag is set before injecting so a second listener call does nothing.
    if (!injected) {
      injected = true;
      ((ScreenActivityGeneratedInjector) ((D6.c_2) D6.e_2.a(this)).generatedComponent()).injectScreenActivity((ScreenActivity) D6.e_2.a(this));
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
