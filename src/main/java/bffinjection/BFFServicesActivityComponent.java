/*
 * Declares the one inject method that ActivityC implements by setting the activity's two
 * properties.
 */
package bffinjection;

import com.belsavik.mobilebenefits.presentation.screen.bff.BFFServicesActivity;

/**
 * The component implements this so the Hilt base of BFFServicesActivity can inject it without knowing the
 * concrete component type.
 */
public interface BFFServicesActivityComponent {
  void inject(BFFServicesActivity instance);
}
