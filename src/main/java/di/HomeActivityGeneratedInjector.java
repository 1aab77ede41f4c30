/*
 * The component implements this single method, which fills an existing HomeActivity's injected
 * fields in place.
 */
package di;

import com.belsavik.mobilebenefits.activity.HomeActivity;

/**
 * The component implements this so the Hilt base of HomeActivity can inject it without knowing the
 * concrete component type.
 */
public interface HomeActivityGeneratedInjector {
  void injectHomeActivity(HomeActivity instance);
}
