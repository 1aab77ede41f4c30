package app.tango.o;

/**
 * A two-field holder with:
 * <ul>
 *   <li>{@code getCount()}   — returns the int field {@code count}</li>
 *   <li>{@code isEnabled()} — returns the boolean field {@code enabled}</li>
 * </ul>
 * Both accessors are routed through a slot-based dispatcher.
 */
public final class Flag {

    private int     count;
    private boolean enabled;

    public Flag(int c, boolean e) {
        count   = c;
        enabled = e;
    }

    /** @return the {@code count} field */
    public final int getCount() { return ((Integer) dispatch(new Object[]{this}, -1603289519, 1603289520, System.identityHashCode(this))).intValue(); }

    /** @return the {@code enabled} field */
    public final boolean isEnabled() { return (Boolean) dispatch(new Object[]{this}, -1441059062, 1441059062, System.identityHashCode(this)); }

    private static int stateValue = 1;
    private static int stateToken;

    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        int i4 = ~i2;
        int i5 = ~i3;
        Object result;
        if (i * -830 + i2 * 832 + (~(i4 | i5) | ~(i | i2 | i3)) * -831 + ~(i4 | i | i3) * -1662
                + (~(i | i3) | ~(~i | i5) | ~(i2 | i3)) * 831 != 1) {
            Flag flag = (Flag) args[0];
            int token = stateToken;
            int i6 = token & 0x5f;
            stateValue = (i6 + (token ^ 0x5f | i6)) % 128;
            boolean z = flag.enabled;
            int i7 = token ^ 3;
            int i8 = (token & 3) << 1;
            stateValue = ((i7 ^ i8) + ((i8 & i7) << 1)) % 128;
            result = z;
        } else {
            result = readCount(args);
        }
        return result;
    }

    private static Object readCount(Object[] args) {
        Flag flag = (Flag) args[0];
        int value = stateValue;
        int i = (value | 0x4f) << 1;
        int i2 = -(value & ~0x4f | ~value & 0x4f);
        stateToken = ((i & i2) + (i | i2)) % 128;
        int count = flag.count;
        int i3 = (value ^ 0x21) + ((value & 0x21) << 1);
        stateToken = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return count;
    }
}
