/*
 * Runs Hilt field injection for AcceptDocumentActivity once its context becomes available. The
 * constructor registers a listener whose callback calls inject(), which takes the generated
 * component and hands this activity to its injector.
 */
package com.belsavik.mobilebenefits.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import di.AcceptDocumentActivityGeneratedInjector;

abstract class AcceptDocumentHiltActivity extends DtoNonLoginActivity {
  private boolean injected = false;

  AcceptDocumentHiltActivity() {
    registerContextListener();
  }

  @Override
  protected void inject() {
    // Setting the flag before injecting makes every later inject() call a no-op.
    if (!injected) {
      injected = true;
      ((AcceptDocumentActivityGeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManager<?>) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAcceptDocumentActivity((AcceptDocumentActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
