/*
 * Ignores the container and returns whatever Session.create() produces.
 */
package factories;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import storage.Session;

public final class SingletonFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return Session.create();
  }
}
