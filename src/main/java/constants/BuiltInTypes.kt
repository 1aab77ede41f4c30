/*
 * Returns the module's built-in Any, Long, Int and Short types, in that order.
 */
package constants

import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor

fun ModuleDescriptor.getTypes(): Collection<SimpleType> {
    return listOf(
            builtIns.anyType,
            builtIns.longType,
            builtIns.intType,
            builtIns.shortType
    )
}
