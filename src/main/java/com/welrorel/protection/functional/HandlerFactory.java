/*
 * Turns throwing functions and suppliers into Result-producing calls: the public factories and
 * access methods pack their arguments into an array and call dispatch, whose key sum selects one
 * private body. Sums 2, 3, 4 and 9 only store the callable with its exception class in
 * TypedBiMapper, BoundSupplier, CastTransformer or ClassFetcher. Sums 0, 5, 7 and 8 invoke the
 * callable and return Result.ofValue on success, sending a RuntimeException to sum 1 and other
 * exceptions to sum 6. Those two return Result.ofError only when the exception is an instance of
 * the given class and throw otherwise. flowCounter and flowState are static and shared by all
 * calls.
 */
package com.welrorel.protection.functional;

public final class HandlerFactory {
    // Flow-state counters used by the opaque branch checks.
    private static int flowCounter;
    private static int flowState = 1;

    /**
     * Key sum 2 from biFunction. The state update reduces to flowCounter + 111 mod 128; with
     * flowCounter 0 the sum 111 is odd, so the TypedBiMapper is returned.
     */
    private static Object createBiFunction(Object[] args) {
        ThrowingBiFunction throwingBiFunction = (ThrowingBiFunction) args[0];
        Class cls = (Class) args[1];
        TypedBiMapper boundBiFunction = new TypedBiMapper(throwingBiFunction, cls);
        int counter = flowCounter;
        int updated = ((counter | 0x6f) << 1) - (counter ^ 0x6f);
        flowState = updated % 128;
        if (updated % 2 == 0) {
            int trap = 23 / 0;
        }
        return boundBiFunction;
    }

    // Selects the operation from the sum of the first two keys.
    public static Object dispatch(Object[] args, int selector, int offset, int noise) {
        int notOffset = ~offset;
        int either = selector | noise;
        Object result;
        // The noise terms cancel bit by bit, so the switch value is selector + offset for any
        // noise; for example 96804408 + -96804399 = 9 picks the ClassFetcher case.
        switch (selector * -1335 + offset * -667 + (~either | notOffset) * -668 + (selector | ~(noise | notOffset)) * 1336
                + (either | notOffset) * 668) {
            case 1:
                result = wrapRuntimeException(args);
                break;
            case 2:
                result = createBiFunction(args);
                break;
            case 3:
                {
                    // Reached from lazySupplier; the BoundSupplier reruns the supplier through key
                    // sum 5 on every get().
                    ThrowingSupplier throwingSupplier = (ThrowingSupplier) args[0];
                    Class cls = (Class) args[1];
                    result = new BoundSupplier(throwingSupplier, cls);
                    int counter = flowCounter;
                    // (c & 0x1b) + (c | 0x1b) equals c + 27.
                    flowState = ((counter & 0x1b) + (counter | 0x1b)) % 128;
                    break;
                }
            case 4:
                {
                    // Reached from function(); CastTransformer keeps the function and its class.
                    ThrowingFunction throwingFunction = (ThrowingFunction) args[0];
                    Class cls = (Class) args[1];
                    result = new CastTransformer(throwingFunction, cls);
                    int counter = flowCounter;
                    int common = counter & 0x35;
                    flowState = (common + (counter ^ 0x35 | common)) % 128;
                    break;
                }
            case 5:
                result = callSupplierUnwrapping(args);
                break;
            case 6:
                result = wrapThrowable(args);
                break;
            case 7:
                result = callBiFunction(args);
                break;
            case 8:
                result = callFunction(args);
                break;
            case 9:
                {
                    // Reached from supplier().
                    ThrowingSupplier throwingSupplier = (ThrowingSupplier) args[0];
                    Class cls = (Class) args[1];
                    ClassFetcher directSupplier = new ClassFetcher(throwingSupplier, cls);
                    int counter = flowCounter;
                    int common = counter & 0x33;
                    int union = counter ^ 0x33 | common;
                    flowState = ((common ^ union) + ((union & common) << 1)) % 128;
                    result = directSupplier;
                    break;
                }
            // Sum 0 from access$3400 and the supplier handlerFor lands here, as does any unlisted
            // sum.
            default:
                result = callSupplier(args);
                break;
        }
        return result;
    }

