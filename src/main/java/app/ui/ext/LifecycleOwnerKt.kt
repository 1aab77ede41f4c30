package app.ui.ext

import androidx.lifecycle.u_2
import androidx.lifecycle.x_2

/**
 * Only widens the static type and returns the same instance.
 */
fun <T> x_2<T>.toLifecycle(): u_2<T> = this
