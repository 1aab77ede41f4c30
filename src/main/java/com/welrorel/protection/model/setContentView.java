/*
 * Models an either value as two Maybes, and the Protection dispatcher fills only one of them. The
 * private constructor makes that dispatcher the only way to create one.
 */
package com.welrorel.protection.model;

import com.welrorel.protection.functional.Maybe;

/** Either an L or an R. */
public final class setContentView<L, R> {
    public final Maybe<L> ErrorHandler;
    public final Maybe<R> Protection;

    private setContentView(Maybe<L> left, Maybe<R> right) {
        ErrorHandler = left;
        Protection = right;
    }

    /** Key sum 4: left(args[0]); 3: right(args[0]); otherwise: whether args[0] holds a left. */
    public static Object Protection(Object[] args, int selector, int offset, int noise) {
        // Only selector plus offset matters, and noise is ignored; selector 1 with offset 3 gives
        // 4, which builds a left. Any other sum casts args[0] to setContentView and throws
        // ClassCastException if it is not one.
        switch (selector + offset) {
            case 4:
                return new setContentView<>(Maybe.of(args[0]), Maybe.empty());
            case 3:
                return new setContentView<>(Maybe.empty(), Maybe.of(args[0]));
            default:
                return ((setContentView) args[0]).ErrorHandler.isPresent();
        }
    }
}
