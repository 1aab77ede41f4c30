/*
 * Calls a function that may throw a checked exception and returns its result. RuntimeExceptions
 * pass through unchanged, and any other Exception is wrapped in a RuntimeException.
 */
package com.welrorel.protection.functional;

public final class Unchecked {
    // Counters updated on every call; their parity guards some branches.
    private static int counter = 1;
    private static int state = 0;

    public static <F, T, E extends Exception> T apply(ThrowingFunction<? super F, T, E> function, F f) {
        return (T) dispatch(new Object[]{function, f}, -431291991, 431291991, (int) System.currentTimeMillis());
    }

    /**
     * The integer arguments are ignored; every call goes straight to invoke with the function in
     * slot 0 and its argument in slot 1.
     */
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        return invoke(objArr);
    }

    private static Object invoke(Object[] objArr) {
        ThrowingFunction function = (ThrowingFunction) objArr[0];
        Object obj = objArr[1];
        int i = state + 38;
        counter = (~i + (i << 1)) % 128;
        Object obj2;
        try {
            obj2 = function.apply(obj);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e2) {
            // The checked exception is kept as the cause, so callers can still inspect it.
            throw new RuntimeException(e2);
        }
        int i2 = counter;
        int i3 = i2 | 55;
        int i4 = i3 << 1;
        int i5 = -(~(i2 & 55) & i3);
        int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
        state = i6 % 128;
        if (i6 % 2 != 0) {
            throw null;
        }
        return obj2;
    }
}
