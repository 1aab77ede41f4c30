package app.ui.binding

import kotlin.properties.ReadOnlyProperty

/**
 * A read-only property delegate that hands out the view binding of its owner.
 */
interface BindingProperty<in R, out T> : ReadOnlyProperty<R, T>
