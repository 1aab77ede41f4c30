/*
 * Fallbacks for runtime features that subclasses can override per platform.
 */
package app.base

import java.lang.reflect.Method
import kotlin.random.Random
import kotlin.random.asKotlinRandom

/**
 * Platform helpers that work on any runtime: suppressed exceptions through reflection (a runtime
 * without Throwable.addSuppressed drops them) and a random generator over java.util.Random.
 * Subclasses replace them where the runtime offers more.
 */
open class BaseThrowableHandler {
    open fun suppress(cause: Throwable, exception: Throwable) {
        // When the method is absent the call is skipped, so the exception is silently lost.
        addSuppressed?.invoke(cause, exception)
    }

    open fun createRandom(): Random = java.util.Random().asKotlinRandom()

    private companion object {
        // Looked up once when the companion loads, among public methods only, matched by name and
        // a single Throwable parameter.
        val addSuppressed: Method? = Throwable::class.java.methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.contentEquals(arrayOf(Throwable::class.java))
        }
    }
}
