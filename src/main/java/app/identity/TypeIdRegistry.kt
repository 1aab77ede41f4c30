/*
 * Assigns integer ids to Kotlin classes, keyed by qualified name. Subclasses implement
 * getOrAllocate, which receives the shared name-to-id map and a counter-backed allocator.
 */
package app.identity

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass

abstract class TypeIdRegistry {
    private val idPerType: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
    private val idCounter = AtomicInteger(0)

    abstract fun getOrAllocate(
        idPerType: ConcurrentHashMap<String, Int>,
        canonicalName: String,
        allocateId: (String) -> Int,
    ): Int

    fun bindType(kClass: KClass<*>): TypeBinding = TypeBinding(kClass, allocateId(kClass))

    /**
     * The allocator ignores its argument and hands out successive counter values from zero; local
     * or anonymous classes have no qualified name, so !! throws for them.
     */
    fun allocateId(kClass: KClass<*>): Int =
        getOrAllocate(idPerType, kClass.qualifiedName!!, allocateId = { _ -> idCounter.getAndIncrement() })

    protected fun allIds(): Collection<Int> = idPerType.values
}
