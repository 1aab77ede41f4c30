package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * A value computed from the current values of several sources, recomputed whenever any of them
 * changes. The combiner gets the sources' values in the order given.
 */
class CombinedLiveData<T>(
    vararg sources: LiveData<*>,
    private val combine: (List<Any?>) -> T
) : MediatorLiveData<T>() {

    private val sourceList = sources.toList()

    init {
        sourceList.forEach { source -> addSource(source) { value = combine(sourceList.map { it.value }) } }
    }
}
