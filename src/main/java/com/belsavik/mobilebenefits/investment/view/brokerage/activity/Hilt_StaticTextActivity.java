/*
 * Gives the static text activity its dependency injection. The constructor registers a
 * context-available listener; when the activity's Context arrives, which ComponentActivity signals
 * before onCreate, the listener calls inject. inject casts this to GeneratedComponentManager,
 * takes its generated component and injects the StaticTextActivity subclass.
 */
package com.belsavik.mobilebenefits.investment.view.brokerage.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.belsavik.timeout.TimeoutActivity;

import app.brokerage.activity.StaticTextComponent;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for the activity that injects it once, as soon as a Context becomes available.
 */
public abstract class Hilt_StaticTextActivity extends TimeoutActivity {
  private boolean injected = false;

  Hilt_StaticTextActivity() {
    // Registering in the constructor puts the listener in place before any Context exists.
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
    // The flag makes inject idempotent, so a repeat call from a subclass or the listener does
    // nothing.
    if (!injected) {
      // The flag is set before the component call, so a nested inject during injection also
      // returns early.
      injected = true;
      ((StaticTextComponent)((GeneratedComponentManager)UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((StaticTextActivity)UnsafeCasts.unsafeCast(this));
    }
  }
}
