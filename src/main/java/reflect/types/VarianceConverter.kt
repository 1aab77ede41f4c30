/*
 * Maps each Kotlin internal Variance to its projection kind: invariant to INV, in to IN, out to
 * OUT.
 */
package reflect.types

import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance as ProjectionKind

fun Variance.toProjectionKind() = when (this) {
    Variance.INVARIANT -> ProjectionKind.INV
    Variance.IN_VARIANCE -> ProjectionKind.IN
    Variance.OUT_VARIANCE -> ProjectionKind.OUT
}
