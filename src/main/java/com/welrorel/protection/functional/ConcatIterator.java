/*
 * Chains a sequence of iterators into one iterator that yields every element of one inner iterator
 * before moving to the next. The outer iterator is consumed on demand: hasNext and next both skip
 * exhausted or empty inner iterators by pulling the next one from outer into current, so even a
 * hasNext call may advance outer. remove is forwarded to whichever inner iterator is current at
 * that moment. Every operation routes through dispatch, whose selector is the sum of its first two
 * arguments.
 */
package com.welrorel.protection.functional;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ConcatIterator<E> implements Iterator<E> {
    // Counters updated on every call; their parity guards some branches.
    private static int counter = 1;
    /**
     * The inner iterator being drained. It is null until the first hasNext or next and is replaced
     * each time outer is advanced.
     */
    private Iterator<E> current;
    /**
     * Source of inner iterators; each one is taken once and never revisited.
     */
    private final Iterator<Iterator<E>> outer;
    private static int state;

    private ConcatIterator(Iterator<Iterator<E>> it) {
        this.outer = it;
    }

    /**
     * Backs next(). If current still has elements, its next one is returned; otherwise outer is
     * advanced until an inner iterator with an element turns up, and that element is returned.
     * With current exhausted and outer holding an empty iterator followed by one over [x], the
     * loop sets current twice and returns x.
     */
    private static Object advance(Object[] objArr) {
        ConcatIterator concatIterator = (ConcatIterator) objArr[0];
        int i = counter;
        int i2 = i | 71;
        int i3 = (i2 << 1) - ~-(~(i & 71) & i2) - 1;
        int i4 = i3 % 128;
        state = i4;
        if (i3 % 2 != 0) {
            Iterator current = concatIterator.current;
            throw null;
        }
        Iterator current = concatIterator.current;
        if (current != null) {
            int i5 = i4 & ~9 | ~i4 & 9;
            int i6 = (i4 & 9) << 1;
            int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
            counter = i7 % 128;
            if (i7 % 2 == 0) {
                current.hasNext();
                throw null;
            }
            if (current.hasNext()) {
                int i8 = counter;
                int i9 = i8 | 123;
                int i10 = i9 << 1;
                int i11 = -(~(i8 & 123) & i9);
                int i12 = (i10 & i11) + (i11 | i10);
                state = i12 % 128;
                Object next;
                if (i12 % 2 != 0) {
                    next = concatIterator.current.next();
                    int i13 = 21 / 0;
                } else {
                    next = concatIterator.current.next();
                }
                return next;
            }
        }
        // An empty inner iterator does not end iteration; it is simply replaced by the next one
        // pulled from outer.
        while (concatIterator.outer.hasNext()) {
            int i5 = counter;
            int i6 = i5 & ~13 | ~i5 & 13;
            int i7 = -(-((i5 & 13) << 1));
            state = (((i6 | i7) << 1) - (i7 ^ i6)) % 128;
            concatIterator.current = (Iterator) concatIterator.outer.next();
            if (concatIterator.current.hasNext()) {
                int i8 = state;
                int i9 = (i8 ^ 107 | i8 & 107) << 1;
                int i10 = -(~i8 & 107 | i8 & ~107);
                counter = ((i9 ^ i10) + ((i10 & i9) << 1)) % 128;
                Object next = concatIterator.current.next();
                int i11 = counter;
                int i12 = i11 & 15;
                int i13 = -(-(i11 ^ 15 | i12));
                state = (((i12 | i13) << 1) - (i13 ^ i12)) % 128;
                return next;
            }
        }
        // Reached only when current is null or exhausted and outer has no further iterator with
        // elements.
        throw new NoSuchElementException();
    }

    // Routes to the operation selected by a value computed from the three integer arguments.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        // As in the other dispatchers, the switch value equals i + i2 for all inputs and ignores
        // i3: 1 constructs, 2 is hasNext, 3 is next, 4 is remove, and any other value builds from
        // an Iterable. For example, bits i=1, i2=1, i3=0 give 371 + 371 − 370 − 370 = 2.
        int i4 = ~i2;
        int i5 = ~i3;
        int i6 = ~i;
        int i7 = ~(i | i2);
        switch (i * 371 + i2 * 371 + (~(i4 | i5) | ~(i6 | i3)) * -370 + (~(i3 | i4) | ~(i5 | i6) | i7) * -370
                + i7 * 370) {
            case 1: {
                Iterator it = (Iterator) objArr[0];
                Object concatIterator = new ConcatIterator(it);
                int i8 = counter;
                int i9 = (i8 ^ 19 | i8 & 19) << 1;
                int i10 = -(~i8 & 19 | i8 & ~19);
                state = ((i9 & i10) + (i10 | i9)) % 128;
                return concatIterator;
            }
            case 2:
                return checkHasNext(objArr);
            case 3:
                return advance(objArr);
            case 4: {
                // Calling remove before anything has been fetched finds current null and throws
                // IllegalStateException; otherwise the inner iterator's own remove rules apply.
                ConcatIterator concatIterator = (ConcatIterator) objArr[0];
                int i8 = counter;
                int i9 = i8 & 91;
                state = (((i8 | 91) & ~i9) + (i9 << 1)) % 128;
                Iterator current = concatIterator.current;
                if (current == null) {
                    throw new IllegalStateException();
                }
                current.remove();
                int i10 = counter;
                int i11 = i10 & 7;
                int i12 = -(-(i10 ^ 7 | i11));
                state = ((i11 ^ i12) + ((i12 & i11) << 1)) % 128;
                return null;
            }
            default:
                return createIterator(objArr);
        }
    }

    public static <E> Iterator<E> flattenIterable(Iterable<Iterator<E>> iterable) {
        return (Iterator) dispatch(new Object[]{iterable}, 784857598, -784857598, (int) System.currentTimeMillis());
    }

    /**
     * 1044440220 − 1044440219 is 1, so this wraps the iterator directly, whereas flattenIterable
     * reaches the default branch and calls iterator() on its argument first.
     */
    public static <E> Iterator<E> flatten(Iterator<Iterator<E>> it) {
        return (Iterator) dispatch(new Object[]{it}, 1044440220, -1044440219, (int) System.currentTimeMillis());
    }

    /**
     * Backs hasNext(). It returns true as soon as current has an element; otherwise it replaces
     * current with each following outer iterator until one has an element. It never calls next on
     * an inner iterator, so a later next returns the element found here.
     */
    private static Object checkHasNext(Object[] objArr) {
        ConcatIterator concatIterator = (ConcatIterator) objArr[0];
        int i = (state + 31) % 128;
        counter = i;
        Iterator current = concatIterator.current;
        if (current != null) {
            state = ((i ^ 90) + ((i & 90) << 1) - 1) % 128;
            if (current.hasNext()) {
                int i2 = state;
                counter = (((i2 | 115) << 1) - (i2 ^ 115)) % 128;
                System.identityHashCode(concatIterator);
                System.identityHashCode(concatIterator);
                return Boolean.TRUE;
            }
        }
        while (concatIterator.outer.hasNext()) {
            int i2 = state;
            int i3 = i2 & 3;
            int i4 = ((i2 | 3) & ~i3) + (i3 << 1);
            counter = i4 % 128;
            if (i4 % 2 == 0) {
                concatIterator.current = (Iterator) concatIterator.outer.next();
                concatIterator.current.hasNext();
                throw null;
            }
            concatIterator.current = (Iterator) concatIterator.outer.next();
            if (concatIterator.current.hasNext()) {
                int i5 = counter;
                int i6 = (i5 ^ 21 | i5 & 21) << 1;
                int i7 = -(~i5 & 21 | i5 & ~21);
                int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
                state = i8 % 128;
                if (i8 % 2 != 0) {
                    throw null;
                }
                return Boolean.TRUE;
            }
        }
        // Outer is exhausted and no inner iterator has elements left, so the answer is false.
        int i2 = state;
        int i3 = i2 | 27;
        counter = ((i3 << 1) - ~-(~(i2 & 27) & i3) - 1) % 128;
        return Boolean.FALSE;
    }

    /**
     * Backs flattenIterable. It calls iterator() once on the given Iterable and passes the result
     * to the selector-1 constructor path.
     */
    private static Object createIterator(Object[] objArr) {
        Object[] objArr2 = new Object[1];
        Iterable iterable = (Iterable) objArr[0];
        int i = state;
        int i2 = (i & 15) + (i | 15);
        counter = i2 % 128;
        int i3 = i2 % 2;
        objArr2[0] = iterable.iterator();
        long currentTimeMillis = System.currentTimeMillis();
        if (i3 == 0) {
            Iterator it = (Iterator) dispatch(objArr2, 1044440220, -1044440219, (int) currentTimeMillis);
            throw null;
        }
        return (Iterator) dispatch(objArr2, 1044440220, -1044440219, (int) currentTimeMillis);
    }

    @Override
    public final boolean hasNext() {
        // 1705982843 − 1705982841 is 2, which reaches checkHasNext.
        return ((Boolean) dispatch(new Object[]{this}, 1705982843, -1705982841, System.identityHashCode(this))).booleanValue();
    }

    @Override
    public final E next() {
        return (E) dispatch(new Object[]{this}, -1831799390, 1831799393, System.identityHashCode(this));
    }

    @Override
    public final void remove() {
        dispatch(new Object[]{this}, -1126848542, 1126848546, System.identityHashCode(this));
    }
}
