package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * A condition over the current values of several sources, recomputed whenever any of them
 * changes. The combiner gets the sources' values in the order given.
 */
class CombinedLiveData<T>(
    vararg sources: LiveData<out T>,
    private val combine: (List<T?>) -> Boolean
) : MediatorLiveData<Boolean>() {

    private val sourceList = sources.toList()

    init {
        sourceList.forEach { source -> addSource(source) { value = combine(sourceList.map { it.value }) } }
    }
}
