/*
 * Exposes a MutableLiveData as read-only LiveData by returning the same instance, upcast.
 */
package app.ui.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.toLifecycle(): LiveData<T> = this
