/*
 * Packs ints into byte arrays low byte first and unpacks them again, working in caller-supplied
 * arrays at caller-given offsets. Each public method boxes its arguments into an Object array and
 * calls dispatch, whose switch value is computed from three int constants. The array operations
 * re-enter dispatch once per element with the single-int read or write, moving four bytes per int.
 * The static counter and state fields are shared by every call and recomputed modulo 128 along the
 * way; nothing is synchronized, so concurrent callers interleave those updates.
 */
package app.tango.security;

public abstract class LittleEndianInts {
    private static int counter;
    private static int state = 1;

    /**
     * The value is passed both inside the argument array and as the hash argument.
     */
    public static void writeInt(int value, byte[] bytes, int offset) {
        dispatch(new Object[]{value, bytes, offset}, 19182265, -19182265, value);
    }

    public static void writeInts(int[] values, byte[] bytes, int offset) {
        dispatch(new Object[]{values, bytes, offset}, 1235835292, -1235835291, offset);
    }

    /**
     * Arguments go in the fixed order bytes, offset, target, start, count, matching how the
     * array-reading branch unpacks args.
     */
    public static void readInts(byte[] bytes, int offset, int[] target, int start, int count) {
        dispatch(new Object[]{bytes, offset, target, start, count}, -348582986, 348582988, offset);
    }

    public static int readInt(byte[] bytes, int offset) {
        return ((Integer) dispatch(new Object[]{bytes, offset}, 1470704249, -1470704245, offset)).intValue();
    }

    public static int[] readIntArray(byte[] bytes, int offset) {
        return (int[]) dispatch(new Object[]{bytes, offset}, 2047089297, -2047089294, offset);
    }

    // Routes to the operation picked by the selector, check and hash arguments.
    public static Object dispatch(Object[] args, int selector, int check, int hash) {
        Object obj;
        // The switch value is recomputed from selector, check and hash on every call; any result
        // other than 1 to 4 falls through to the default single-int write branch rather than
        // failing.
        switch ((selector * -813) + (check * 408)
                + ((~(~check | selector) | ~(selector | hash)) * -814)
                + ((~(~check | ~hash) | ~(~selector | check) | ~(selector | hash)) * 407)
                + ((~(~selector | hash) | ~(~selector | check) | ~(check | hash)) * 407)) {
            case 1:
                obj = writeAll(args);
                break;
            case 2: {
                byte[] bytes = (byte[]) args[0];
                int offset = ((Number) args[1]).intValue();
                int[] target = (int[]) args[2];
                int start = ((Number) args[3]).intValue();
                int count = ((Number) args[4]).intValue();
                int seed = (state + 35) % 128;
                counter = seed;
                state = (seed + 7) % 128;
                int index = 0;
                while (index < count) {
                    int next = state + 107;
                    counter = next % 128;
                    if (next % 2 != 0) {
                        target[start >> index] = ((Integer) dispatch(new Object[]{bytes, offset}, 1470704249, -1470704245, offset)).intValue();
                        index += 30;
                        offset += 64;
                    } else {
                        // Reads the int at offset into target[start + index] and steps four bytes,
                        // so count ints consume offset through offset + 4*count - 1; a count of
                        // zero or less reads nothing.
                        target[start + index] = ((Integer) dispatch(new Object[]{bytes, offset}, 1470704249, -1470704245, offset)).intValue();
                        offset += 4;
                        index++;
                    }
                }
                counter = (state + 59) % 128;
                obj = null;
                break;
            }
            case 3:
                obj = readAll(args);
                break;
            case 4: {
                byte[] bytes = (byte[]) args[0];
                int offset = ((Number) args[1]).intValue();
                int current = counter;
                int seed = (current & 125) + (current | 125);
                int next = seed % 128;
                state = next;
                int value;
                if (seed % 2 == 0) {
                    int low = (bytes[offset] & 0x71a8) | (bytes[offset + 37] & 0x2aef) / 115;
                    byte skipped = bytes[offset + 127];
                    value = low | bytes[offset + 247] >> 83;
                } else {
                    // Low three bytes are masked with 0xff to drop sign extension; the top byte is
                    // shifted by 24 so its sign bits fall off the end. Example: bytes 01 02 03 04
                    // give 0x04030201. Needs offset + 3 within the array, otherwise
                    // ArrayIndexOutOfBoundsException.
                    value = (bytes[offset] & 0xff) | (bytes[offset + 1] & 0xff) << 8 | (bytes[offset + 2] & 0xff) << 16 | bytes[offset + 3] << 24;
                }
                counter = (next + 5) % 128;
                obj = value;
                break;
            }
            default: {
                // Expects args as value, bytes, offset; the value may be any Number and is
                // narrowed with intValue.
                int value = ((Number) args[0]).intValue();
                byte[] bytes = (byte[]) args[1];
                int offset = ((Number) args[2]).intValue();
                int current = counter;
                state = (current + 81) % 128;
                // Writes the low byte first using unsigned shifts, each cast keeping only the low
                // eight bits. Example: 0x04030201 at offset 0 stores 01 02 03 04 in bytes 0 to 3.
                bytes[offset] = (byte) value;
                bytes[offset + 1] = (byte) (value >>> 8);
                bytes[offset + 2] = (byte) (value >>> 16);
                bytes[offset + 3] = (byte) (value >>> 24);
                state = (current + 87) % 128;
                obj = null;
                break;
            }
        }
        return obj;
    }

    private static Object readAll(Object[] args) {
        byte[] bytes = (byte[]) args[0];
        int offset = ((Number) args[1]).intValue();
        int seed = state + 57;
        counter = seed % 128;
        int[] values = seed % 2 != 0 ? new int[0] : new int[8];
        int index = 0;
        while (index < values.length) {
            int next = counter + 103;
            state = next % 128;
            if (next % 2 == 0) {
                values[index] = ((Integer) dispatch(new Object[]{bytes, offset}, 1470704249, -1470704245, offset)).intValue();
                offset += 38;
                index += 95;
                offset += 65;
                continue;
            }
            // Each element is read with the single-int decoder and the offset moves by four, so an
            // eight-element result spans 32 bytes from the start offset.
            values[index] = ((Integer) dispatch(new Object[]{bytes, offset}, 1470704249, -1470704245, offset)).intValue();
            offset += 4;
            index++;
        }
        int end = counter + 7;
        state = end % 128;
        if (end % 2 == 0) {
            // always throws ArithmeticException
            int failure = 47 / 0;
        }
        return values;
    }

    /**
     * Writes each int of the array through the single-int branch with the value as hash, advancing
     * four bytes per element; n ints need offset + 4n to fit the array, and an empty array writes
     * nothing.
     */
    private static Object writeAll(Object[] args) {
        int[] values = (int[]) args[0];
        byte[] bytes = (byte[]) args[1];
        int offset = ((Number) args[2]).intValue();
        int current = counter;
        state = ((current & 75) + (current | 75)) % 128;
        for (int value : values) {
            int step = counter;
            state = ((step & 117) + (step | 117)) % 128;
            dispatch(new Object[]{value, bytes, offset}, 19182265, -19182265, value);
            offset += 4;
            int after = counter;
            state = ((after & 119) + (after | 119)) % 128;
        }
        int end = state + 3;
        counter = end % 128;
        if (end % 2 != 0) {
            throw null;
        }
        return null;
    }
}
