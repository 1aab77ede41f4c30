/*
 * Keeps the Provider of MemoryCache it is given. Construction never calls get, so creating this
 * builds no cache.
 */
package storage;

import com.google.firebase.inject.Provider;

/**
 * Hands out the memory cache, which its provider builds only when it is first asked for.
 */
public final class CacheProvider {
    private final Provider<MemoryCache> memoryCache;

    public CacheProvider(Provider<MemoryCache> memoryCache) {
        this.memoryCache = memoryCache;
    }
}
