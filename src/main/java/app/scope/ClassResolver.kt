package app.scope

import app.cache.JavaResolverCache
import app.java.JavaClass
import app.java.SourceKind
import app.location.LookupLocation
import app.provider.PackageFragmentProvider
import inlineclass.ClassDescriptor

class ClassResolver(val packageFragmentProvider: PackageFragmentProvider,
                    private val javaResolverCache: JavaResolverCache)
{

    fun resolveClass(javaClass: JavaClass): ClassDescriptor?
    {

        val fqName = javaClass.fqName

        // Source classes with a known name come only from the cache and never take the outer-class
        // path.
        if (fqName != null && javaClass.sourceKind == SourceKind.SOURCE)
        {
            return javaResolverCache.resolveClass(fqName)
        }

        // A nested class is found through its outer class's inner-classes scope. It is null if
        // that fails or isn't a ClassDescriptor.
        javaClass.outerClass?.let {
            return resolveClass(it)
                    ?.getUnsubstitutedInnerClassesScope()
                    ?.getContributedClassifier(
                            javaClass.name,
                            LookupLocation.FROM_JAVA_LOADER) as? ClassDescriptor
        }

        if (fqName == null)
        {
            return null
        }

        // Only the first fragment of the parent package is searched.
        val javaAnalyzerFacade = packageFragmentProvider
                .getPackageFragments(fqName.parent()).firstOrNull()
                ?: return null

        return javaAnalyzerFacade.findClass(javaClass)
    }
}
