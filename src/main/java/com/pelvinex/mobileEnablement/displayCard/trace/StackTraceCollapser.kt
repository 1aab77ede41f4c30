package com.pelvinex.mobileEnablement.displayCard.trace

import com.pelvinex.mobileEnablement.displayCard.dispatch.ThrowableTransformer

/**
 * A [ThrowableTransformer] that collapses repeated stack trace elements.
 *
 * This transformer limits the number of times a repeating stack trace sequence (pattern) can appear
 * in a stack trace. It removes redundant elements beyond a specified threshold.
 *
 * @property maxRepeats The maximum number of times a repeating stack trace pattern is allowed
 * to appear before it gets collapsed.
 */
class StackTraceCollapser(private val maxRepeats: Int) : ThrowableTransformer {

    /**
     * Determines whether a sequence of stack trace elements starting at index [second] repeats
     * the sequence starting at index [first].
     *
     * @param stackTraceElements The array of stack trace elements being analyzed.
     * @param first The starting index of the first sequence.
     * @param second The starting index of the potentially repeating sequence.
     * @return `true` if the sequence repeats, `false` otherwise.
     */
    private fun isRepeatingSequence(
        stackTraceElements: Array<StackTraceElement>,
        first: Int,
        second: Int
    ): Boolean {
        val length = second - first
        if (second + length > stackTraceElements.size) {
            return false
        }
        for (offset in 0 until length) {
            if (stackTraceElements[first + offset] != stackTraceElements[second + offset]) {
                return false
            }
        }
        return true
    }

    /**
     * Collapses repeated stack trace sequences within the given array of stack trace elements.
     *
     * The method detects repeated patterns in the stack trace and removes excessive
     * occurrences beyond the specified [maxRepeats].
     *
     * @param stackTraceElements The array of stack trace elements to analyze.
     * @return A new array of stack trace elements with repeated sequences collapsed.
     */
    private fun collapseRepeats(stackTraceElements: Array<StackTraceElement>): Array<StackTraceElement> {
        val map = LinkedHashMap<StackTraceElement, Int>()
        val buffer = arrayOfNulls<StackTraceElement>(stackTraceElements.size)
        var sourceIndex = 0
        var targetIndex = 0
        // Occurrences of the current repeating sequence kept so far; reset by every non-repeating element
        var repeats = 1
        while (sourceIndex < stackTraceElements.size) {
            val stackTraceElement = stackTraceElements[sourceIndex]
            val previousIndex = map[stackTraceElement]
            if (previousIndex != null && isRepeatingSequence(stackTraceElements, previousIndex, sourceIndex)) {
                val length = sourceIndex - previousIndex
                if (repeats < maxRepeats) {
                    System.arraycopy(stackTraceElements, sourceIndex, buffer, targetIndex, length)
                    targetIndex += length
                    repeats++
                }
                map[stackTraceElement] = sourceIndex
                sourceIndex += length
            } else {
                buffer[targetIndex] = stackTraceElement
                targetIndex++
                map[stackTraceElement] = sourceIndex
                sourceIndex++
                repeats = 1
            }
        }
        return ArrayList<StackTraceElement>().apply {
            for (index in 0 until targetIndex) {
                buffer[index]?.let { add(it) }
            }
        }.toTypedArray()
    }

    /**
     * Collapses repeated stack trace elements in the given throwable.
     *
     * @param throwable The throwable whose stack trace should be processed.
     * @return The same throwable instance with a modified stack trace,
     *         or `null` if the input throwable is `null`.
     */
    override fun trimStackTrace(throwable: Throwable?): Throwable? {
        if (throwable == null) return null
        val stackTrace = throwable.stackTrace
        val collapsed = collapseRepeats(stackTrace)
        if (collapsed.size < throwable.stackTrace.size) {
            throwable.stackTrace = collapsed
        }
        return throwable
    }

}
