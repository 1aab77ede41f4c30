/*
 * Wraps an iterator so that each element it returns is first passed through a Transformer, with
 * the mapping computed at the moment next is called. hasNext and remove are forwarded unchanged to
 * the source, so the wrapper neither buffers nor skips elements. create stores the source and the
 * mapper. Every method routes through dispatch, which chooses by the sum of its first two
 * integers.
 */
package com.welrorel.protection.functional;

import java.util.Iterator;

public final class TransformingIterator<F, T> implements Iterator<T> {
    /**
     * Applied once per next call, and its result is returned as is, including null.
     */
    private final Transformer<F, T> transform;
    private final Iterator<F> source;
    // Counters updated on every call; their parity guards some branches.
    private static int state = 1;
    private static int counter;

    /**
     * Backs create: expects the source Iterator in slot 0 and the Transformer in slot 1.
     */
    private static Object newInstance(Object[] objArr) {
        Iterator it = (Iterator) objArr[0];
        Transformer mapper = (Transformer) objArr[1];
        Object transformingIterator = new TransformingIterator(it, mapper);
        int i = counter;
        int i2 = (i ^ 33) + ((i & 33) << 1);
        state = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return transformingIterator;
    }

    public static <F, T> Iterator<T> create(Iterator<F> it, Transformer<F, T> mapper) {
        return (Iterator) dispatch(new Object[]{it, mapper}, -1770025328, 1770025328, (int) System.currentTimeMillis());
    }

    private TransformingIterator(Iterator<F> it, Transformer<F, T> mapper) {
        this.transform = mapper;
        this.source = it;
    }

    // Routes to the operation selected by a value computed from the three integer arguments.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        // The switch value is i + i2 for every input, and i3 has no effect: 1 is next, 2 is
        // remove, 3 is hasNext, and any other value constructs. For example, bits i=1, i2=0 give
        // 592 − 1182 + 591 = 1.
        int i4 = ~i;
        int i5 = ~i2;
        switch (i * 592 + i2 * -590 + ~(i4 | i2) * -1182 + (~(i | i2) | ~(i4 | i5 | ~i3)) * -591 + (i3 | i4 | i5) * 591) {
            case 1:
                return nextValue(objArr);
            case 2:
                return removeNext(objArr);
            case 3: {
                TransformingIterator transformingIterator = (TransformingIterator) objArr[0];
                int i6 = state;
                counter = ((i6 & 101) + (i6 | 101)) % 128;
                // hasNext depends only on the source, so the mapper is never called just to test
                // for more elements.
                boolean hasNext = transformingIterator.source.hasNext();
                int i7 = counter;
                state = (((i7 | 10) << 1) - (i7 ^ 10) - 1) % 128;
                return hasNext;
            }
            default:
                return newInstance(objArr);
        }
    }

    /**
     * Backs remove. The source decides whether removal is supported and whether next must come
     * first, and its exceptions reach the caller unchanged.
     */
    private static Object removeNext(Object[] objArr) {
        TransformingIterator transformingIterator = (TransformingIterator) objArr[0];
        int i = counter;
        int i2 = ((i | 89) << 1) - (i ^ 89);
        state = i2 % 128;
        if (i2 % 2 == 0) {
            transformingIterator.source.remove();
            int i3 = 93 / 0;
        } else {
            transformingIterator.source.remove();
        }
        int i4 = counter;
        int i5 = (i4 ^ 95) + ((i4 & 95) << 1);
        state = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Backs next. The source's next runs before the mapper, so an exhausted source throws before
     * any transform; an exception from the mapper propagates after the source has already
     * advanced.
     */
    private static Object nextValue(Object[] objArr) {
        TransformingIterator transformingIterator = (TransformingIterator) objArr[0];
        int i = counter + 15;
        state = i % 128;
        if (i % 2 == 0) {
            transformingIterator.transform.transform(transformingIterator.source.next());
            throw null;
        }
        Object value = transformingIterator.transform.transform(transformingIterator.source.next());
        int i2 = state;
        int i3 = (i2 ^ 97 | i2 & 97) << 1;
        int i4 = -(~i2 & 97 | i2 & ~97);
        int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
        counter = i5 % 128;
        if (i5 % 2 != 0) {
            int i6 = 8 / 0;
        }
        return value;
    }

    @Override
    public final boolean hasNext() {
        return ((Boolean) dispatch(new Object[]{this}, -642817271, 642817274, System.identityHashCode(this))).booleanValue();
    }

    @Override
    public final T next() {
        // -523365034 + 523365035 is 1, which selects nextValue.
        return (T) dispatch(new Object[]{this}, -523365034, 523365035, System.identityHashCode(this));
    }

    @Override
    public final void remove() {
        dispatch(new Object[]{this}, -1608966185, 1608966187, System.identityHashCode(this));
    }
}
