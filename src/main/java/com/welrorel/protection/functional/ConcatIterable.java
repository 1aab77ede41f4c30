/*
 * Builds an Iterable that yields the elements of several iterables one after another. concat wraps
 * its varargs array in a list and hands it to the same path as flatten, which stores that iterable
 * of parts without copying it. Each iterator() call maps every part to its iterator through
 * TransformingIterable and the accessor, then chains those iterators with ConcatIterator. Every
 * public entry goes through dispatch, and all instances share the static counter and state fields.
 */
package com.welrorel.protection.functional;

import java.util.Arrays;
import java.util.Iterator;

public final class ConcatIterable<E> implements Iterable<E> {
    // Counters updated on every call; their parity guards some branches.
    private static int counter;
    private static final Transformer accessor;
    private static int state;
    private final Iterable<Iterable<E>> parts;

    static {
        state = 1;
        // Transformer used to turn each part into its iterator when iteration starts.
        accessor = IterableToIterator.INSTANCE;
        // counter is still 0 at this point, so i is 99. state becomes 99, and since 99 is odd,
        // class initialization completes normally.
        int i = counter + 99;
        state = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    private ConcatIterable(Iterable<Iterable<E>> iterable) {
        this.parts = iterable;
    }

    private static Object create(Object[] objArr) {
        Iterable iterable = (Iterable) objArr[0];
        Object concatIterable = new ConcatIterable(iterable);
        int i = counter;
        int i2 = (i ^ 52) + ((i & 52) << 1) - 1;
        state = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return concatIterable;
    }

    @SafeVarargs
    public static <T> Iterable<T> concat(Iterable<T>... iterableArr) {
        // -221211494 + 221211494 is 0, so dispatch takes its default branch, flattenArray; the
        // timestamp passed as the third argument plays no part in the choice.
        return (Iterable) dispatch(new Object[]{iterableArr}, -221211494, 221211494, (int) System.currentTimeMillis());
    }

    public static <T> Iterable<T> flatten(Iterable<Iterable<T>> iterable) {
        return (Iterable) dispatch(new Object[]{iterable}, 181316525, -181316523, (int) System.currentTimeMillis());
    }

    // Routes to the operation selected by a value computed from the three integer arguments.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        // For every input the switch value reduces to i + i2 and never depends on i3, as each of
        // the eight bit combinations shows. For example, bits i=1, i2=1, i3=0 give 624 − 622 − 623
        // + 623 = 2. So 1 builds an iterator, 2 wraps an iterable, and any other value is treated
        // as an array to flatten.
        int i4 = ~i2;
        int i5 = i4 | i;
        switch (i * 624 + i2 * -622 + ~(i5 | i3) * 623 + (~(i2 | ~i) | ~i3) * -623
                + (~(i | i3) | (~i5 | ~(i4 | i3))) * 623) {
            case 1: {
                Object[] objArr2 = new Object[1];
                Object[] objArr3 = new Object[2];
                ConcatIterable concatIterable = (ConcatIterable) objArr[0];
                int i6 = counter;
                int i7 = i6 & 69;
                int i8 = i6 ^ 69 | i7;
                state = ((i7 ^ i8) + ((i8 & i7) << 1)) % 128;
                objArr3[0] = accessor;
                objArr3[1] = concatIterable.parts;
                objArr2[0] = (Iterable) TransformingIterable.dispatch(objArr3, 2056088001, -2056088000,
                        (int) System.currentTimeMillis());
                // 784857598 − 784857598 is 0, ConcatIterator's default branch, which calls
                // iterator() on the mapped iterable and chains the inner iterators it yields.
                Object obj = (Iterator) ConcatIterator.dispatch(objArr2, 784857598, -784857598, (int) System.currentTimeMillis());
                int i9 = counter;
                int i10 = i9 & 119;
                int i11 = i9 | 119;
                state = (((i10 | i11) << 1) - (i11 ^ i10)) % 128;
                return obj;
            }
            case 2:
                return create(objArr);
            default:
                return flattenArray(objArr);
        }
    }

    private static Object flattenArray(Object[] objArr) {
        Object[] objArr2 = new Object[1];
        Iterable[] iterableArr = (Iterable[]) objArr[0];
        int i = state;
        counter = ((i & 41) + (i | 41)) % 128;
        // Arrays.asList views the array rather than copying it, so later writes to a
        // caller-supplied array are seen by the result; an empty array gives a list with no parts.
        objArr2[0] = Arrays.asList(iterableArr);
        Object obj = (Iterable) dispatch(objArr2, 181316525, -181316523, (int) System.currentTimeMillis());
        int i2 = counter;
        int i3 = i2 & 79;
        int i4 = i2 ^ 79 | i3;
        int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
        state = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return obj;
    }

    @Override
    public final Iterator<E> iterator() {
        return (Iterator) dispatch(new Object[]{this}, -2135409968, 2135409969, System.identityHashCode(this));
    }
}
