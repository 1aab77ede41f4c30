/*
 * Feeds HsaTransactionAccountsActivity its dependencies through Hilt once a context is available.
 * The constructor registers a listener that calls inject(), which reads the generated component
 * from this activity and invokes its HsaTransactionAccountsActivity injector.
 */
package com.belsavik.mobilebenefits.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import di.HsaTransactionAccountsActivityGeneratedInjector;

abstract class HsaTransactionAccountsHiltActivity extends DtoNonLoginActivity {
  private boolean injected = false;

  HsaTransactionAccountsHiltActivity() {
    registerContextListener();
  }

  @Override
  protected void inject() {
    // The flag is set before injecting, so a second callback or a direct call to inject() does
    // nothing.
    if (!injected) {
      injected = true;
      ((HsaTransactionAccountsActivityGeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManager<?>) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHsaTransactionAccountsActivity((HsaTransactionAccountsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
