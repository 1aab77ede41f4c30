package core.util

/**
 * Simple thread-safe pool of objects.
 *
 * @param maxPoolSize The maximum number of elements in the pool.
 */
open class SynchronizedPool<T : Any>(maxPoolSize: Int) : SimplePool<T>(maxPoolSize) {
    /**
     * A private lock keeps outside code that synchronizes on this pool from blocking acquire and
     * release.
     */
    private val lock = Any()

    override fun acquire(): T? = synchronized(lock) {
        super.acquire()
    }

    override fun release(instance: T): Boolean = synchronized(lock) {
        super.release(instance)
    }
}
