/*
 * Holds an iterable of SamWithReceiverResolver instances and, on construction, asks the storage
 * manager for a lazy value.
 */
package app.resolve

import app.storage.StorageManager

class SamWithReceiverResolverContainer(
        storageManager: StorageManager,
        private val samWithReceiverResolvers: Iterable<SamWithReceiverResolver>
) : SamWithReceiverResolver{
    private val samResolverLazy = storageManager.createLazyValue<Any>()
}
