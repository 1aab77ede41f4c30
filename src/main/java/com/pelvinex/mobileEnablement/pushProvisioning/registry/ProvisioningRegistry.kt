/*
 * Keeps one Named item per name in a process-wide map, where registering another item with the
 * same name replaces the first. find's cast to T is unchecked, so a wrong T fails only where the
 * caller uses the result.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.registry

import com.pelvinex.mobileEnablement.pushProvisioning.identity.Named

object ProvisioningRegistry {
    private val registry = mutableMapOf<String, Named>()

    fun <T : Named> register(item: T) {
        registry[item.name] = item
    }

    fun <T : Named> unregister(item: T) {
        registry.remove(item.name)
    }

    fun <T : Named> find(key: String): T? {
        return if (registry.containsKey(key)) {
            registry[key]!! as T
        } else {
            null
        }
    }
}
