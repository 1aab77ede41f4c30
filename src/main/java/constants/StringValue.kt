/*
 * String constant typed as the module's built-in String; toString wraps the value in double
 * quotes, so hi prints as "hi".
 */
package constants

import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue

class StringValue(value: String) : ConstantValue<String>(value) {
    override fun getType(module: ModuleDescriptor): SimpleType =
            module.builtIns.stringType

    override fun toString() = "\"${value}\""
}
