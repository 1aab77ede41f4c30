/*
 * Returns the first of two values when it is non-null and otherwise the second, which may itself
 * be null. firstNonNull packs both values into an array and reaches pick through dispatch.
 */
package app.tango.core;

public final class NonNullPicker {
    private static int counter;
    private static int mode = 1;

    /**
     * The selector arguments are ignored; args must hold exactly the two candidates, first and
     * then second.
     */
    public static Object dispatch(Object[] args, int selector, int arg2, int arg3) {
        return pick(args);
    }

    public static <T> T firstNonNull(T first, T second) {
        return (T) dispatch(new Object[]{first, second}, 193805723, -193805723, (int) System.currentTimeMillis());
    }

    private static Object pick(Object[] args) {
        Object first = args[0];
        Object second = args[1];
        int value = (counter + 45) % 128;
        mode = value;
        // Only null counts as missing, so any non-null first value, even an empty string or zero,
        // wins.
        if (first != null) {
            int temp = value & 0x7d;
            int part = -(-(value | 0x7d));
            int sum = ((temp | part) << 1) - (temp ^ part);
            int next = sum % 128;
            counter = next;
            if (sum % 2 != 0) {
                throw null;
            }
            int part2 = next & 0x51;
            int part3 = -(-(next ^ 0x51 | part2));
            mode = (((part2 | part3) << 1) - (part3 ^ part2)) % 128;
            return first;
        }
        value += 13;
        counter = value % 128;
        if (value % 2 != 0) {
            throw null;
        }
        return second;
    }
}
