package constants

import types.KotlinType
import errors.ErrorTypeKind
import errors.ErrorTypes
import builtins.StandardClassIds
import inlineclass.ModuleDescriptor
import inlineclass.findClassAcrossModuleDependencies

class UByteValue(value: Byte): UnsignedValue(value) {
    override fun getType(module: ModuleDescriptor): KotlinType {
        val descriptor = module.findClassAcrossModuleDependencies(StandardClassIds.Unsigned.uByte)
        // If the UByte class is found in neither the module nor its dependencies, an error type is
        // returned instead of throwing.
        return descriptor?.defaultType ?: ErrorTypes.createErrorType(
            ErrorTypeKind.NOT_FOUND_UNSIGNED_TYPE,
            "UByte"
        )
    }

    /**
     * Value 3 renders as "3.toUByte()".
     */
    override fun toString(): String = "$value.toUByte()"
}
