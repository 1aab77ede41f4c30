/*
 * Holds two mutable strings behind getters and setters that all route through dispatch. Each
 * accessor passes a key pair whose sum picks the case, and dispatch either handles it inline or
 * calls loadSecond or storeFirst. The static counter and savedCounter values are shared by every
 * instance and rewritten on each access.
 */
package app.tango.protection;

public final class StringPair {
    /**
     * Static, so every pair and every thread updates the same two counters, each reduced with %
     * 128.
     */
    private static int savedCounter;

    private String first;
    private String second;

    private static int counter = 1;

    public final String getFirst() {

        // The key pair sums to 1, so dispatch reads first inline.
        return (String)dispatch(new Object[]{this}, -510372002, 510372003, System.identityHashCode(this));
    }

    public final void setFirst(String value) {
        
        // The key pair sums to 3, which selects storeFirst; the value is stored as given, null
        // included.
        dispatch(new Object[]{this, value}, -1759673855, 1759673858, System.identityHashCode(this));
    }

    public final String getSecond() {

        // The key pair sums to 2, which selects loadSecond.
        return (String)dispatch(new Object[]{this}, -1285038720, 1285038722, System.identityHashCode(this));
    }

    public final void setSecond(String value) {

        // The key pair sums to 0, which falls to the inline branch that writes second.
        dispatch(new Object[]{this, value}, 802890193, -802890193, System.identityHashCode(this));
    }

    // Picks the operation from the combined keys: 1 reads first, 2 reads second, 3 writes first, else writes second.
    public static Object dispatch(Object[] args, int left, int right, int hash) {
        int notRight = ~right;
        int neitherLeftNorHash = ~(left | hash);
        int notLeft = ~left;
        int leftOnly = ~(notLeft | right);
        // For each accessor above the selector works out to left + right; any value other than 1,
        // 2 or 3 is handled as a write to second, which expects a String in args[1].
        int selector = left * -813 + right * 408 + (~(notRight | left) | neitherLeftNorHash) * -814
                + (~(notRight | ~hash) | leftOnly | neitherLeftNorHash) * 407
                + (~(notLeft | hash) | leftOnly | ~(right | hash)) * 407;
        Object result;
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    // A one-element args array here throws ArrayIndexOutOfBoundsException when
                    // args[1] is read.
                    StringPair pair = (StringPair) args[0];
                    String value = (String) args[1];
                    int current = savedCounter;
                    int masked = current & 0xd;
                    int step = (((current | 0xd) & ~masked) - ~(masked << 1) - 1) % 128;
                    counter = step;
                    pair.second = value;
                    int mixed = step ^ 0x33;
                    int shifted = (step & 0x33 | mixed) << 1;
                    int negated = -mixed;
                    savedCounter = (((shifted | negated) << 1) - (negated ^ shifted)) % 128;
                    result = null;
                } else {
                    result = storeFirst(args);
                }
            } else {
                result = loadSecond(args);
            }
        } else {
            StringPair pair = (StringPair) args[0];
            int current = savedCounter;
            int sum = (current & 0x36) + (current | 0x36);
            int step = (~sum + (sum << 1)) % 128;
            counter = step;
            result = pair.first;
            int mixed = step ^ 0x6b;
            int shifted = -(-((step & 0x6b) << 1));
            savedCounter = (((mixed | shifted) << 1) - (shifted ^ mixed)) % 128;
        }
        return result;
    }

    /**
     * Reads second for getSecond; the counter updates around the read do not touch the pair.
     */
    private static Object loadSecond(Object[] args) {
        StringPair pair = (StringPair) args[0];
        int current = counter;
        int step = (((current | 0x55) << 1) - (current ^ 0x55)) % 128;
        savedCounter = step;
        String value = pair.second;
        int next = (step ^ 0x2c) + ((step & 0x2c) << 1) - 1;
        counter = next % 128;
        if (next % 2 == 0) {
            int trap = 36 / 0;
        }
        return value;
    }

    /**
     * Writes args[1] into first for setFirst and returns null, like the other setter path.
     */
    private static Object storeFirst(Object[] args) {
        StringPair pair = (StringPair) args[0];
        String value = (String) args[1];
        int step = (counter + 91) % 128;
        savedCounter = step;
        pair.first = value;
        int next = ((step | 0x46) << 1) - (step ^ 0x46) - 1;
        counter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return null;
    }
}
