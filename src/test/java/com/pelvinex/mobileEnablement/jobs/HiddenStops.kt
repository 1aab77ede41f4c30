/*
 * Holds two helpers shared by the job tests. catching runs a block and returns whatever it threw,
 * or null if it returned. assertStopsAt then requires a frame of the given class and method
 * somewhere in that throwable's cause chain.
 */
package com.pelvinex.mobileEnablement.jobs

import org.junit.Assert.fail

/**
 * Where a job stops on one of the SDK's hidden strings. A class whose static initialiser failed
 * earlier in the same Robolectric sandbox fails later with NoClassDefFoundError, whose cause
 * carries the first failure's stack, so the whole cause chain is searched.
 */
internal fun assertStopsAt(thrown: Throwable?, className: String, methodName: String) {
    if (thrown == null) fail("expected the call to stop at $className.$methodName, but it returned")
    val chain = generateSequence(thrown) { it.cause }.toList()
    // Matching with endsWith lets callers pass a short class name without its package; the method
    // name must match exactly.
    val found = chain.any { t -> t.stackTrace.any { it.className.endsWith(className) && it.methodName == methodName } }
    if (!found) {
        val text = chain.joinToString("\n") { t -> "$t\n" + t.stackTrace.take(12).joinToString("\n") { "    at $it" } }
        fail("expected a stop at $className.$methodName, got:\n$text")
    }
}

internal inline fun catching(block: () -> Unit): Throwable? =
    try {
        block()
        null
    } catch (t: Throwable) {
        t
    }
