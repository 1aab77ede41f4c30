package com.belsavik.mobilebenefits.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import di.DebitCardDetailsActivityGeneratedInjector;

/**
 * Base for DebitCardDetailsActivity; fills its fields from the generated component once a context
 * is present.
 */
abstract class DebitCardDetailsHiltActivity extends ScreenActivity {
  private boolean injected = false;

  DebitCardDetailsHiltActivity() {
    registerContextListener();
  }

  @Override
  protected void inject() {
    // Guard flag: later context callbacks leave already injected fields as they are.
    if (!injected) {
      injected = true;
      ((DebitCardDetailsActivityGeneratedInjector) ((D6.c_2) D6.e_2.a(this)).generatedComponent()).injectDebitCardDetailsActivity((DebitCardDetailsActivity) D6.e_2.a(this));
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
