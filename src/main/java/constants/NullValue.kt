/*
 * Null constant typed as the module's nullable Nothing, the type a bare null literal has.
 */
package constants

import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue

class NullValue : ConstantValue<Nothing?>(null) {
    override fun getType(module: ModuleDescriptor): SimpleType =
            module.builtIns.nullableNothingType
}
