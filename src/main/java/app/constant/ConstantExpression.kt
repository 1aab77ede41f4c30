/*
 * @JvmField exposes the shared DEFAULT instance to Java as a plain static field.
 */
package app.constant

/**
 * An expression whose value is known without evaluation. [DEFAULT] stands in where an expression
 * is missing or is not a constant.
 */
open class ConstantExpression {
    companion object {
        @JvmField
        val DEFAULT = ConstantExpression()
    }
}
