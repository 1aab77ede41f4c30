/*
 * Long constant typed as the module's built-in Long; toString renders it as a conversion call, so
 * 5 prints as 5.toLong().
 */
package constants

import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.constants.IntegerValueConstant as NumberValue

class LongValue(value: Long) : NumberValue<Long>(value) {
    override fun getType(module: ModuleDescriptor): SimpleType =
            module.builtIns.longType

    override fun toString() = "$value.toLong()"
}
