/*
 * Pairs up consecutive elements of a wrapped iterator: wrap builds the instance, and each public
 * method routes through the static dispatch, whose key sum picks the body. hasNext takes one
 * element from the wrapped iterator, stores it in next after PassThrough.dispatch, and reports
 * whether a partner remains. next then combines that stored element with the following raw element
 * into a ValuePair and clears the buffer. flowState and flowCounter are static, so every instance
 * and thread updates the same two values, and remove always throws IllegalStateException.
 */
package com.welrorel.protection.functional;

import app.tango.o.PassThrough;

import java.util.Iterator;

public final class ErrorHandlerIterator<E> implements Iterator {
    // Flow-state counters used by the opaque branch checks.
    private static int flowState = 1;
    private static int flowCounter;
    private final Iterator<E> toWrap;
    /**
     * Element taken from toWrap and already passed through PassThrough.dispatch, waiting for its
     * partner; null means nothing is buffered, so a null result from PassThrough.dispatch also
     * counts as empty.
     */
    private E next;

    /**
     * Entered for keys summing to 4, that is next(). The arithmetic reduces to flowCounter + 63,
     * kept mod 128 in flowState; with flowCounter 0 the sum is 63, odd, so the pair built by key
     * sum 1 is returned.
     */
    private static Object nextPair(Object[] args) {
        ErrorHandlerIterator errorHandlerIterator = (ErrorHandlerIterator) args[0];
        int counter = flowCounter;
        int doubled = (counter | 0x3f) << 1;
        int negated = -(counter ^ 0x3f);
        int updated = (doubled & negated) + (negated | doubled);
        flowState = updated % 128;
        if (updated % 2 == 0) {
            com.welrorel.protection.model.ValuePair pair = (com.welrorel.protection.model.ValuePair) dispatch(new Object[]{errorHandlerIterator},
                    1059164230, -1059164229, System.identityHashCode(errorHandlerIterator));
            throw null;
        }
        return (com.welrorel.protection.model.ValuePair) dispatch(new Object[]{errorHandlerIterator},
                1059164230, -1059164229, System.identityHashCode(errorHandlerIterator));
    }

    private ErrorHandlerIterator(Iterator<E> iterator) {
        this.toWrap = iterator;
    }

    /**
     * Keys sum to 2, so dispatch constructs the wrapper; the time-based fourth argument has no
     * effect on which case runs.
     */
    public static <E> Iterator<com.welrorel.protection.model.ValuePair<E, E>> wrap(Iterator<E> iterator) {
        return (Iterator) dispatch(new Object[]{iterator}, -53304112, 53304114, (int) System.currentTimeMillis());
    }

    @Override
    public final Object next() {
        // Key sum 4 reaches nextPair; with nothing buffered, toWrap.next() is called twice, so an
        // exhausted wrapped iterator fails inside that call.
        return dispatch(new Object[]{this}, 567964011, -567964007, System.identityHashCode(this));
    }

    @Override
    public final void remove() {
        dispatch(new Object[]{this}, 851621279, -851621279, System.identityHashCode(this));
    }

    @Override
    public final boolean hasNext() {
        // Key sum 3 reaches hasNextImpl.
        return ((Boolean) dispatch(new Object[]{this}, 1051915623, -1051915620, System.identityHashCode(this))).booleanValue();
    }

    private com.welrorel.protection.model.ValuePair<E, E> pair() {
        // Key sum 1 builds the pair directly in dispatch.
        return (com.welrorel.protection.model.ValuePair) dispatch(new Object[]{this}, 1059164230, -1059164229, System.identityHashCode(this));
    }

