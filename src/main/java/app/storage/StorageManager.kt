/*
 * Supplies lazily created values, which may be null since the type is Lazy<T?>.
 */
package app.storage

/**
 * Creates the values a resolver computes once and keeps.
 */
interface StorageManager {
    fun <T : Any> createLazyValue(): Lazy<T?>
}
