/*
 * Keeps up to maxPoolSize released objects in a fixed array used as a stack: release pushes into
 * slot size and acquire pops the last filled slot, so the most recently released object comes back
 * first. Nothing here is synchronized.
 */
package core.util

import androidx.core.util.Pools.Pool

/**
 * Simple non-thread-safe pool of objects.
 *
 * @param maxPoolSize The maximum number of elements in the pool.
 */
open class SimplePool<T : Any>(maxPoolSize: Int) : Pool<T> {

    private var size = 0
    private val pool: Array<Any?>

    init {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        pool = arrayOfNulls(maxPoolSize)
    }

    private fun isInPool(instance: T): Boolean {
        for (i in 0 until size) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }

    override fun acquire(): T? {
        if (size > 0) {
            val lastIndex = size - 1
            @Suppress("UNCHECKED_CAST")
            val instance = pool[lastIndex] as T
            pool[lastIndex] = null
            size--
            return instance
        }
        return null
    }

    override fun release(instance: T): Boolean {
        // Identity scan over the filled slots, so releasing the same instance twice throws instead
        // of letting it be handed out twice.
        if (isInPool(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        // When full, the instance is not stored and false is returned.
        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        return false
    }
}
