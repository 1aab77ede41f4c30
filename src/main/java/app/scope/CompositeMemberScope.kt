/*
 * Merges several MemberScope instances into one by calling each inner scope in list order and
 * gathering what they return. The methods that return lists build a fresh list and append each
 * scope's results in turn, so duplicates across scopes are kept and an empty inner list gives an
 * empty result. The methods that take a result collection instead pass the caller's collection to
 * every scope.
 */
package app.scope

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext as ContextReceiver
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

/**
 * Delegates every call to each of the [inner] scopes and combines their results.
 */
class CompositeMemberScope(private val inner: List<MemberScope>) : MemberScope
{

    // For inner scopes returning [a, b] and [c], the result is [a, b, c], in the order of the
    // inner list.
    override fun collectFunctions(contextReceiver: ContextReceiver, thisDescriptor: ClassDescriptor): List<Any>
    {
        val result = mutableListOf<Any>()


        inner.forEach {
            result.addAll(it.collectFunctions(contextReceiver, thisDescriptor))
        }

        return result

    }

    override fun collectProperties(contextReceiver: ContextReceiver, thisDescriptor: ClassDescriptor): List<Any>
    {
        val result = mutableListOf<Any>()


        inner.forEach {
            result.addAll(it.collectProperties(contextReceiver, thisDescriptor))
        }

        return result

    }

    override fun collectSyntheticExtensions(contextReceiver: ContextReceiver, thisDescriptor: ClassDescriptor): List<Any>
    {
        val result = mutableListOf<Any>()


        inner.forEach {
            result.addAll(it.collectSyntheticExtensions(contextReceiver, thisDescriptor))
        }

        return result

    }

    // Nothing is cleared or deduplicated here, and each scope receives the same caller-owned list.
    override fun recordFunctionNames(contextReceiver: ContextReceiver, thisDescriptor: ClassDescriptor, result: MutableList<Any>)
    {

        inner.forEach {
            it.recordFunctionNames(contextReceiver, thisDescriptor, result)
        }

    }


    // Every scope is called, even after an earlier one has matched the name.
    override fun collectFunctionsByName(contextReceiver: ContextReceiver, thisDescriptor: ClassDescriptor, name: Name, result: MutableCollection<Any>)
    {

        inner.forEach {
            it.collectFunctionsByName(contextReceiver,thisDescriptor, name, result)
        }

    }

    override fun collectVariablesByName(contextReceiver: ContextReceiver, thisDescriptor: ClassDescriptor, name: Name, result: MutableCollection<Any>)
    {

        inner.forEach {
            it.collectVariablesByName(contextReceiver,thisDescriptor, name, result)
        }

    }

    override fun collectClassifiersByName(contextReceiver: ContextReceiver, thisDescriptor: ClassDescriptor, name: Name, result: MutableList<Any>)
    {

        inner.forEach {
            it.collectClassifiersByName(contextReceiver,thisDescriptor, name, result)
        }

    }

}
