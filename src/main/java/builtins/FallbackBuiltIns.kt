package builtins

import corebuiltins.KotlinBuiltIns
import filters.DeclarationFilter
import storage.LockBasedStorageManager

internal class FallbackBuiltIns private constructor() : KotlinBuiltIns(LockBasedStorageManager("FallbackBuiltIns")) {
    companion object {
        /**
         * Created once when the companion loads; getInstance always returns this object.
         */
        private val INSTANCE: KotlinBuiltIns = FallbackBuiltIns()
        fun getInstance(): KotlinBuiltIns {
            return INSTANCE;
        }
    }

    init {
        createBuiltInsModule(true)
    }

    /**
     * Returns DeclarationFilter.All, so no declarations are filtered out.
     */
    override fun getKind(): DeclarationFilter.All {
        return DeclarationFilter.All.INSTANCE
    }
}
