/*
 * An immutable pair. dispatch ignores its three int parameters, so an args array with fewer than
 * two elements throws ArrayIndexOutOfBoundsException.
 */
package com.welrorel.protection.model;

/** Two values taken together. */
public final class ValuePair<A, B> {
    public final A first;
    public final B second;

    public ValuePair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    /** The only operation: a pair of args[0] and args[1]. */
    public static Object dispatch(Object[] args, int selector, int offset, int noise) {
        return new ValuePair<>(args[0], args[1]);
    }
}
