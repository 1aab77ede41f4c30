/*
 * Helpers for combining two collections and for collecting usable member scopes.
 */
package scopeutil

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope as Scope
import kotlin.reflect.jvm.internal.impl.utils.SmartList as CompactSet

object CollectionUtils {

    /**
     * Returns collection1 unchanged when collection is empty, and collection itself when
     * collection1 is null. Otherwise it returns a LinkedHashSet holding both, with duplicates
     * dropped, in first-then-second order.
     */
    fun <T> merge(collection1: Collection<T>?, collection: Collection<T>): Collection<T>? {
        if (collection.isEmpty())
            return collection1

        if (collection1 == null)
            return collection

        // mutate source if LinkedHashSet--preserves insertion order
        if (collection1 is LinkedHashSet<T>) {
            collection1.addAll(collection)
            return collection1
        } else {
            // The copy keeps a list or another kind of set passed as collection1 from being
            // modified.
            val combined = LinkedHashSet<T>(collection1)
            combined.addAll(collection)
            return combined
        }
    }

    fun filterScopes(scopes: Iterable<Scope?>): CompactSet<Scope> {
        val result = CompactSet<Scope>()
        for (scope in scopes) {
            // skip missing and empty scopes
            if (scope != null && scope !== Scope.Empty.INSTANCE) {
                result.add(scope)
            }
        }
        return result
    }
}