    /**
     * Runs the supplier once; a RuntimeException goes to key sum 1 and any other Exception to key
     * sum 6, both with cls, while Errors are not caught.
     */
    private static Object callSupplier(Object[] args) {
        ThrowingSupplier throwingSupplier = (ThrowingSupplier) args[0];
        Class cls = (Class) args[1];
        int counter = flowCounter;
        int common = counter & 0x13;
        // Reduces to flowCounter + 19; its parity decides which try branch runs.
        int updated = ((counter | 0x13) & ~common) - ~-(-(common << 1)) - 1;
        flowState = updated % 128;
        int parity = updated % 2;
        Result handler;
        done: {
            RuntimeException runtimeException;
            runtimeFailed: {
                Exception exception;
                try {
                    if (parity != 0) {
                        handler = Result.ofValue(throwingSupplier.get());
                        break done;
                    }
                    handler = Result.ofValue(throwingSupplier.get());
                } catch (RuntimeException e) {
                    runtimeException = e;
                    break runtimeFailed;
                } catch (Exception e) {
                    exception = e;
                    return (Result) dispatch(new Object[]{cls, exception}, -347983693, 347983699,
                            (int) System.currentTimeMillis());
                }
                try {
                    try {
                        int trap = 89 / 0;
                        break done;
                    } catch (RuntimeException e) {
                        runtimeException = e;
                        break runtimeFailed;
                    } catch (Exception e) {
                        exception = e;
                    }
                } catch (Throwable e) {
                    throw e;
                }
                return (Result) dispatch(new Object[]{cls, exception}, -347983693, 347983699,
                        (int) System.currentTimeMillis());
            }
            return (Result) dispatch(new Object[]{cls, runtimeException}, 1748572106, -1748572105,
                    (int) System.currentTimeMillis());
        }
        int state = flowState;
        // Reduces to flowState + 33 mod 128.
        int doubled = (state | 0x21) << 1;
        int negated = -(~state & 0x21 | state & ~0x21);
        int sum = (doubled & negated) + (negated | doubled);
        flowCounter = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return handler;
    }

