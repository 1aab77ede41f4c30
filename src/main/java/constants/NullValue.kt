package constants

import types.SimpleType
import inlineclass.ModuleDescriptor

/**
 * Typed as Nothing?, which fits any nullable type.
 */
class NullValue : ConstantValue<Nothing?>(null) {
    override fun getType(module: ModuleDescriptor): SimpleType =
            module.builtIns.nullableNothingType
}
