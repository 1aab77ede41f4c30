/*
 * Defines the hook a resolver calls to add synthetic members to a Java class described by a
 * ClassDescriptor. The collect methods without a name return whole lists. The by-name methods and
 * recordFunctionNames instead add into a collection the caller owns, so several scopes can fill
 * one result. Each call also receives the lazy Java resolver context, imported here under the name
 * ContextReceiver.
 */
package app.scope

import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext as ContextReceiver
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * Adds synthetic members to a Java class: functions, properties, extensions and nested classes,
 * listed whole or looked up by name into the caller's collection.
 */
interface MemberScope {
    fun collectFunctions(contextReceiver: ContextReceiver, thisDescriptor: ClassDescriptor): List<Any>
    fun collectProperties(contextReceiver: ContextReceiver, thisDescriptor: ClassDescriptor): List<Any>
    fun collectSyntheticExtensions(contextReceiver: ContextReceiver, thisDescriptor: ClassDescriptor): List<Any>
    /**
     * Returns nothing; the names go into result, which the caller supplies and keeps.
     */
    fun recordFunctionNames(contextReceiver: ContextReceiver, thisDescriptor: ClassDescriptor, result: MutableList<Any>)
    fun collectFunctionsByName(contextReceiver: ContextReceiver, thisDescriptor: ClassDescriptor, name: Name, result: MutableCollection<Any>)
    fun collectVariablesByName(contextReceiver: ContextReceiver, thisDescriptor: ClassDescriptor, name: Name, result: MutableCollection<Any>)
    fun collectClassifiersByName(contextReceiver: ContextReceiver, thisDescriptor: ClassDescriptor, name: Name, result: MutableList<Any>)
}
