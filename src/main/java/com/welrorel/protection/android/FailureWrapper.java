/*
 * Runs a ThrowingSupplier and sorts what it throws. call packs the supplier into an argument array
 * for dispatch, which hands it to invokeWrapped. The supplier's value is returned unchanged, and
 * anything that escapes is rethrown through sneakyThrow, so a checked ProtectionException reaches
 * callers of call without a throws clause. flowSeed and flowState are static counters shared by
 * every call, and flowSeed's parity picks the branch taken.
 */
package com.welrorel.protection.android;

final class FailureWrapper {
    /**
     * Nothing in this class assigns flowSeed, so it stays 1 and each run of invokeWrapped takes
     * the same path.
     */
    private static int flowSeed = 1;
    private static int flowState;

    public static Object dispatch(Object[] args, int key, int check, int time) {
        return invokeWrapped(args);
    }

    /**
     * The cast to T is unchecked, so if the supplier yields a different type, the
     * ClassCastException appears where the caller uses the value.
     */
    static <T> T call(com.welrorel.protection.functional.ThrowingSupplier<T, com.welrorel.protection.model.ProtectionException> supplier) {
        return (T) dispatch(new Object[]{supplier}, 188015176, -188015176, (int) System.currentTimeMillis());
    }

    // Internal and network failures pass through; any other ProtectionException becomes an internal failure
    private static Object invokeWrapped(Object[] args) {
        try {
            com.welrorel.protection.functional.ThrowingSupplier supplier = (com.welrorel.protection.functional.ThrowingSupplier) args[0];
            int i = flowSeed;
            // With flowSeed 1 this is (1 ^ 0x38) + 0 - 1 = 57 - 1 = 56, so parity is 0 and the
            // supplier runs once before leaving through done.
            int next = (i ^ 0x38) + ((i & 0x38) << 1) - 1;
            flowState = next % 128;
            int parity = next % 2;
            Object result;
            done: {
                com.welrorel.protection.model.ProtectionException failure;
                passThrough: {
                    com.welrorel.protection.model.ProtectionException other;
                    wrap: {
                        try {
                            if (false) {
                                throw (com.welrorel.protection.model.InternalFailureException) null;
                            }
                            if (false) {
                                throw (com.welrorel.protection.model.NetworkFailureException) null;
                            }
                            if (parity == 0) {
                                result = supplier.get();
                                break done;
                            }
                            result = supplier.get();
                        } catch (com.welrorel.protection.model.InternalFailureException | com.welrorel.protection.model.NetworkFailureException e) {
                            failure = e;
                            break passThrough;
                        } catch (com.welrorel.protection.model.ProtectionException e) {
                            other = e;
                            break wrap;
                        }
                        try {
                            try {
                                if (false) {
                                    throw (com.welrorel.protection.model.InternalFailureException) null;
                                }
                                if (false) {
                                    throw (com.welrorel.protection.model.NetworkFailureException) null;
                                }
                                int trap = 46 / 0;
                                break done;
                            } catch (com.welrorel.protection.model.InternalFailureException | com.welrorel.protection.model.NetworkFailureException e) {
                                failure = e;
                                break passThrough;
                            } catch (com.welrorel.protection.model.ProtectionException e) {
                                other = e;
                            }
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    // The wrapper keeps the original exception as its cause and copies its code
                    // and subcode, so callers see the same codes whatever the failure's type.
                    throw new com.welrorel.protection.model.InternalFailureException(other, other.code, other.subcode);
                }
                throw failure;
            }
            int seed = flowSeed;
            int flipped = seed ^ 0x47;
            int doubled = (seed & 0x47 | flipped) << 1;
            int negated = -flipped;
            // (a & b) + (a | b) equals a + b, so for flowSeed 1 sum is 142 + (-70) = 72; it is
            // even, and the supplier's result is returned.
            int sum = (doubled & negated) + (doubled | negated);
            flowState = sum % 128;
            if (sum % 2 != 0) {
                throw null;
            }
            return result;
        } catch (Throwable thrown) {
            // Every Throwable, checked or not, leaves through sneakyThrow as the same object,
            // without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Erasure turns the cast to T into a no-op, so a checked Throwable can be thrown from a method
     * that declares none; the RuntimeException return type only lets callers write throw
     * sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
