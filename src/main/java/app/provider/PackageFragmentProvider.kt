/*
 * Looks up package fragments by fully qualified package name. Each fragment resolves a Java class
 * to a class descriptor, and null is allowed as its answer.
 */
package app.provider

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.name.FqName

/**
 * Gives the package fragments of a package; each fragment finds the descriptor of a Java class
 * declared in it.
 */
interface PackageFragmentProvider {
    fun getPackageFragments(fqName: FqName): List<Fragment>

    interface Fragment {
        fun findClass(javaClass: JavaClass): ClassDescriptor?
    }
}
