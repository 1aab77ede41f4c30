/*
 * Shares single lambda instances for trivial functions, cast to the requested generic type so
 * callers allocate nothing per use.
 */
package app.util

/**
 * The unchecked cast holds because the shared lambda ignores its argument.
 */
fun <T> getAlwaysTrueFunction(): (T) -> Boolean = alwaysTrueFunction as (T) -> Boolean
fun <T> getNoOpFunction3(): (T, T, T) -> Unit = noOpFunction3 as (T, T, T) -> Unit

private val alwaysTrueFunction: (Any?) -> Boolean = { true }
private val identityFunction: (Any?) -> Any? = { it }
private val nullFunction: (Any?) -> Nothing? = { null }

private val noOpFunction1: (Any?) -> Unit = {}
private val noOpFunction2: (Any?, Any?) -> Unit = { _, _ -> }
private val noOpFunction3: (Any?, Any?, Any?) -> Unit = { _, _, _ -> }
