/*
 * Copies the DeviceTokenRegistrar from the graph into the service's field. Java can assign it
 * because a Kotlin lateinit var exposes its backing field with the property's visibility.
 */
package com.belsavik.mobilebenefits.firebasemessaging;

import pushtoken.DeviceTokenRegistrar;

/**
 * Static setters that assign the service's fields directly; the component calls them from its
 * inject(CustomFirebaseMessagingService) before onCreate continues.
 */
public abstract class CustomFirebaseMessagingServiceInjector implements dagger.MembersInjector<CustomFirebaseMessagingService> {
  public static void injectDeviceTokenRegistrar(CustomFirebaseMessagingService instance,
      DeviceTokenRegistrar deviceTokenRegistrar) {
    instance.deviceTokenRegistrar = deviceTokenRegistrar;
  }
}
