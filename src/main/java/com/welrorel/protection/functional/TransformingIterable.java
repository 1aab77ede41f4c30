/*
 * Wraps an Iterable or an array so that iterating it yields each element passed through a
 * Transformer. The mapping happens lazily in the iterator built on each iterator() call, not up
 * front. dispatch picks between the two factories from an argument array.
 */
package com.welrorel.protection.functional;

import java.util.Arrays;
import java.util.Iterator;

public final class TransformingIterable<F, T> implements Iterable<T> {

    private final Iterable<F> source;
    private final Transformer<F,T> transformer;

    @SafeVarargs
    public static <F, T> Iterable<T> ofArray(Transformer<F, T> transformer, F... values) {
        // Arrays.asList gives a view of the varargs array without copying, so later changes to
        // that array show up in iteration.
        return new TransformingIterable<F, T>(Arrays.asList(values), transformer);
    }

    public static <F, T> Iterable<T> ofIterable(Transformer<F, T> transformer, Iterable<F> values) {
        return new TransformingIterable<F, T>(values, transformer);
    }

    /**
     * The key pair selects the factory: a sum of 1 maps an Iterable (args: transformer, iterable),
     * a sum of 2 maps an array (args: transformer, array).
     */
    public static Object dispatch(Object[] args, int selector, int offset, int noise) {
        // Only the sum of selector and offset counts: 5 and -3 give 2 and build from an array,
        // while any other sum, such as 1 or 0, takes the Iterable path.
        if (selector + offset == 2) {
            return ofArray((Transformer) args[0], (Object[]) args[1]);
        }
        return ofIterable((Transformer) args[0], (Iterable) args[1]);
    }

    private TransformingIterable(Iterable<F> source, Transformer<F, T> transformer) {
        this.source      = source;
        this.transformer = transformer;
    }

    @Override
    public Iterator<T> iterator() {
        // Each call takes a new iterator from the source, so each iterator() call starts a new
        // pass.
        return (Iterator<T>) TransformingIterator.dispatch(new Object[]{source.iterator(), transformer}, -1770025328,
                1770025328, (int) System.currentTimeMillis());
    }
}
