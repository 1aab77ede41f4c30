/*
 * Creates a ComponentRegistry.Entry that pairs Registrar.class with a provider for SecureStorage;
 * taking a provider instead of an instance defers building SecureStorage until the provider is
 * asked for it.
 */
package factories;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import registry.ComponentRegistry;
import registry.Registrar;
import secure.SecureStorage;

public final class ProxyFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return new ComponentRegistry.Entry(
        Registrar.class,
        container.getProvider(SecureStorage.class)
    );
  }
}
