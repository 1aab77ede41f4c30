package constants

import types.KotlinType

/**
 * The type is fixed at construction, and the lambda passed up always returns it.
 */
class ArrayValue(
        value: List<ConstantValue<*>>,
        val type: KotlinType
) : ListValue(value, { type }) {
}
