package app.holder

/**
 * Holds the expression a value was written as; null when there is none.
 */
interface ExpressionHolder {
    val expression: Any?
}
