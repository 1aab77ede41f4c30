package com.belsavik.mobilebenefits.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import di.HomeActivityGeneratedInjector;

/**
 * Base for HomeActivity; its fields are injected when the context becomes available.
 */
abstract class HomeHiltActivity extends ScreenActivity {
  private boolean injected = false;

  HomeHiltActivity() {
    registerContextListener();
  }

  @Override
  protected void inject() {
    // Set before the call, so a second context callback never injects twice.
    if (!injected) {
      injected = true;
      ((HomeActivityGeneratedInjector) ((D6.c_2) D6.e_2.a(this)).generatedComponent()).injectHomeActivity((HomeActivity) D6.e_2.a(this));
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
