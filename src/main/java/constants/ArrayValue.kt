/*
 * Array constant holding a list of constant values, typed with the KotlinType given at
 * construction regardless of module.
 */
package constants

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ArrayValue as ListValue

class ArrayValue(
        value: List<ConstantValue<*>>,
        val type: KotlinType
) : ListValue(value, { type }) {
}
