/*
 * Returns the holder's expression if it is a ConstantExpression, otherwise
 * ConstantExpression.DEFAULT.
 */
package app.util

import app.constant.ConstantExpression
import app.holder.ExpressionHolder

fun ExpressionHolder.asTypeOrDefault() = expression as? ConstantExpression ?: ConstantExpression.DEFAULT
