/*
 * Wraps a WindowBounds and shows its rectangle as bounds. Equality and hashing go through the
 * wrapped WindowBounds, so two metrics match exactly when their WindowBounds objects are equal.
 */
package androidx.window.layout

import android.graphics.Rect
import windowcore.WindowBounds

class WindowMetrics internal constructor(private val windowBounds: WindowBounds) {

    /**
     * Public entry point that accepts a plain Rect; the primary constructor stays internal.
     */
    constructor(bounds: Rect) : this(WindowBounds(bounds))

    val bounds: Rect
        get() = windowBounds.rect

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val otherMetrics = other as WindowMetrics
        return (windowBounds == otherMetrics.windowBounds)
    }

    override fun hashCode(): Int {
        return windowBounds.hashCode()
    }

    override fun toString(): String {
        return "WindowMetrics { bounds: $bounds }"
    }
}
