/*
 * Collects every ComponentRegistry.Entry provided in the container into a set and builds a
 * ComponentRegistry from it, so entries such as the one ProxyFactory creates end up in this
 * registry.
 */
package factories;

import java.util.Set;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import registry.ComponentRegistry;

public final class ComponentSetFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    Set set =
        container.setOf(ComponentRegistry.Entry.class);
    return new ComponentRegistry(set);
  }
}
