package com.belsavik.mobilebenefits.claimsai;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.belsavik.timeout.TimeoutActivity;

import uploadinjection.UploadDocumentActivity_GeneratedInjector;

/**
 * Hooks injection into TimeoutActivity's inject(). The component is taken from the activity itself
 * cast to GeneratedComponentManager, so the concrete activity must implement it.
 */
public abstract class Hilt_UploadDocumentActivity extends TimeoutActivity {
  private boolean injected = false;

  Hilt_UploadDocumentActivity() {
    addInjectionListener();
  }

  // Injects the activity once a context becomes available.
  private void addInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  // Hook for lazy injection.
  @Override
  protected void inject() {
    // The flag stops a second injection when the hook is called again, including by the
    // superclass.
    if (!injected) {
      injected = true;
      ((UploadDocumentActivity_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManager<?>) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((UploadDocumentActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
