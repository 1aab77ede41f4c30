/*
 * Pairs a Kotlin class with the integer id assigned to it.
 */
package app.identity

import kotlin.reflect.KClass

class TypeBinding(val kClass: KClass<*>, val id: Int)
