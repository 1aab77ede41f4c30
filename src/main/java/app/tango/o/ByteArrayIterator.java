/*
 * Hands out the bytes of an array one at a time, from first to last, as boxed Byte values. hasNext
 * and next each wrap the iterator in a one-element Object array and call dispatch, which picks a
 * branch from first + second. hasNext sums to 2 and reaches computeHasNext. next sums to 1 and
 * reaches a forwarding branch, which calls dispatch again with a sum of 0 to read and advance.
 */
package app.tango.o;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class ByteArrayIterator implements Iterator {
    // Scratch state that only drives the branch checks below.
    private static int mixCounter;
    private static int mixState = 1;
    /**
     * Stored by reference, not copied, so later writes to the caller's array show up in later next
     * calls.
     */
    private byte[] bytes;
    /**
     * Position of the next element; it runs from 0 to bytes.length, and bytes.length means
     * exhausted.
     */
    private int index;

    private static Object computeHasNext(Object[] args) {
        boolean hasMore = false;
        ByteArrayIterator iterator = (ByteArrayIterator) args[0];
        int t0 = mixCounter;
        int t1 = t0 & 0x53;
        int t2 = (t0 | 0x53) & ~t1;
        int t3 = -(-(t1 << 1));
        int t4 = (((t2 | t3) << 1) - (t2 ^ t3)) % 128;
        mixState = t4;
        // The answer comes from comparing the cursor with the array length; the arithmetic around
        // it feeds mixState and mixCounter.
        if (iterator.index < iterator.bytes.length) {
            int t5 = ((t4 ^ 0x3f | t4 & 0x3f) << 1) - (t4 & ~0x3f | ~t4 & 0x3f);
            int t6 = t5 % 128;
            mixCounter = t6;
            if (t5 % 2 == 0) {
                hasMore = true;
            }
            int t7 = (t6 & 0x41) + (t6 | 0x41);
            mixState = t7 % 128;
            if (t7 % 2 == 0) {
                throw null;
            }
            return hasMore;
        }
        int t5 = t4 ^ 0x75;
        int t6 = (t4 & 0x75 | t5) << 1;
        int t7 = -t5;
        int t8 = (t6 ^ t7) + ((t7 & t6) << 1);
        mixCounter = t8 % 128;
        if (t8 % 2 != 0) {
            throw null;
        }
        return Boolean.FALSE;
    }

    private Byte nextByte() {
        return (Byte) dispatch(new Object[]{this}, -381013360, 381013360, System.identityHashCode(this));
    }

    ByteArrayIterator(byte[] bytes) {
        this.bytes = bytes;
        index = 0;
    }

    // Selects the operation from the first two arguments; the third one does not change the selection.
    public static Object dispatch(Object[] args, int first, int second, int noise) {
        int notNoise = ~noise;
        int notSecond = ~second;
        // Works out to first + second for any noise; for example hasNext passes 1599841849 and
        // -1599841847, which sum to 2.
        int selector = first * 860 + second * -858 + (first | noise) * -859
                + (~(noise | (~first | notSecond)) | ~(notNoise | first)) * 859
                + (~(first | notSecond) | ~(notSecond | notNoise)) * 859;
        Object result;
        if (selector != 1) {
            if (selector != 2) {
                ByteArrayIterator iterator = (ByteArrayIterator) args[0];
                int t6 = mixCounter;
                int t7 = t6 & 0x47;
                int t8 = t6 | 0x47;
                mixState = ((t7 & t8) + (t8 | t7)) % 128;
                int position = iterator.index;
                byte[] bytes = iterator.bytes;
                // Reading past the end raises NoSuchElementException, as the Iterator contract
                // expects, rather than an array index error.
                if (position == bytes.length) {
                    throw new NoSuchElementException();
                }
                int t9 = position & 1;
                // Adds exactly one: for position 4, t9 is 0 and 4 ^ 1 is 5, giving 5; for position
                // 5, t9 is 1 and (4 | 1) is 5, giving 6.
                iterator.index = t9 + (position ^ 1 | t9);
                result = bytes[position];
                int t10 = mixState;
                mixCounter = ((t10 & 0x17) + (t10 | 0x17)) % 128;
            } else {
                result = computeHasNext(args);
            }
        } else {
            // Reached from next(): re-enters dispatch with constants that sum to 0, the
            // read-and-advance branch above.
            Object[] forwarded = new Object[1];
            ByteArrayIterator iterator = (ByteArrayIterator) (forwarded[0] = (ByteArrayIterator) args[0]);
            int t6 = mixCounter;
            mixState = ((t6 & 0x5f) + (t6 | 0x5f)) % 128;
            result = (Byte) dispatch(forwarded, -381013360, 381013360, System.identityHashCode(iterator));
            int t7 = mixCounter;
            int t8 = (t7 ^ 0x69 | t7 & 0x69) << 1;
            int t9 = -(~t7 & 0x69 | t7 & ~0x69);
            mixState = (((t8 | t9) << 1) - (t9 ^ t8)) % 128;
        }
        return result;
    }

    @Override
    public final boolean hasNext() {
        return (Boolean) dispatch(new Object[]{this}, 1599841849, -1599841847, System.identityHashCode(this));
    }

    @Override
    public final Object next() {
        return dispatch(new Object[]{this}, -906002232, 906002233, System.identityHashCode(this));
    }
}
