/*
 * Adds Hilt injection to ProvisionCardActivity on top of TimeoutActivity. A listener registered in
 * the constructor calls inject once the context is available. inject casts this to a component
 * manager, takes the provisioning component from it and injects the subclass.
 */
package com.belsavik.mobilebenefits.presentation.screen.provisioning;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.belsavik.timeout.TimeoutActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import provisioninginjection.ProvisionCardActivityComponent;

public abstract class Hilt_ProvisionCardActivity extends TimeoutActivity {
  private boolean injected = false;

  Hilt_ProvisionCardActivity() {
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
    // This override of TimeoutActivity's inject runs its body only once per instance, guarded by
    // the flag.
    if (!injected) {
      injected = true;
      ((ProvisionCardActivityComponent) ((GeneratedComponentManager) UnsafeCasts.<Hilt_ProvisionCardActivity>unsafeCast(this)).generatedComponent()).inject(UnsafeCasts.<ProvisionCardActivity>unsafeCast(this));
    }
  }
}
