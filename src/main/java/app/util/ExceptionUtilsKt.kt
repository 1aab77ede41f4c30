/*
 * Walks a throwable's class chain looking for one canonical name, and rethrows a throwable.
 */
package app.util

fun isProcessCanceled(throwable: Throwable): Boolean {
    var t: Class<*>? = throwable.javaClass
    do {
        if (t!!.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException") return true
        else t = t.superclass
    } while (t != null)
    return false
}

fun rethrowUnchecked(throwable: Throwable): RuntimeException {
    // This never returns; the return type lets callers write throw rethrowUnchecked(e).
    throw throwable
}
