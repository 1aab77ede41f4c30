/*
 * Injects the investment documents activity's dependencies once, as soon as its context first
 * becomes available. The constructor registers a context-available listener that calls inject().
 * inject() treats this activity as the component manager and has its component fill in the
 * concrete InvestmentDocumentsActivity.
 */
package com.belsavik.mobilebenefits.investment.view.documents;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.belsavik.timeout.TimeoutActivity;

import documents.InvestmentDocumentsActivityComponent;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_InvestmentDocumentsActivity extends TimeoutActivity {
  private boolean injected = false;

  Hilt_InvestmentDocumentsActivity() {
    _initHiltInternal();
  }


  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag turns every call after the first into a no-op, whether it comes from the listener
    // or from any other caller of this overridden method.
    if (!injected) {
      injected = true;
      ((InvestmentDocumentsActivityComponent)((GeneratedComponentManager)UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((InvestmentDocumentsActivity)UnsafeCasts.unsafeCast(this));
    }
  }
}
