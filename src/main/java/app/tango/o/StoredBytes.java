/*
 * Keeps a private copy of a byte array made at construction. bytes() hands back that internal
 * array itself, not a fresh copy, so a caller's writes change the stored content. The static
 * counters are shared by all instances.
 */
package app.tango.o;

public final class StoredBytes
        implements ByteSource {
    private static int guard;
    private static int sequence = 1;
    private byte[] data;

    public StoredBytes(final byte[] bytes) {
        // A null array throws NullPointerException at bytes.length.
        this(bytes, 0, bytes.length);
    }

    private StoredBytes(final byte[] bytes, final int off, final int len) {
        this.data = new byte[len];
        // The copy is sized to len, so later changes to the caller's array do not reach data.
        System.arraycopy(bytes, 0, this.data, 0, len);
    }

    // Returns the stored array; the counter arithmetic does not affect the result.
    private static Object extractData(Object[] args) {
        StoredBytes thisObj = (StoredBytes) args[0];
        int current = sequence;
        int next = ((current & 0x67) - ~(current | 0x67) - 1) % 128;
        guard = next;
        byte[] result = thisObj.data;
        int merged = next | 0x53;
        int step = (merged << 1) - (merged & ~(next & 0x53));
        sequence = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return result;
    }

    public static Object invoke(final Object[] args, final int first, final int second, final int hash) {
        return extractData(args);
    }

    public final byte[] bytes() {
        // The identity hash code and the int constants are not used by invoke; only args[0]
        // matters.
        return (byte[]) invoke(new Object[] {this}, 115159400, -115159400, System.identityHashCode(this));
    }
}