    /**
     * Trace for [a, b, c]: hasNext buffers a and returns true, next yields (a, b), then hasNext
     * buffers c and returns false, so c is never returned.
     */
    private static Object hasNextImpl(Object[] args) {
        ErrorHandlerIterator errorHandlerIterator = (ErrorHandlerIterator) args[0];
        int counter = flowCounter;
        // Reduces to flowCounter + 73 mod 128.
        flowState = (((counter | 0x49) << 1) - (counter ^ 0x49)) % 128;
        if (errorHandlerIterator.toWrap.hasNext()) {
            int state = flowState;
            int common = state & 0x6d;
            // The bit arithmetic equals flowState + 109 mod 128.
            flowCounter = ((~common & (state | 0x6d)) - ~(common << 1) - 1) % 128;
            if (errorHandlerIterator.next == null) {
                state += 16;
                flowCounter = (-2 - ~state) % 128;
                errorHandlerIterator.next = PassThrough.dispatch(new Object[]{errorHandlerIterator.toWrap.next()}, -1210415892,
                        1210415892, (int) System.currentTimeMillis());
                // The answer is whether a partner follows the element just buffered, not whether
                // any element remains.
                boolean hasNext = errorHandlerIterator.toWrap.hasNext();
                int current = flowState;
                int updated = (current ^ 0x7d) + ((current & 0x7d) << 1);
                flowCounter = updated % 128;
                if (updated % 2 != 0) {
                    throw null;
                }
                return Boolean.valueOf(hasNext);
            }
            // An element is already buffered, so TRUE is returned without consuming from toWrap;
            // the counter becomes state + 23.
            flowCounter = ((state ^ 0x18) + ((state & 0x18) << 1) - 1) % 128;
            return Boolean.TRUE;
        }
        // Wrapped iterator exhausted: flowState becomes latest + 111 mod 128, and an odd sum
        // returns FALSE.
        int latest = flowCounter;
        int common = latest & 0x6f;
        int union = latest ^ 0x6f | common;
        int updated = (common ^ union) + ((union & common) << 1);
        flowState = updated % 128;
        if (updated % 2 == 0) {
            throw null;
        }
        return Boolean.FALSE;
    }

    // Selects the operation from the sum of the first two keys.
    public static Object dispatch(Object[] args, int selector, int offset, int noise) {
        int notSelector = ~selector;
        int notOffset = ~offset;
        int both = ~(notSelector | notOffset);
        // The noise terms cancel bit by bit, so operation equals selector + offset for any noise;
        // for example 567964011 + -567964007 = 4 selects nextPair.
        int operation = selector * -445 + offset * -445 + (~(~noise | notOffset) | both) * 446
                + (~(selector | notOffset | noise) | ~(offset | notSelector)) * 446 + both * 446;
        Object result;
        // Sum 1 builds a pair, 2 constructs, 3 answers hasNext and 4 answers next; every other
        // sum, including 0 from remove(), throws IllegalStateException.
        if (operation != 1) {
            if (operation != 2) {
                if (operation != 3) {
                    if (operation != 4) {
                        ErrorHandlerIterator errorHandlerIterator = (ErrorHandlerIterator) args[0];
                        throw new IllegalStateException();
                    }
                    result = nextPair(args);
                } else {
                    result = hasNextImpl(args);
                }
            } else {
                Iterator iterator = (Iterator) args[0];
                result = new ErrorHandlerIterator<>(iterator);
                int counter = flowCounter;
                int common = counter & 0x53;
                int union = counter ^ 0x53 | common;
                flowState = ((common ^ union) + ((union & common) << 1)) % 128;
            }
        } else {
            // Fills the buffer itself when hasNext was skipped, so a pair is built either way.
            ErrorHandlerIterator errorHandlerIterator = (ErrorHandlerIterator) args[0];
            int state = flowState;
            flowCounter = (state + 3) % 128;
            if (errorHandlerIterator.next == null) {
                state += 65;
                flowCounter = state % 128;
                errorHandlerIterator.next = PassThrough.dispatch(new Object[]{errorHandlerIterator.toWrap.next()}, -1210415892,
                        1210415892, (int) System.currentTimeMillis());
                flowState = (flowCounter + 107) % 128;
            }
            // First slot holds the PassThrough.dispatch result, second the raw following element
            // of toWrap.
            result = (com.welrorel.protection.model.ValuePair) com.welrorel.protection.model.ValuePair.dispatch(new Object[]{errorHandlerIterator.next,
                    errorHandlerIterator.toWrap.next()}, -2019497754, 2019497755, (int) System.currentTimeMillis());
            // Clearing the buffer makes the next hasNext fetch a new element instead of answering
            // TRUE.
            errorHandlerIterator.next = null;
            int current = flowState;
            int diff = current & ~0x35 | ~current & 0x35;
            int carry = (current & 0x35) << 1;
            // Reduces to flowState + 53 mod 128.
            flowCounter = ((diff ^ carry) + ((carry & diff) << 1)) % 128;
        }
        return result;
    }
}
