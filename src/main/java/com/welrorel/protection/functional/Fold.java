/*
 * Left-folds an iterator into one value and consumes it: start 0 with addition over 1, 2, 3 gives
 * ((0+1)+2)+3 = 6, and an empty iterator returns start.
 */
package com.welrorel.protection.functional;

import java.util.Iterator;

public final class Fold {

    public static <A,E> A fold(Iterator<E> values,
                               A start,
                               BiResultFunction<A,E, A> folder) {
        A folded = start;
        while(values.hasNext()) {
            folded = folder.apply(folded, values.next());
        }

        return folded;
    }
}
