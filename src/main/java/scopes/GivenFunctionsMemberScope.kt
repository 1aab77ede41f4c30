/*
 * Subclasses provide constructors through computeConstructors. The storage manager and containing
 * class are protected, so subclasses can use them to build the descriptors for that class.
 */
package scopes

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

/**
 * Member scope of a class whose functions are given by the subclass rather than read from a
 * declaration.
 */
abstract class GivenFunctionsMemberScope(
    protected val storageManager: StorageManager,
    protected val containingClass: ClassDescriptor
) {
    protected abstract fun computeConstructors(): List<FunctionDescriptor>
}
