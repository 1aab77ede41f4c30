package constants

import types.KotlinType
import errors.ErrorTypeKind
import errors.ErrorTypes
import builtins.StandardClassIds
import inlineclass.ModuleDescriptor
import inlineclass.findClassAcrossModuleDependencies

class UShortValue(value: Short): UnsignedValue(value) {
    override fun getType(module: ModuleDescriptor): KotlinType {
        val descriptor = module.findClassAcrossModuleDependencies(StandardClassIds.Unsigned.uShort)
        // If the UShort class is found in neither the module nor its dependencies, an error type
        // is returned instead of throwing.
        return descriptor?.defaultType ?: ErrorTypes.createErrorType(
            ErrorTypeKind.NOT_FOUND_UNSIGNED_TYPE,
            "UShort"
        )
    }

    /**
     * Value 3 renders as "3.toUShort()".
     */
    override fun toString(): String = "$value.toUShort()"
}
