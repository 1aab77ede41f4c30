/*
 * Short constant typed as the module's built-in Short; toString renders it as a conversion call,
 * so 7 prints as 7.toShort().
 */
package constants

import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.constants.IntegerValueConstant as NumberValue

class ShortValue(value: Short) : NumberValue<Short>(value) {
    override fun getType(module: ModuleDescriptor): SimpleType =
            module.builtIns.shortType

    override fun toString() = "$value.toShort()"
}
