/*
 * Unsigned short constant whose bits are stored in a signed Short. Its type is resolved from the
 * UShort class, and its text form is written as a toUShort() call on the stored value.
 */
package constants

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils as ErrorTypes
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames as StandardClassIds
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.constants.UnsignedValueConstant as UnsignedValue
import inlineclass.findClassAcrossModuleDependencies

class UShortValue(value: Short): UnsignedValue<Short>(value) {
    override fun getType(module: ModuleDescriptor): KotlinType {
        val descriptor = module.findClassAcrossModuleDependencies(StandardClassIds.FqNames.uShort)
        // If no UShort class is visible from the module or its dependencies, an error type of kind
        // NOT_FOUND_UNSIGNED_TYPE is returned instead of throwing.
        return descriptor?.defaultType ?: ErrorTypes.createErrorType(
            ErrorTypeKind.NOT_FOUND_UNSIGNED_TYPE,
            "UShort"
        )
    }

    override fun toString(): String = "$value.toUShort()"
}
