/*
 * Injects the instrument details activity once, when its context becomes available. The
 * constructor only registers a context-available listener, and that listener calls inject().
 * inject() then asks the activity's own component to fill in the concrete
 * InstrumentDetailsActivity.
 */
package com.belsavik.mobilebenefits.investment.view.instrumentdetails;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.belsavik.timeout.TimeoutActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import instrumentdetails.InstrumentDetailsActivityComponent;

public abstract class Hilt_InstrumentDetailsActivity extends TimeoutActivity {
  private boolean injected = false;

  Hilt_InstrumentDetailsActivity() {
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
    // Setting the flag before the inject call means any later call to this overridden method does
    // nothing.
    if (!injected) {
      injected = true;
      ((InstrumentDetailsActivityComponent)((GeneratedComponentManager)UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((InstrumentDetailsActivity)UnsafeCasts.unsafeCast(this));
    }
  }
}
