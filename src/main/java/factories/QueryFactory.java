/*
 * Builds a CacheProvider from a provider for MemoryCache, so the cache is obtained on demand
 * rather than when this factory runs.
 */
package factories;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import storage.CacheProvider;
import storage.MemoryCache;

public final class QueryFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return new CacheProvider(
        container.getProvider(MemoryCache.class)
    );
  }
}
