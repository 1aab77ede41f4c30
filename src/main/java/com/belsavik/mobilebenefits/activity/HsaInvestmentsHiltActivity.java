/*
 * Triggers Hilt injection of HsaInvestmentsActivity when a context becomes available. The
 * constructor adds a listener that calls inject(), which fetches the generated component from this
 * activity and passes the activity to its injector.
 */
package com.belsavik.mobilebenefits.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import di.HsaInvestmentsActivityGeneratedInjector;

abstract class HsaInvestmentsHiltActivity extends ScreenActivity {
  private boolean injected = false;

  HsaInvestmentsHiltActivity() {
    registerContextListener();
  }

  @Override
  protected void inject() {
    // Guarded by the flag so repeated callbacks inject only once.
    if (!injected) {
      injected = true;
      ((HsaInvestmentsActivityGeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManager<?>) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHsaInvestmentsActivity((HsaInvestmentsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
