/*
 * Walks two iterators in step and pairs their elements into ValuePair objects built through
 * ValuePair.dispatch. It stops as soon as either side runs out.
 */
package com.welrorel.protection.functional;

import com.welrorel.protection.model.ValuePair;

import java.util.Iterator;

public final class ZipIterator<E1, E2> implements Iterator<ValuePair<E1, E2>> {

    private final Iterator<E1> first;
    private final Iterator<E2> second;

    public static <E1,E2> Iterator<ValuePair<E1,E2>> zip(Iterator<E1> first, Iterator<E2> second) {
        return new ZipIterator<E1,E2>(first, second);
    }

    private ZipIterator(Iterator<E1> first, Iterator<E2> second) {
        this.first  = first;
        this.second = second;
    }

    @Override
    public boolean hasNext() {
        // With 3 and 5 elements, three pairs come out and the last two of the longer side stay
        // unread.
        return first.hasNext() && second.hasNext();
    }

    @SuppressWarnings({"MethodDoesntCallSuperMethod"})
    public ValuePair<E1, E2> next() {
        return entry();
    }

    @Override
    public void remove() {
        // first is removed before second, so if second.remove() throws, first has already lost its
        // element.
        first.remove();
        second.remove();
    }

    private ValuePair<E1, E2> entry() {
        // Array initializers run left to right, so first.next() runs before second.next().
        return (ValuePair<E1, E2>) ValuePair.dispatch(new Object[]{first.next(), second.next()}, -2019497754,
                2019497755, (int) System.currentTimeMillis());
    }
}
