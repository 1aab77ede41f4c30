/*
 * Keeps its own copy of a byte array together with the ByteSource it came from, and returns either
 * one through the static dispatch. Dispatch picks the accessor from the sum of its first two key
 * arguments. Each accessor also moves the static counters token and state, which all instances
 * share.
 */
package app.tango.protection;

public final class ByteBlock implements app.tango.o.ByteSource {
    private byte[] bytes;
    private  app.tango.o.ByteSource source;

    private static int token = 1;
    private static int state = 0;

    public ByteBlock(app.tango.o.ByteSource from, byte[] bytes) {
        this(from, bytes, bytes.length);
    }

    /**
     * Copies length bytes from index 0 into a new array, so later writes to the caller's array
     * leave the block unchanged.
     */
    private ByteBlock(app.tango.o.ByteSource from, byte[] bytes, int length) {
        this.bytes = new byte[length];
        this.source = from;

        System.arraycopy(bytes, 0, this.bytes, 0, length);
    }

    public final byte[] getBytes() {
        return (byte[]) dispatch(new Object[]{this}, 387515798, -387515798, System.identityHashCode(this));
    }

    public final app.tango.o.ByteSource getSource() {
        return (app.tango.o.ByteSource) dispatch(new Object[]{this}, -1492554320, 1492554321, System.identityHashCode(this));
    }

    // Picks the accessor encoded by the three key arguments.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int notI2 = ~i2;
        // The expression always equals i + i2 and ignores i3: getBytes passes 387515798 and
        // -387515798 (sum 0, default case), and getSource passes -1492554320 and 1492554321 (sum
        // 1).
        switch (i * -501 + i2 * 503 + (~(i2 | i) | ~(notI2 | i3)) * -502 + ~(~i3 | notI2 | i) * -502 + (~(~i | i3) | notI2) * 502) {
            case 1:
                return getSourceImpl(objArr);
            default:
                return getBytesImpl(objArr);
        }
    }

    private static Object getSourceImpl(Object[] args) {
        ByteBlock this$0 = ((ByteBlock) args[0]);
        int current = token;
        // The bit mix works out to token + 3, so from the start value 1, next is 4.
        int next = (current & ~3 | ~current & 3) - ~((current & 3) << 1) - 1;
        state = next % 128;
        int parity = next % 2;
        app.tango.o.ByteSource result = this$0.source;
        if (parity != 0) {
            throw null;
        }
        int flipped = current & ~5 | ~current & 5;
        int carry = (current & 5) << 1;
        state = (((flipped | carry) << 1) - (carry ^ flipped)) % 128;
        return result;
    }

    private static Object getBytesImpl(Object[] args) {
        ByteBlock this$0 = ((ByteBlock) args[0]);
        // -2 - ~x equals x - 1, so next is state + 119; from state 0, token becomes 119.
        int next = -2 - ~(state + 120);
        int current = next % 128;
        token = current;
        int parity = next % 2;
        byte[] result = this$0.bytes;
        if (parity == 0) {
            int i = 34 / 0;
        }
        int low = current & 0x15;
        int merged = current ^ 0x15 | low;
        // low | merged is current | 0x15 and their XOR is current ^ 0x15, so state becomes
        // (current + 21) % 128: 119 gives 140, stored as 12.
        state = (((low | merged) << 1) - (low ^ merged)) % 128;
        return result;
    }

}
