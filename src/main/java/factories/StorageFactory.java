package factories;

import components.ComponentContainer;
import components.ComponentFactory;
import storage.MemoryCache;

/**
 * Gives a new MemoryCache on every call and needs no dependencies.
 */
public final class StorageFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return new MemoryCache();
  }
}
