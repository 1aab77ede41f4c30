package factories;

import components.ComponentContainer;
import components.ComponentFactory;
import storage.Session;

/**
 * Gets its Session from Session.create() instead of from the container.
 */
public final class SingletonFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return Session.create();
  }
}
