package com.belsavik.mobilebenefits.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import di.HsaInvestmentsActivityGeneratedInjector;

/**
 * Base for HsaInvestmentsActivity, injecting its fields when the activity's context becomes
 * available.
 */
abstract class HsaInvestmentsHiltActivity extends ScreenActivity {
  private boolean injected = false;

  HsaInvestmentsHiltActivity() {
    registerContextListener();
  }

  @Override
  protected void inject() {
    // Only the first call injects; later calls return without doing anything.
    if (!injected) {
      injected = true;
      ((HsaInvestmentsActivityGeneratedInjector) ((D6.c_2) D6.e_2.a(this)).generatedComponent()).injectHsaInvestmentsActivity((HsaInvestmentsActivity) D6.e_2.a(this));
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
