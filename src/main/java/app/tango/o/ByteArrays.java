/*
 * Byte-array helpers: split a byte into its eight bits, iterate an array's bytes, and XOR several
 * arrays into one. Every entry point puts its argument in a one-element Object array and calls
 * dispatch, which switches on first + second. Case 5 and the default case call dispatch again, so
 * xorArrays ends in computeXor and iteratorFor ends in the ByteArrayIterator case. computeXor also
 * calls dispatch to get the longest array length. mixState and mixCounter are static, so all calls
 * share them.
 */
package app.tango.o;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class ByteArrays {
    // Scratch state that only drives the branch checks below.
    private static int mixState;
    private static int mixCounter = 1;

    /**
     * Case 2: walks the iterable once and keeps the largest byte[] length seen. An element that is
     * not a byte[] fails the cast, and a null element fails on .length.
     */
    private static Object computeMaxLength(Object[] args) {
        int max = 0;
        Iterable iterable = (Iterable) args[0];
        int t1 = mixCounter + 4;
        int t2 = ~t1 + (t1 << 1);
        mixState = t2 % 128;
        Iterator iterator;
        if (t2 % 2 != 0) {
            iterator = iterable.iterator();
            max = 1;
        } else {
            iterator = iterable.iterator();
        }
        while (iterator.hasNext()) {
            int t3 = mixState;
            int t4 = t3 & 5;
            int t5 = (t3 | 5) & ~t4;
            int t6 = t4 << 1;
            mixCounter = (((t5 | t6) << 1) - (t5 ^ t6)) % 128;
            // Example: arrays of lengths 3, 1 and 5 raise max to 3, keep it at 3, then raise it to
            // 5.
            max = Math.max(max, ((byte[]) iterator.next()).length);
            int t7 = mixState;
            mixCounter = ((t7 & 0x5b) + (t7 | 0x5b)) % 128;
        }
        int t3 = mixCounter;
        int t4 = t3 & 0x23;
        int t5 = t3 ^ 0x23 | t4;
        int t6 = ((t4 | t5) << 1) - (t5 ^ t4);
        mixState = t6 % 128;
        if (t6 % 2 != 0) {
            throw null;
        }
        return max;
    }

    /**
     * Same call as iteratorFor: the constants sum to 0, so the default case runs and ends with a
     * ByteArrayIterator over the array.
     */
    static Iterator access$3300(byte[] bytes) {
        return (Iterator) dispatch(new Object[]{bytes}, -836663933, 836663933, (int) System.currentTimeMillis());
    }

    /**
     * Case 3, reached from asIterable: wraps the given array in a ByteIterable, passing the same
     * array object on.
     */
    private static Object newByteIterable(Object[] args) {
        byte[] bytes = (byte[]) args[0];
        ByteIterable iterable = new ByteIterable(bytes);
        int t1 = mixState + 73;
        mixCounter = t1 % 128;
        if (t1 % 2 == 0) {
            throw null;
        }
        return iterable;
    }

    // Selects the operation from the first two arguments; the third one does not change the selection.
    public static Object dispatch(Object[] args, int first, int second, int noise) {
        int notSecond = ~second;
        int notNoise = ~noise;
        int mixed = notNoise | first;
        boolean bit7 = false;
        Object result;
        // Reduces to first + second whatever noise holds; for example toBits passes 1780917913 and
        // -1780917912, which sum to 1.
        switch (first * 1773 + second * -885 + (~(~first | notSecond) | ~(notSecond | noise) | ~(mixed | second)) * 886
                + (first | ~(second | notNoise)) * -1772 + ~mixed * 886) {
            // Case 1 (toBits): tests the bits from least to most significant, so bit k of the byte
            // ends up at list index k.
            case 1:
                {
                    byte value = (Byte) args[0];
                    int t6 = mixState;
                    int t7 = (t6 + 93) % 128;
                    mixCounter = t7;
                    boolean bit0;
                    if ((value & 1) != 0) {
                        int t8 = t6 & 0x71;
                        mixCounter = (t8 - ~-(-(t6 ^ 0x71 | t8)) - 1) % 128;
                        int t9 = t6 & 0x79;
                        int t10 = t6 ^ 0x79 | t9;
                        mixCounter = ((t9 ^ t10) + ((t10 & t9) << 1)) % 128;
                        bit0 = true;
                    } else {
                        int t8 = t7 & 5;
                        mixState = (t8 - ~-(-(t7 ^ 5 | t8)) - 1) % 128;
                        bit0 = false;
                    }
                    Boolean flag0 = bit0;
                    boolean bit1;
                    if ((value & 2) != 0) {
                        int t8 = mixCounter;
                        int t9 = (t8 | 0x63) << 1;
                        int t10 = -(t8 ^ 0x63);
                        mixState = (((t9 | t10) << 1) - (t10 ^ t9)) % 128;
                        bit1 = true;
                    } else {
                        int t8 = mixCounter;
                        int t9 = t8 & 9;
                        mixState = (((t8 | 9) & ~t9) + (t9 << 1)) % 128;
                        bit1 = false;
                    }
                    Boolean flag1 = bit1;
                    boolean bit2;
                    if ((value & 4) != 0) {
                        int t8 = mixState;
                        int t9 = t8 & ~0x2f | ~t8 & 0x2f;
                        int t10 = (t8 & 0x2f) << 1;
                        mixCounter = (((t9 | t10) << 1) - (t10 ^ t9)) % 128;
                        System.currentTimeMillis();
                        System.currentTimeMillis();
                        bit2 = true;
                    } else {
                        int t8 = mixCounter;
                        int t9 = t8 & 0x57;
                        int t10 = (t8 ^ 0x57 | t9) << 1;
                        int t11 = -((t8 | 0x57) & ~t9);
                        mixState = (((t10 | t11) << 1) - (t11 ^ t10)) % 128;
                        bit2 = false;
                    }
                    Boolean flag2 = bit2;
                    boolean bit3;
                    if ((value & 8) != 0) {
                        int t8 = mixCounter;
                        mixState = ((t8 ^ 0x50) + ((t8 & 0x50) << 1) - 1) % 128;
                        bit3 = true;
                    } else {
                        int t8 = mixState;
                        int t9 = t8 & 7;
                        int t10 = (t8 | 7) & ~t9;
                        int t11 = t9 << 1;
                        mixCounter = (((t10 | t11) << 1) - (t10 ^ t11)) % 128;
                        bit3 = false;
                    }
                    Boolean flag3 = bit3;
                    boolean bit4;
                    if ((value & 0x10) != 0) {
                        mixCounter = (mixState + 75) % 128;
                        bit4 = true;
                    } else {
                        mixState = (mixCounter + 115) % 128;
                        bit4 = false;
                    }
                    Boolean flag4 = bit4;
                    boolean bit5;
                    if ((value & 0x20) != 0) {
                        int t8 = mixState;
                        int t9 = ((t8 & 0x3d) + (t8 | 0x3d)) % 128;
                        mixCounter = t9;
                        int t10 = t9 ^ 0x7d;
                        int t11 = -(-((t9 & 0x7d) << 1));
                        mixState = ((t10 ^ t11) + ((t10 & t11) << 1)) % 128;
                        bit5 = true;
                    } else {
                        System.currentTimeMillis();
                        System.currentTimeMillis();
                        bit5 = false;
                    }
                    Boolean flag5 = bit5;
                    boolean bit6;
                    if ((value & 0x40) != 0) {
                        int t8 = mixState;
                        mixCounter = ((t8 ^ 0x61) - ~-(-((t8 & 0x61) << 1)) - 1) % 128;
                        bit6 = true;
                    } else {
                        int t8 = mixCounter;
                        mixState = ((t8 & ~0x37 | ~t8 & 0x37) + ((t8 & 0x37) << 1)) % 128;
                        bit6 = false;
                    }
                    Boolean flag6 = bit6;
                    // The sign bit is tested like the others: for value -128 only this test
                    // passes, giving seven false entries and then one true.
                    if ((value & 0x80) != 0) {
                        int t8 = mixCounter;
                        int t9 = t8 & 0x73;
                        int t10 = t8 ^ 0x73 | t9;
                        mixState = ((t9 ^ t10) + ((t10 & t9) << 1)) % 128;
                        bit7 = true;
                    } else {
                        int t8 = mixState;
                        mixCounter = ((t8 & 0x18) + (t8 | 0x18) - 1) % 128;
                    }
                    // Example: value 5 (binary 00000101) yields [true, false, true, false, false,
                    // false, false, false]. Arrays.asList gives a fixed-size list, so entries can
                    // be set but not added or removed.
                    result = Arrays.asList(new Boolean[]{flag0, flag1, flag2, flag3, flag4, flag5, flag6, bit7});
                    int t8 = mixCounter;
                    int t9 = t8 ^ 0x71;
                    int t10 = -(-((t8 & 0x71) << 1));
                    mixState = ((t9 & t10) + (t10 | t9)) % 128;
                    break;
                }
            case 2:
                result = computeMaxLength(args);
                break;
            case 3:
                result = newByteIterable(args);
                break;
            // Case 4 (byteIterator, and the last step of iteratorFor): a new iterator starting at
            // index 0 over the caller's array.
            case 4:
                {
                    byte[] bytes = (byte[]) args[0];
                    ByteArrayIterator iterator = new ByteArrayIterator(bytes);
                    int t6 = mixCounter;
                    mixState = ((t6 ^ 0x78) + ((t6 & 0x78) << 1) - 1) % 128;
                    result = iterator;
                    break;
                }
            // Case 5 (xorArrays): views the varargs array as a List<byte[]> and re-enters dispatch
            // with constants that sum to 6, sharing computeXor with xor.
            case 5:
                {
                    Object[] forwarded = new Object[1];
                    byte[][] arrays = (byte[][]) args[0];
                    int t6 = mixState;
                    int t7 = t6 & 0x1d;
                    mixCounter = (t7 + (t6 ^ 0x1d | t7)) % 128;
                    forwarded[0] = Arrays.asList(arrays);
                    // The list is backed by the varargs array, so each iterator() call in
                    // computeXor walks the same arrays from the start.
                    result = (byte[]) dispatch(forwarded, 2022340437, -2022340431, (int) System.currentTimeMillis());
                    System.currentTimeMillis();
                    System.currentTimeMillis();
                    break;
                }
            case 6:
                result = computeXor(args);
                break;
            // Any sum outside 1 to 6 lands here; iteratorFor and access$3300 reach it with a sum
            // of 0.
            default:
                result = newIterator(args);
                break;
        }
        return result;
    }

    /**
     * Constants sum to 2, so this returns computeMaxLength's result unboxed.
     */
    private static int maxLength(Iterable<byte[]> iterable) {
        return ((Integer) dispatch(new Object[]{iterable}, 122286809, -122286807, (int) System.currentTimeMillis()))
                .intValue();
    }

    /**
     * Constants sum to 3: case 3 builds a ByteIterable over the array.
     */
    public static Iterable<Byte> asIterable(byte... bytes) {
        return (Iterable) dispatch(new Object[]{bytes}, 2084554519, -2084554516, (int) System.currentTimeMillis());
    }

    /**
     * Constants sum to 6: goes straight to computeXor.
     */
    public static byte[] xor(Iterable<byte[]> iterable) {
        return (byte[]) dispatch(new Object[]{iterable}, 2022340437, -2022340431, (int) System.currentTimeMillis());
    }

    /**
     * Constants sum to 5: case 5 wraps the arrays in a list and forwards to case 6.
     */
    public static byte[] xorArrays(byte[]... arrays) {
        return (byte[]) dispatch(new Object[]{arrays}, -2022411485, 2022411490, (int) System.currentTimeMillis());
    }

    /**
     * Constants sum to 4: case 4 creates the ByteArrayIterator directly.
     */
    private static Iterator<Byte> byteIterator(byte... bytes) {
        return (Iterator) dispatch(new Object[]{bytes}, 1870873718, -1870873714, (int) System.currentTimeMillis());
    }

    // XORs all arrays together up to the longest length, repeating shorter arrays cyclically.
    private static Object computeXor(Object[] args) {
        Iterable iterable = (Iterable) args[0];
        int t0 = mixCounter;
        int t1 = t0 ^ 0x47;
        int t2 = (t0 & 0x47) << 1;
        int t3 = ((t1 | t2) << 1) - (t2 ^ t1);
        mixState = t3 % 128;
        int size;
        byte[] result;
        int index;
        if (t3 % 2 != 0) {
            // First pass over the iterable gives the output length through case 2, so the result
            // is as long as the longest array.
            size = ((Integer) dispatch(new Object[]{iterable}, 122286809, -122286807,
                    (int) System.currentTimeMillis())).intValue();
            result = new byte[size];
            index = 1;
        } else {
            size = ((Integer) dispatch(new Object[]{iterable}, 122286809, -122286807,
                    (int) System.currentTimeMillis())).intValue();
            result = new byte[size];
            index = 0;
        }
        // Each output index asks the iterable for a fresh iterator. The iterable must therefore
        // restart from its first array on every iterator() call. It is walked size + 1 times in
        // all, and the work grows as size times the number of arrays.
        while (index < size) {
            mixState = (mixCounter + 69) % 128;
            Iterator iterator = iterable.iterator();
            int t5 = mixCounter;
            int t6 = t5 ^ 0x37;
            int t7 = -(-((t5 & 0x37) << 1));
            mixState = ((t6 ^ t7) + ((t7 & t6) << 1)) % 128;
            // Starts at 0 for each index because 0 leaves XOR unchanged, so an index that no array
            // covers stays 0.
            byte acc = 0;
            while (iterator.hasNext()) {
                int t8 = (int) System.currentTimeMillis();
                int t9 = ~t8;
                int t10 = ~t9 & 0x2b140c8 | 0xfd4ebf37 & t9;
                int t11 = t9 & 0x2b140c8;
                int t12 = ~(t11 & t10 | t10 ^ t11);
                int t13 = 249857724 + (t12 & 0xdd001915 | 0xdd001915 ^ t12) * 446;
                int t14 = t8 & 0xdfb159dd | 0xdfb159dd ^ t8;
                int t15 = (t14 | ~t14) & ~t14;
                int t16 = -(-((t15 & 0x2910048 | 0x2910048 ^ t15) * 446));
                int t17 = ((t13 ^ t16 | t13 & t16) << 1) - ~-(t16 & ~t13 | ~t16 & t13) - 1;
                int t18 = ((t17 | 0x62bb296) << 1) - (0x62bb296 ^ t17);
                int t19 = (int) System.currentTimeMillis();
                int t20 = t19 ^ 0x20464c60;
                int t21 = t19 & 0x20464c60;
                int t22 = t20 & t21 | t20 ^ t21;
                int t23 = 0xeeeeedfd & t22 | ~t22 & 0x11111202;
                int t24 = t22 & 0x11111202;
                int t25 = (t24 & t23 | t23 ^ t24) * 614;
                int t26 = (0x2b019dfe ^ t25 | 0x2b019dfe & t25) << 1;
                int t27 = -(t25 & 0xd4fe6201 | 0x2b019dfe & ~t25);
                int t28 = ((t26 | t27) << 1) - (t27 ^ t26);
                int t29 = ~t19;
                int t30 = 0x9fb9928b & t29 | 0x9fb9928b ^ t29;
                int t31 = (t30 | ~t30) & ~t30;
                int t32 = 0xdfb9b39f & t31 | ~t31 & 0x20464c60;
                int t33 = 0x20464c60 & t31;
                int t34 = t33 & t32 | t32 ^ t33;
                int t35 = (t19 | t29) & ~t19;
                int t36 = t35 & 0x51113316;
                int t37 = ~t36 & (t35 | 0x51113316);
                int t38 = ~(t37 ^ t36 | t36 & t37);
                int t39 = -(-((~t34 & t38 | ~t38 & t34 | t34 & t38) * -1228));
                int t40 = ~t39 & t28 | ~t28 & t39;
                int t41 = (t39 & t28) << 1;
                int t42 = ((t40 | t41) << 1) - (t41 ^ t40);
                int t43 = ~(~t29 & 0xbfffdeeb | 0x40002114 & t29 | 0xbfffdeeb & t29);
                int t44 = t35 ^ 0x60466d74;
                int t45 = t35 & 0x60466d74;
                int t46 = t45 & t44 | t44 ^ t45;
                int t47 = 0xaeeecce9 & t46 | ~t46 & 0x51113316;
                int t48 = t46 & 0x51113316;
                int t49 = ~(t48 & t47 | t47 ^ t48);
                int t50 = ~t49 & t43 | ~t43 & t49;
                int t51 = t43 & t49;
                int t52 = -(-((t51 & t50 | t50 ^ t51) * 614));
                if (t18 <= (t42 & t52) + (t52 | t42)) {
                    int length = ((byte[]) iterator.next()).length;
                    throw null;
                }
                byte[] chunk = (byte[]) iterator.next();
                // Empty arrays are skipped because index % 0 would throw ArithmeticException; they
                // contribute nothing.
                if (chunk.length != 0) {
                    // index % chunk.length reuses shorter arrays: XORing {1, 2, 3} with {0xF0}
                    // gives {0xF1, 0xF2, 0xF3}.
                    acc = (byte) (chunk[index % chunk.length] ^ acc);
                    int t53 = mixState;
                    mixCounter = ((t53 & 0x3b) + (t53 | 0x3b)) % 128;
                }
                int t53 = mixState;
                int t54 = (t53 ^ 0x52) + ((t53 & 0x52) << 1);
                mixCounter = (~t54 + (t54 << 1)) % 128;
            }
            result[index] = acc;
            int t8 = ((index | 0x49) << 1) - (index ^ 0x49);
            // The two steps add 73 and then add ~0x47, which is -72, so index moves forward by
            // exactly one.
            index = (t8 & ~0x47) + (t8 | 0xffffffb8);
            int t9 = mixCounter + 80;
            mixState = (~t9 + (t9 << 1)) % 128;
        }
        mixCounter = (mixState + 67) % 128;
        return result;
    }

    /**
     * Constants sum to 0: the default case forwards to case 4.
     */
    private static Iterator iteratorFor(byte[] bytes) {
        return (Iterator) dispatch(new Object[]{bytes}, -836663933, 836663933, (int) System.currentTimeMillis());
    }

    /**
     * Constants sum to 1: the byte is boxed to fit the Object argument array, and case 1 unboxes
     * it.
     */
    public static List<Boolean> toBits(byte value) {
        return (List) dispatch(new Object[]{Byte.valueOf(value)}, 1780917913, -1780917912,
                (int) System.currentTimeMillis());
    }

    /**
     * Default case: puts the array in a new argument array and re-enters dispatch with a sum of 4
     * to get a ByteArrayIterator.
     */
    private static Object newIterator(Object[] args) {
        Object[] forwarded = {(byte[]) args[0]};
        int t0 = mixCounter;
        int t1 = (t0 & 0x69) + (t0 | 0x69);
        mixState = t1 % 128;
        int t2 = t1 % 2;
        long currentTimeMillis = System.currentTimeMillis();
        if (t2 != 0) {
            Iterator iterator = (Iterator) dispatch(forwarded, 1870873718, -1870873714, (int) currentTimeMillis);
            throw null;
        }
        return (Iterator) dispatch(forwarded, 1870873718, -1870873714, (int) currentTimeMillis);
    }
}
