/*
 * Runs Hilt field injection for InvestmentsDashboardActivity as soon as its context becomes
 * available, through a listener the constructor registers. inject() casts this activity to the
 * generated component manager and passes it to the component's injector.
 */
package com.belsavik.mobilebenefits.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import di.InvestmentsDashboardActivityGeneratedInjector;

abstract class InvestmentsDashboardHiltActivity extends ScreenActivity {
  private boolean injected = false;

  InvestmentsDashboardHiltActivity() {
    registerContextListener();
  }

  @Override
  protected void inject() {
    // Injection happens at most once per instance because of this flag.
    if (!injected) {
      injected = true;
      ((InvestmentsDashboardActivityGeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManager<?>) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectInvestmentsDashboardActivity((InvestmentsDashboardActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
