package reflect.types

import reflect.model.Variance

/**
 * Each Variance maps to exactly one ProjectionKind, and the exhaustive when makes a new Variance
 * fail to compile.
 */
fun Variance.toProjectionKind() = when (this) {
    Variance.INVARIANT -> ProjectionKind.INV
    Variance.IN_VARIANCE -> ProjectionKind.IN
    Variance.OUT_VARIANCE -> ProjectionKind.OUT
}
