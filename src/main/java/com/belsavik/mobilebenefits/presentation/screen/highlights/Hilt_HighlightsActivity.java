/*
 * Adds Hilt injection to HighlightsActivity on top of TimeoutActivity. A listener registered in
 * the constructor calls inject once the context is available. inject casts this to a component
 * manager, takes the highlights component from it and injects the subclass.
 */
package com.belsavik.mobilebenefits.presentation.screen.highlights;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.belsavik.timeout.TimeoutActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import highlightsinjection.HighlightsActivityComponent;

public abstract class Hilt_HighlightsActivity extends TimeoutActivity {
  private boolean injected = false;

  Hilt_HighlightsActivity() {
    this._initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag limits injection to a single run per instance.
    if (!injected) {
      injected = true;
      ((HighlightsActivityComponent) ((GeneratedComponentManager) UnsafeCasts.<Hilt_HighlightsActivity>unsafeCast(this)).generatedComponent()).inject(UnsafeCasts.<HighlightsActivity>unsafeCast(this));
    }
  }
}
