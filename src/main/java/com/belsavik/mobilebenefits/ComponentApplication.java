/*
 * Gives the application a lazily built dependency component and hands the app to it once at
 * startup. The supplier builds the component from the application context. onCreate runs inject
 * before the platform's own onCreate.
 */
package com.belsavik.mobilebenefits;

import android.app.Application;

import app.core.BenefitsCallback;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class ComponentApplication extends Application implements GeneratedComponentManager {
  private boolean injected = false;

  private final ApplicationComponentManager componentHolder = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerMobileBenefitsApplication.builder().applicationModule(new ApplicationContextModule(ComponentApplication.this)).build();
    }
  });

  public final ApplicationComponentManager getComponentHolder() {
    return componentHolder;
  }

  /**
   * The injected flag makes onReady run at most once per instance. The cast assumes the running
   * subclass is MobileBenefits. MobileBenefits.onCreate calls super.onCreate first, so this runs
   * before its fields are read.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      BenefitsCallback bb = (BenefitsCallback) this.generatedComponent();
      bb.onReady((MobileBenefits) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentHolder().generatedComponent();
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }
}
