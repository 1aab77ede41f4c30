/*
 * Stateless Transformer that asks each given Iterable for its iterator; it holds no state, so
 * INSTANCE serves every caller.
 */
package com.welrorel.protection.functional;

import java.util.Iterator;

final class IterableToIterator<E> implements Transformer<Iterable<E>, Iterator<E>> {

    public static final IterableToIterator INSTANCE = new IterableToIterator();

    public IterableToIterator() {
    }

    @Override
    public Iterator<E> transform(Iterable<E> from) {
        return from.iterator();
    }
}
