/*
 * Finds the first element of an iterable or iterator for which a Transformer returns true, and
 * wraps it in a Maybe, or returns Maybe.empty() when nothing matches. find takes an iterator from
 * the iterable and re-enters dispatch with selector 1, where findFirst walks it. The search stops
 * at the first match, so elements after it are never read.
 */
package com.welrorel.protection.functional;

import java.util.Iterator;

public final class FirstMatch {
    // Counters updated on every call; their parity guards some branches.
    private static int counter;
    private static int state = 1;

    // Routes to the operation selected by a value computed from the three integer arguments.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        // Whatever i3 is, the switch value reduces to i + i2: 1 selects findFirst, and every other
        // value selects the iterable entry. For example, 4772606 − 4772606 is 0, the default
        // branch.
        int i4 = ~i3;
        int i5 = ~i;
        int i6 = ~i2;
        int i7 = i5 | i6;
        int i8 = i4 | i6;
        switch (i * 193 + i2 * 193 + (~(i5 | i2) | i4) * -192 + (~i8 | ~i7) * -384
                + (~(i | i2 | i3) | (~(i8 | i) | ~(i7 | i3))) * 192) {
            case 1:
                return findFirst(objArr);
            default:
                Object[] objArr2 = new Object[2];
                Iterable iterable = (Iterable) objArr[0];
                Transformer predicate = (Transformer) objArr[1];
                int i9 = state;
                counter = ((i9 & 1) + (i9 | 1)) % 128;
                objArr2[0] = iterable.iterator();
                // findFirst reads the iterator from slot 0 and the predicate from slot 1, so this
                // order must be kept.
                objArr2[1] = predicate;
                Object obj = (Maybe) dispatch(objArr2, 517984483, -517984482, (int) System.currentTimeMillis());
                int i10 = state;
                counter = ((i10 ^ 55) - ~((i10 & 55) << 1) - 1) % 128;
                return obj;
        }
    }

    private static <T> Maybe<T> findFromIterator(Iterator<T> it, Transformer<? super T, Boolean> predicate) {
        return (Maybe) dispatch(new Object[]{it, predicate}, 517984483, -517984482, (int) System.currentTimeMillis());
    }

    public static <T> Maybe<T> find(Iterable<T> iterable, Transformer<? super T, Boolean> predicate) {
        return (Maybe) dispatch(new Object[]{iterable, predicate}, 4772606, -4772606, (int) System.currentTimeMillis());
    }

    /**
     * Elements are pulled one at a time and each is passed to the predicate. The predicate's
     * result is unboxed, so a null Boolean from it raises NullPointerException.
     */
    private static Object findFirst(Object[] objArr) {
        Iterator it = (Iterator) objArr[0];
        Transformer predicate = (Transformer) objArr[1];
        while (it.hasNext()) {
            int i = counter;
            int i2 = ((i | 90) << 1) - (i ^ 90);
            int i3 = ~i2 + (i2 << 1);
            state = i3 % 128;
            if (i3 % 2 == 0) {
                ((Boolean) predicate.transform(it.next())).booleanValue();
                throw null;
            }
            Object next = it.next();
            if ((Boolean) predicate.transform(next)) {
                int i4 = state;
                int i5 = i4 & 35;
                counter = (((i4 ^ 35 | i5) << 1) - ((i4 | 35) & ~i5)) % 128;
                // The matching element is passed to Maybe.dispatch as its only argument, and the
                // result is cast to Maybe.
                Maybe found = (Maybe) Maybe.dispatch(new Object[]{next}, -1653619229, 1653619229, (int) System.currentTimeMillis());
                int i6 = counter + 105;
                state = i6 % 128;
                if (i6 % 2 == 0) {
                    throw null;
                }
                return found;
            }
            int i7 = counter;
            state = ((i7 ^ 27) + ((i7 & 27) << 1)) % 128;
        }
        // Reached when the iterator runs out without a match, including when it was empty from the
        // start.
        Maybe empty = Maybe.empty();
        int i = counter;
        int i2 = i & 31;
        state = (i2 - ~(i ^ 31 | i2) - 1) % 128;
        return empty;
    }
}
