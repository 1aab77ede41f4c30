/*
 * Wraps each observer so that a value set through setValue or signal passes through only while an
 * AtomicBoolean flag is raised, and the first delivery lowers it. The guard counters sit in the
 * companion, so all instances share them.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.livedata

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

// Delivers a set value to the observer only once.
class SingleEventLiveData<T> : MutableLiveData<T>() {
    /**
     * Shared by every wrapped observer of one instance, so with several observers only the first
     * to run after a set receives that value.
     */
    private val pending = AtomicBoolean(false)

    companion object {
        private var guardBase = 1
        private var guardCounter = 0

        init {
            TextUtils.lastIndexOf("", '0', 0, 0)
            guardBase = (guardCounter + 23) % 128
        }

        private fun <T> dispatchIfPending(
            liveData: SingleEventLiveData<T>,
            observer: Observer<in T>,
            value: T
        ) {
            guardCounter = (guardBase + 115) % 128
            if (liveData.pending.compareAndSet(true, false)) {
                guardCounter = (guardBase + 65) % 128
                observer.onChanged(value)
                guardCounter = (guardBase + 99) % 128
            }
        }
    }

    fun signal() {
        guardCounter = (guardBase + 77) % 128
        // Unit as T is an unchecked cast, so signal suits instances whose T is Unit.
        setValue(Unit as T)
        guardCounter = (guardBase + 65) % 128
        if (guardCounter % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        guardCounter = (guardBase + 89) % 128
        if (guardCounter % 2 != 0) {
            hasActiveObservers()
            throw NullPointerException()
        }
        if (hasActiveObservers()) {
            View.combineMeasuredStates(0, 0)
        }
        super.observe(owner, Observer<T> { value ->
            dispatchIfPending(this@SingleEventLiveData, observer, value)
        })
        guardBase = (guardCounter + 117) % 128
    }

    override fun setValue(value: T) {
        guardCounter = (guardBase + 77) % 128
        val oddGuard: Boolean = guardCounter % 2 != 0
        // guardBase starts at 23 and each observe adds 78 modulo 128, so it stays odd.
        // guardBase+77 is then even, and the flag is set to true on every set; the same parity
        // keeps the throws in signal and observe from being taken.
        pending.set(if (oddGuard) false else true)
        super.setValue(value)
        guardCounter = (guardBase + 49) % 128
    }

}
