/*
 * Holds one shared set of Kotlin built-in declarations, which the companion creates eagerly with
 * its own lock-based storage manager; the private constructor keeps INSTANCE the only copy.
 */
package builtins

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter as DeclarationFilter
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

internal class FallbackBuiltIns private constructor() : KotlinBuiltIns(LockBasedStorageManager("FallbackBuiltIns")) {
    companion object {
        private val INSTANCE: KotlinBuiltIns = FallbackBuiltIns()
        fun getInstance(): KotlinBuiltIns {
            return INSTANCE;
        }
    }

    init {
        createBuiltInsModule(true)
    }

    /**
     * All keeps every platform-dependent declaration instead of filtering any out.
     */
    override fun getPlatformDependentDeclarationFilter(): DeclarationFilter.All {
        return DeclarationFilter.All.INSTANCE
    }
}
