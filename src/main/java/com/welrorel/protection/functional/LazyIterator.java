/*
 * Cycles through an Iterable without end by asking it for a fresh iterator whenever the current
 * one runs out, so [a, b] yields a, b, a, b and so on.
 */
package com.welrorel.protection.functional;

import java.util.Iterator;

/**
 * Iterator that starts over from the beginning of its iterable whenever it runs out.
 */
public final class LazyIterator<E> implements Iterator<E> {

    private Iterator<E> iterator;
    private final Iterable<E> iterable;

    public static <E> Iterator<E> iteratorOf(Iterable<E> iterable) {
        return new LazyIterator<E>(iterable);
    }

    private LazyIterator(Iterable<E> iterable) {
        this.iterable = iterable;
        this.iterator = iterable.iterator();
    }

    @Override
    public boolean hasNext() {
        if(!iterator.hasNext()) {
            iterator = iterable.iterator();
        }

        // For a non-empty iterable this never turns false, so callers must stop on their own; an
        // empty one still gives false after the restart.
        return iterator.hasNext();
    }

    @Override
    public E next() {
        if(!iterator.hasNext()) {
            iterator = iterable.iterator();
        }

        return iterator.next();
    }

    @Override
    public void remove() {
        // Goes to the current iterator, which after a restart has returned nothing yet.
        iterator.remove();
    }
}