    /**
     * Key sum 1. With cls IllegalArgumentException.class, a NumberFormatException becomes
     * Result.ofError while a NullPointerException is rethrown unchanged.
     */
    private static Object wrapRuntimeException(Object[] args) {
        Class cls = (Class) args[0];
        RuntimeException e = (RuntimeException) args[1];
        int counter = flowCounter;
        int common = counter & 0x21;
        flowState = (common + (counter ^ 0x21 | common)) % 128;
        // isAssignableFrom accepts subclasses, so this is an instance-of-cls test, not an exact
        // class match.
        if (!cls.isAssignableFrom(e.getClass())) {
            throw e;
        }
        int state = flowState;
        int shared = state & 0x5d;
        // Reduces to flowState + 93.
        int updated = shared - ~(state ^ 0x5d | shared) - 1;
        flowCounter = updated % 128;
        if (updated % 2 != 0) {
            Result.ofError(e);
            throw null;
        }
        Result result = Result.ofError(e);
        // -2 - ~x equals x - 1, so next is flowState + 51.
        int next = -2 - ~(flowState + 52);
        flowCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    // Like callSupplier, but unwraps the cause of an ExceptionInInitializerError.
    private static Object callSupplierUnwrapping(Object[] args) {
        ThrowingSupplier throwingSupplier = (ThrowingSupplier) args[0];
        // Starts as the exception class so the catch blocks can pass it to the error handlers; it
        // becomes the Result only on success.
        Object result = (Class) args[1];
        int counter = flowCounter;
        int diff = counter ^ 0x3f;
        int carry = -(-((counter & 0x3f) << 1));
        flowState = ((diff ^ carry) + ((carry & diff) << 1)) % 128;
        try {
            result = Result.ofValue(throwingSupplier.get());
        } catch (RuntimeException e) {
            return (Result) dispatch(new Object[]{result, e}, 1748572106, -1748572105,
                    (int) System.currentTimeMillis());
        } catch (Exception e) {
            return (Result) dispatch(new Object[]{result, e}, -347983693, 347983699,
                    (int) System.currentTimeMillis());
        } catch (ExceptionInInitializerError e) {
            Throwable cause = e.getCause();
            // Without a cause there is nothing to classify, so the original error propagates.
            if (cause == null) {
                throw e;
            }
            Result handler = (Result) dispatch(new Object[]{result, cause}, -347983693,
                    347983699, (int) System.currentTimeMillis());
            int latest = flowCounter;
            int flipped = latest ^ 0x49;
            // Reduces to flowCounter + 73 mod 128.
            flowState = (((latest & 0x49 | flipped) << 1) - flipped) % 128;
            return handler;
        }
        int current = flowCounter;
        // Reduces to flowCounter + 23 mod 128.
        int doubled = (current ^ 0x17 | current & 0x17) << 1;
        int negated = -(~current & 0x17 | current & ~0x17);
        int sum = (doubled & negated) + (negated | doubled);
        flowState = sum % 128;
        if (sum % 2 == 0) {
            int trap = 98 / 0;
        }
        return result;
    }

    /**
     * Key sum 5 runs the supplier with ExceptionInInitializerError unwrapping; BoundSupplier.get
     * calls this.
     */
    static Result access$3300(ThrowingSupplier throwingSupplier, Class cls) {
        return (Result) dispatch(new Object[]{throwingSupplier, cls}, -832322306, 832322311,
                (int) System.currentTimeMillis());
    }

    /**
     * Key sum 1, the RuntimeException classifier.
     */
    private static <T, E extends Exception> Result<T, E> wrapRuntime(Class<E> cls, RuntimeException e) {
        return (Result) dispatch(new Object[]{cls, e}, 1748572106, -1748572105,
                (int) System.currentTimeMillis());
    }

    /**
     * Key sum 4 returns a CastTransformer; the function runs only when that transformer is used.
     */
    public static <F, T, E extends Exception> Transformer<F, Result<T, E>> function(final ThrowingFunction<F, T, E> throwingFunction,
            final Class<E> cls) {
        return (Transformer) dispatch(new Object[]{throwingFunction, cls}, 1339550650, -1339550646,
                (int) System.currentTimeMillis());
    }

    /**
     * Key sum 6. A throwable that is not an instance of cls is wrapped in a new RuntimeException;
     * one that is becomes Result.ofError after a cast to Exception.
     */
    private static Object wrapThrowable(Object[] args) {
        Class cls = (Class) args[0];
        Throwable e = (Throwable) args[1];
        int counter = flowCounter;
        int common = counter & 0x19;
        // Reduces to flowCounter + 25 mod 128.
        int updated = common + (counter ^ 0x19 | common);
        flowState = updated % 128;
        if (updated % 2 == 0) {
            cls.isAssignableFrom(e.getClass());
            throw null;
        }
        if (!cls.isAssignableFrom(e.getClass())) {
            throw new RuntimeException(e);
        }
        Result result = Result.ofError((Exception) e);
        int state = flowState;
        int diff = state ^ 0x3b;
        // Reduces to flowState + 59 mod 128.
        int next = ((state & 0x3b | diff) << 1) - ~-diff - 1;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Key sum 9 returns a ClassFetcher holding the supplier and class.
     */
    public static <T, E extends Exception> TokenSupplier<Result<T, E>> supplier(final ThrowingSupplier<T, E> throwingSupplier,
            final Class<E> cls) {
        return (TokenSupplier) dispatch(new Object[]{throwingSupplier, cls}, 96804408, -96804399,
                (int) System.currentTimeMillis());
    }

    /**
     * Key sum 0 runs callSupplier through the switch default.
     */
    static Result access$3400(ThrowingSupplier throwingSupplier, Class cls) {
        return (Result) dispatch(new Object[]{throwingSupplier, cls}, 475854114, -475854114,
                (int) System.currentTimeMillis());
    }

    /**
     * Key sum 6, the checked-exception classifier.
     */
    private static <T, E extends Exception> Result<T, E> wrapError(final Class<E> cls, final Throwable th) {
        return (Result) dispatch(new Object[]{cls, th}, -347983693, 347983699,
                (int) System.currentTimeMillis());
    }

    /**
     * Key sum 8 runs callFunction with the given argument.
     */
    static Result access$3500(ThrowingFunction throwingFunction, Class cls, Object argument) {
        return (Result) dispatch(new Object[]{throwingFunction, cls, argument}, -1568773842, 1568773850,
                (int) System.currentTimeMillis());
    }

    /**
     * Key sum 2 returns a TypedBiMapper.
     */
    public static <A, B, T, E extends Exception> BiResultFunction<A, B, Result<T, E>> biFunction(final ThrowingBiFunction<A, B, T, E> throwingBiFunction,
            final Class<E> cls) {
        return (BiResultFunction) dispatch(new Object[]{throwingBiFunction, cls}, 1908667608, -1908667606,
                (int) System.currentTimeMillis());
    }

    /**
     * Key sum 7 runs callBiFunction.
     */
    private static Result handlerFor(ThrowingBiFunction throwingBiFunction, Class cls, Object first, Object second) {
        return (Result) dispatch(new Object[]{throwingBiFunction, cls, first, second}, 590241558, -590241551,
                (int) System.currentTimeMillis());
    }

    /**
     * Key sum 3 returns a BoundSupplier, so the supplier runs on each get(), not here.
     */
    public static <T, E extends Exception> TokenSupplier<Result<T, E>> lazySupplier(final ThrowingSupplier<T, E> throwingSupplier,
            final Class<E> cls) {
        return (TokenSupplier) dispatch(new Object[]{throwingSupplier, cls}, 1385836747, -1385836744,
                (int) System.currentTimeMillis());
    }

    /**
     * Same key sum 7 as the private handlerFor overload.
     */
    static Result access$3600(ThrowingBiFunction throwingBiFunction, Class cls, Object first, Object second) {
        return (Result) dispatch(new Object[]{throwingBiFunction, cls, first, second}, 590241558, -590241551,
                (int) System.currentTimeMillis());
    }

    /**
     * Key sum 0, the same path as access$3400.
     */
    private static Result handlerFor(ThrowingSupplier throwingSupplier, Class cls) {
        return (Result) dispatch(new Object[]{throwingSupplier, cls}, 475854114, -475854114,
                (int) System.currentTimeMillis());
    }

    /**
     * Key sum 8, the same path as access$3500.
     */
    private static Result handlerFor(ThrowingFunction throwingFunction, Class cls, Object argument) {
        return (Result) dispatch(new Object[]{throwingFunction, cls, argument}, -1568773842, 1568773850,
                (int) System.currentTimeMillis());
    }

    /**
     * Key sum 5, the same path as access$3300.
     */
    private static Result handlerForUnwrapping(ThrowingSupplier throwingSupplier, Class cls) {
        return (Result) dispatch(new Object[]{throwingSupplier, cls}, -832322306, 832322311,
                (int) System.currentTimeMillis());
    }

    /**
     * Key sum 7. Applies the function to args[2] and args[3]; success gives Result.ofValue, a
     * RuntimeException goes to sum 1 and other exceptions to sum 6.
     */
    private static Object callBiFunction(Object[] args) {
        ThrowingBiFunction throwingBiFunction = (ThrowingBiFunction) args[0];
        Class cls = (Class) args[1];
        Object first = args[2];
        Object second = args[3];
        int state = flowState;
        int doubled = (state ^ 0x35 | state & 0x35) << 1;
        int negated = -(~state & 0x35 | state & ~0x35);
        // Reduces to flowState + 53 mod 128.
        flowCounter = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
        Result handler;
        try {
            handler = Result.ofValue(throwingBiFunction.apply(first, second));
        } catch (RuntimeException e) {
            return (Result) dispatch(new Object[]{cls, e}, 1748572106, -1748572105,
                    (int) System.currentTimeMillis());
        } catch (Exception e) {
            return (Result) dispatch(new Object[]{cls, e}, -347983693, 347983699,
                    (int) System.currentTimeMillis());
        }
        // -2 - ~x equals x - 1, so this stores flowCounter + 75 mod 128.
        flowState = (-2 - ~(flowCounter + 76)) % 128;
        return handler;
    }

    /**
     * Key sum 8. Applies the function to args[2], classifying failures like callBiFunction.
     */
    private static Object callFunction(Object[] args) {
        ThrowingFunction throwingFunction = (ThrowingFunction) args[0];
        Class cls = (Class) args[1];
        Object argument = args[2];
        int state = flowState;
        // Reduces to flowState + 55 mod 128.
        flowCounter = ((state ^ 0x37) + ((state & 0x37) << 1)) % 128;
        Result handler;
        try {
            handler = Result.ofValue(throwingFunction.apply(argument));
        } catch (RuntimeException e) {
            return (Result) dispatch(new Object[]{cls, e}, 1748572106, -1748572105,
                    (int) System.currentTimeMillis());
        } catch (Exception e) {
            return (Result) dispatch(new Object[]{cls, e}, -347983693, 347983699,
                    (int) System.currentTimeMillis());
        }
        int counter = flowCounter;
        // Reduces to flowCounter + 69 mod 128.
        flowState = ((counter ^ 0x45) + ((counter & 0x45) << 1)) % 128;
        return handler;
    }
}
