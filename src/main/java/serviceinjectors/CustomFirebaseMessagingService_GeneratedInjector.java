/*
 * One member-injection method. It takes a CustomFirebaseMessagingService that already exists and
 * fills its injected fields from the component's bindings.
 */
package serviceinjectors;

import com.belsavik.mobilebenefits.firebasemessaging.CustomFirebaseMessagingService;

/**
 * The component implements this so the Hilt base of CustomFirebaseMessagingService can inject it without knowing the
 * concrete component type.
 */
public interface CustomFirebaseMessagingService_GeneratedInjector {
  void inject(CustomFirebaseMessagingService instance);
}
