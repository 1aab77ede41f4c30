/*
 * Subclasses supply the list, pairing the Name of each underlying property with its KotlinType
 * from Kotlin's internal reflection descriptors.
 */
package inlineclass

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * How a value class is laid out: the underlying properties, each with its name and type.
 */
abstract class InlineRepresentation {
    abstract fun getUnderlyingPairs(): List<Pair<Name, KotlinType>>
}
