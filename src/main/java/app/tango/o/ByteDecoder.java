/*
 * Converts byte arrays to strings through one static entry point, dispatch, which both helpers
 * call with an argument array and a pair of key integers. The branch test in dispatch reduces
 * bitwise to i + i2 != 1, and the third key has no effect on it. decode's keys sum to 1, so they
 * take the else branch, which supplies CharsetHolder.charset and re-enters dispatch with
 * decodeWithCharset's keys, which sum to 0 and reach decodeString. The indexA and indexB counters
 * are rewritten as a side effect on each pass.
 */
package app.tango.o;

import app.tango.protection.CharsetHolder;
import java.nio.charset.Charset;

/**
 * Decodes byte arrays into strings, either with a given charset or with
 * the default decoding charset.
 */
public final class ByteDecoder {
    private static int indexA = 0;
    private static int indexB = 1;

    /**
     * Expects args[0] as a byte array and args[1] as a Charset. Null bytes yield null rather than
     * an exception; otherwise new String(bytes, charset) does the decoding.
     */
    private static Object decodeString(Object[] args) {
        byte[] bytes = (byte[]) args[0];
        Charset charset = (Charset) args[1];
        int counter = indexA;
        int i = ((counter & 0x41) + (counter | 0x41)) % 128;
        indexB = i;
        if (bytes == null) {
            int i2 = i & 0x31;
            int i3 = i ^ 0x31 | i2;
            int i4 = (i2 ^ i3) + ((i2 & i3) << 1);
            int i5 = i4 % 128;
            indexA = i5;
            if (i4 % 2 != 0) {
                int i6 = 14 / 0;
            }
            int i6 = i5 & 0x3f;
            indexB = (((i5 | 0x3f) & ~i6) - ~(i6 << 1) - 1) % 128;
            return null;
        }
        String str = new String(bytes, charset);
        int i2 = indexB;
        int i3 = i2 & 0x53;
        int i4 = -(-(i2 ^ 0x53 | i3));
        int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
        indexA = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
        return str;
    }

    private static String decodeWithCharset(byte[] bytes, Charset charset) {
        return (String) dispatch(new Object[]{bytes, charset}, -1545101742, 1545101742, (int) System.currentTimeMillis());
    }

    /**
     * Decodes the bytes with the default decoding charset.
     *
     * @param bytes the bytes to decode, may be {@code null}
     * @return the decoded string, or {@code null} for {@code null} input
     */
    public static String decode(byte[] bytes) {
        return (String) dispatch(new Object[]{bytes}, -1148980060, 1148980061, (int) System.currentTimeMillis());
    }

    /**
     * Worked test: for decode, -1148980060 + 1148980061 = 1, so the charset lookup branch runs.
     * For decodeWithCharset, -1545101742 + 1545101742 = 0, so decodeString runs directly.
     */
    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        int i4 = ~i | ~i3;
        Object result;
        if (i * -518 + i2 * -518 + (~i4 | i2) * 519 + (~(i4 | i2) | ~(i | i2 | i3)) * -519 + (i | ~(i2 | i3)) * 519 != 1) {
            result = decodeString(args);
        } else {
            Object[] objArr = new Object[2];
            objArr[0] = (byte[]) args[0];
            indexA = ((indexB + 25) % 128);
            objArr[1] = CharsetHolder.charset;
            result = (String) dispatch(objArr, -1545101742, 1545101742, (int) System.currentTimeMillis());
            int counter = indexA;
            int i5 = counter | 0x31;
            int i6 = i5 << 1;
            int i7 = -(~(counter & 0x31) & i5);
            indexB = ((i6 ^ i7) + ((i7 & i6) << 1)) % 128;
        }
        return result;
    }
}
