/*
 * Base Firebase messaging service that fills CustomFirebaseMessagingService's members from a Hilt
 * service component. onCreate injects before calling super.onCreate, so the fields are set before
 * the parent service starts its work. The component manager is built lazily under componentLock,
 * and the injected flag limits injection to one pass.
 */
package com.belsavik.mobilebenefits.firebasemessaging;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import serviceinjectors.CustomFirebaseMessagingService_GeneratedInjector;

public abstract class HiltCustomFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
  private volatile ServiceComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  HiltCustomFirebaseMessagingService() {
    super();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final ServiceComponentManager componentManager() {
    // Double-checked creation: the volatile field serves the fast path, and the locked recheck
    // keeps concurrent first calls to a single manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager for this service.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  /**
   * Injects the service's members once, before onCreate() continues.
   */
  protected void inject() {
    if (!injected) {
      // Set before the cast and inject call, so a repeated onCreate path does not inject twice.
      injected = true;
      ((CustomFirebaseMessagingService_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.<CustomFirebaseMessagingService>unsafeCast(this));
    }
  }
}
