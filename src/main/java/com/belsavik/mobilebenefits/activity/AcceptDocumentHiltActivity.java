package com.belsavik.mobilebenefits.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import di.AcceptDocumentActivityGeneratedInjector;

/**
 * Base for AcceptDocumentActivity that triggers its dependency injection once a context exists.
 */
abstract class AcceptDocumentHiltActivity extends DtoNonLoginActivity {
  private boolean injected = false;

  AcceptDocumentHiltActivity() {
    registerContextListener();
  }

  @Override
  protected void inject() {
    // The flag makes injection happen at most once, even when the context listener fires again.
    if (!injected) {
      injected = true;
      ((AcceptDocumentActivityGeneratedInjector) ((D6.c_2) D6.e_2.a(this)).generatedComponent()).injectAcceptDocumentActivity((AcceptDocumentActivity) D6.e_2.a(this));
    }
  }

  /**
   * Injection waits for the context because the component is reached through this activity.
   */
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }
}
