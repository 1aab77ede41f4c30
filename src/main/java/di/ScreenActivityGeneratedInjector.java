/*
 * The component implements this single method, which sets an existing ScreenActivity's injected
 * members in place.
 */
package di;

import com.belsavik.mobilebenefits.activity.ScreenActivity;

/**
 * The component implements this so the Hilt base of ScreenActivity can inject it without knowing the
 * concrete component type.
 */
public interface ScreenActivityGeneratedInjector {
  void injectScreenActivity(ScreenActivity instance);
}
