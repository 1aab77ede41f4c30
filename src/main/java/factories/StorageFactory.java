/*
 * Returns a new MemoryCache on every call and uses nothing from the container.
 */
package factories;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import storage.MemoryCache;

public final class StorageFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return new MemoryCache();
  }
}
