/*
 * Base class for the brokerage activity that performs Hilt field injection. The constructor
 * registers a listener that calls inject() once a context is available. inject() asks the
 * generated activity component to populate the brokerage activity's injected members.
 */
package com.belsavik.mobilebenefits.investment.view.brokerage;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import di.ActivityComponent;

import com.belsavik.timeout.TimeoutActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BrokerageActivity extends TimeoutActivity {
  Hilt_BrokerageActivity() {
    _registerOnContextAvailableListener();
  }
  private void _registerOnContextAvailableListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Guards against running injection twice, since inject() is both an override and called from the
   * listener.
   */
  private boolean injected = false;
  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before component injection, so a re-entrant call during injection does
      // nothing.
      injected = true;
      ((ActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).inject((BrokerageActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
