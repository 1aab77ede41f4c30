package storage;

/**
 * Cache held in memory only; the container builds one per request.
 */
public final class MemoryCache {
}
