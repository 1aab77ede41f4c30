/*
 * Finds the ClassDescriptor for a Java class through three routes tried in order: the resolver
 * cache for source classes, a lookup through the resolved outer class, and the first package
 * fragment of the class's parent package.
 */
package app.scope

import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind as SourceKind
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation as LookupLocation
import app.provider.PackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

class ClassResolver(val packageFragmentProvider: PackageFragmentProvider,
                    private val javaResolverCache: JavaResolverCache)
{

    fun resolveClass(javaClass: JavaClass): ClassDescriptor?
    {

        val fqName = javaClass.fqName

        // A source-origin class with a known name is answered only by the cache, so a null from it
        // is returned without trying the other routes.
        if (fqName != null && javaClass.lightClassOriginKind == SourceKind.SOURCE)
        {
            return javaResolverCache.getClassResolvedFromSource(fqName)
        }

        // A nested class resolves its outer class recursively, then looks up its simple name in
        // that class's inner-classes scope. A null anywhere in the chain, or a classifier that is
        // not a class, yields null, and the steps below are skipped.
        javaClass.outerClass?.let {
            return resolveClass(it)
                    ?.getUnsubstitutedInnerClassesScope()
                    ?.getContributedClassifier(
                            javaClass.name,
                            LookupLocation.FROM_JAVA_LOADER) as? ClassDescriptor
        }

        // A class with no outer class and no qualified name has no package to search.
        if (fqName == null)
        {
            return null
        }

        // Only the first fragment of the parent package is asked, and if there is none the result
        // is null.
        val javaAnalyzerFacade = packageFragmentProvider
                .getPackageFragments(fqName.parent()).firstOrNull()
                ?: return null

        return javaAnalyzerFacade.findClass(javaClass)
    }
}
