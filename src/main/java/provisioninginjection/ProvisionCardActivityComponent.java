/*
 * One void method that the component implements. It sets an existing ProvisionCardActivity's
 * injected fields from the component's bindings.
 */
package provisioninginjection;

import com.belsavik.mobilebenefits.presentation.screen.provisioning.ProvisionCardActivity;

/**
 * The component implements this so the Hilt base of ProvisionCardActivity can inject it without knowing the
 * concrete component type.
 */
public interface ProvisionCardActivityComponent {
  void inject(ProvisionCardActivity instance);
}
