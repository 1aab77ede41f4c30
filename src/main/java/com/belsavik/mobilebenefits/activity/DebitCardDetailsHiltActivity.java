/*
 * Injects DebitCardDetailsActivity's fields through Hilt when the activity's context is available.
 * A listener set up in the constructor calls inject(), which casts this activity to the generated
 * component manager and passes it to that component's injector method.
 */
package com.belsavik.mobilebenefits.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import di.DebitCardDetailsActivityGeneratedInjector;

abstract class DebitCardDetailsHiltActivity extends ScreenActivity {
  private boolean injected = false;

  DebitCardDetailsHiltActivity() {
    registerContextListener();
  }

  @Override
  protected void inject() {
    // The flag keeps injection to one pass per instance.
    if (!injected) {
      injected = true;
      ((DebitCardDetailsActivityGeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManager<?>) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDebitCardDetailsActivity((DebitCardDetailsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
