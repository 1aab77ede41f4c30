/*
 * Java-callable helpers; both give false for null and for false.
 */
package app.util

/** Null-safe reads of Boolean? values. */
object BooleanUtils {
    @JvmStatic
    fun orFalse(value: Boolean?): Boolean = value ?: false

    @JvmStatic
    fun isTrue(value: Boolean?): Boolean = value == true
}
