/*
 * Wraps a possibly null value; isEmpty is fixed at construction.
 */
package sdk.pendo.io.util

data class Optional<M>(val value: M?) {

    val isEmpty: Boolean = value == null
}
