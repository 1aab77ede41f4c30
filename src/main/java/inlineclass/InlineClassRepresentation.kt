/*
 * Describes a value class backed by one property, exposing that property's name and type as the
 * single pair in getUnderlyingPairs and in a readable toString.
 */
package inlineclass

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class InlineClassRepresentation(
    val underlyingPropertyName: Name,
    val underlyingType: KotlinType
) : InlineRepresentation() {

    override fun getUnderlyingPairs(): List<Pair<Name, KotlinType>> =
        listOf(underlyingPropertyName to underlyingType)

    override fun toString(): String =
        "InlineClassRepresentation(underlyingPropertyName=$underlyingPropertyName, underlyingType=$underlyingType)"
}
