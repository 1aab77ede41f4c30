/*
 * Supplies a class's member scope as a single generated function: a protected, open `clone` whose
 * receiver is the containing class and whose result is the built-in Any type. The base scope calls
 * computeConstructors to get the fixed list of functions it exposes. The companion shares the
 * `clone` name so other code can match members against it.
 */
package builtins

import annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt as DescriptorUtils
import kotlin.reflect.jvm.internal.impl.descriptors.impl.SimpleFunctionDescriptorImpl
import kotlin.reflect.jvm.internal.impl.name.Name
import scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

class CloneableClassDescriptor(storageManager: StorageManager, containingClass: ClassDescriptor) :
    GivenFunctionsMemberScope(storageManager, containingClass) {
    override fun computeConstructors(): List<SimpleFunctionDescriptorImpl> {
        // The descriptor has no annotations and no source element, and its kind marks it as a
        // declaration.
        val constructorDescriptor = SimpleFunctionDescriptorImpl.create(
            containingClass,
            Annotations.EMPTY,
            CLONE_NAME,
            CallableMemberDescriptor.Kind.DECLARATION,
            SourceElement.NO_SOURCE
        )
        // initialize must follow create before the descriptor is used. The null gives no extension
        // receiver, the containing class is the dispatch receiver, and the empty lists leave the
        // function with no parameters.
        constructorDescriptor.initialize(
            null,
            containingClass.thisAsReceiverParameter,
            emptyList(),
            emptyList(),
            emptyList(),
            DescriptorUtils.getBuiltIns(containingClass).anyType,
            Modality.OPEN,
            DescriptorVisibilities.PROTECTED
        )
        return listOf(constructorDescriptor)
    }

    companion object {
        private val CLONE_NAME = Name.identifier("clone")

        fun getCloneName(): Name {
            return CLONE_NAME
        }
    }
}
