/*
 * Writes bytes to an OutputStream as two characters per byte, using a 16-entry character table,
 * and builds a 128-entry reverse table from that table. Every entry point goes through the static
 * Protection(args, first, second, third), which chooses initLookup or writeHex from first +
 * second. The constructor passes a pair that sums to 0, and ErrorHandler passes a pair that sums
 * to 1. The constructor fills hexChars and lookup before calling Protection, because initLookup
 * reads both. Both paths update the shared static counters stateCounter and tokenCounter modulo
 * 128.
 */
package app.tango.o;

import java.io.OutputStream;

public final class onReceivedError implements onFormResubmission {
    private static int stateCounter;
    private static int tokenCounter = 1;
    /**
     * hexChars is indexed by a 4-bit nibble. lookup is indexed by a character code and gives back
     * that code's position in hexChars.
     */
    private byte[] hexChars;
    private byte[] lookup;

    // Dispatches to the table setup or the hex writer depending on the selector values.
    public static Object Protection(Object[] args, int first, int second, int third) {
        // The whole expression reduces to first + second, and third is never used: for every bit
        // pattern of the three inputs the extra terms cancel. For example, -1780740147 +
        // 1780740147 = 0 selects initLookup, and 1847409106 + (-1847409105) = 1 selects writeHex.
        int notFirst = ~first;
        int notThird = ~third;
        int notSecond = ~second;
        int firstOrNotThird = first | notThird;
        return first * 905 + second * -903 + (~(notFirst | third) | ~(notThird | second)) * -1808
                + (~(firstOrNotThird | second) | ~(notFirst | notSecond | third)) * 904
                + (~firstOrNotThird | (~(second | notFirst) | ~(third | notSecond))) * 904 != 1
                ? initLookup(args) : writeHex(args);
    }

    private static Object writeHex(Object[] args) {
        try {
            // args holds the encoder, data, offset, length and stream, in the order ErrorHandler
            // packs them.
            onReceivedError encoder = (onReceivedError) args[0];
            byte[] data = (byte[]) args[1];
            int offset = ((Number) args[2]).intValue();
            int length = ((Number) args[3]).intValue();
            OutputStream out = (OutputStream) args[4];
            int state = stateCounter;
            int masked = state & 0x25;
            tokenCounter = (((state ^ 0x25 | masked) << 1) - ~-((state | 0x25) & ~masked) - 1) % 128;
            int pos = offset;
            while (true) {
                int both = offset & length;
                int either = -(-(offset ^ length | both));
                // The bound reduces to (offset & length) + (offset | length), which equals offset
                // + length. Bytes offset through offset + length - 1 are written, e.g. offset 2
                // with length 3 covers indices 2, 3 and 4.
                if (pos >= (both & either) + (both | either)) {
                    break;
                }
                tokenCounter = (stateCounter + 71) % 128;
                byte b = data[pos];
                // Writes the high nibble first, then the low one: byte 0x3C writes hexChars[3] and
                // then hexChars[12]. Masking with 0xff stops sign extension for negative bytes.
                out.write(encoder.hexChars[(b & 0xff) >>> 4]);
                out.write(encoder.hexChars[b & 0xf]);
                // These steps compute pos - 8 and then add 9, so pos advances by exactly one per
                // byte.
                int sum = (pos & 7 | ~pos & ~7) + ((pos & ~7) << 1);
                int mixed = sum ^ 9;
                pos = ((sum & 9 | mixed) << 1) - ~-mixed - 1;
                int token = tokenCounter;
                int tokenOr = token | 0x47;
                int doubled = tokenOr << 1;
                int negated = -(~(token & 0x47) & tokenOr);
                stateCounter = ((doubled & negated) + (negated | doubled)) % 128;
            }
            // Reports two characters per byte, so length 3 returns 6. A length above 2^30
            // overflows the int.
            int written = length << 1;
            // Opaque predicate over the offset.
            int term1 = offset & 0x9028c00d;
            int term2 = -1245300305 + (term1 | ~term1 & (offset | 0x9028c00d)) * 988;
            int notOffset = ~offset;
            int term3 = 0x4dc23292 & notOffset | ~notOffset & 0xb23dcd6d | notOffset & 0xb23dcd6d;
            int term4 = (term3 | ~term3) & ~term3;
            int term5 = -~-(-((term4 & 0x41022202 | 0x41022202 ^ term4) * -1976));
            int term6 = (term2 & term5) + (term2 | term5) - 1;
            int term7 = 0x9ce8d09d ^ offset;
            int term8 = 0x9ce8d09d & offset;
            int term9 = term8 & term7 | term7 ^ term8;
            int term10 = (term9 | ~term9) & ~term9;
            int term11 = 0x9028c00d & term10;
            int term12 = (0x9028c00d | term10) & ~term11;
            int term13 = term12 & term11 | term12 ^ term11;
            int term14 = ~offset & (notOffset | offset);
            int term15 = ~(term14 & 0x63172f62 | term14 ^ 0x63172f62);
            int term16 = ~term15 & term13 | ~term13 & term15;
            int term17 = term13 & term15;
            int term18 = (term17 & term16 | term16 ^ term17) * 988;
            int term19 = term6 & term18;
            int term20 = term18 ^ term6 | term19;
            int left = ((term19 | term20) << 1) - (term20 ^ term19);
            int term21 = 0xcf62daef & notOffset | 0x309d2510 & offset;
            int term22 = 0xcf62daef & offset;
            int term23 = term22 & term21 | term21 ^ term22;
            int term24 = -(-(((term23 | ~term23) & ~term23) * -301));
            int term25 = 0x731d904a ^ term24;
            int term26 = (term24 & 0x731d904a | term25) << 1;
            int term27 = -term25;
            int term28 = (term26 & term27) + (term26 | term27);
            int term29 = ~(0x749d37d6 ^ offset | 0x749d37d6 & offset);
            int term30 = notOffset & 0xc4405aef;
            int term31 = (notOffset | 0xc4405aef) & ~term30;
            int term32 = ~(term31 & term30 | term31 ^ term30);
            int term33 = term29 & term32;
            int term34 = (term32 | term29) & ~term33;
            int term35 = -(-((term34 & term33 | term34 ^ term33) * -301));
            int term36 = (term28 | term35) << 1;
            int term37 = -(term35 ^ term28);
            int term38 = 0x3bbfa510 & offset;
            int term39 = (0x3bbfa510 | offset) & ~term38;
            int term40 = ~(term39 & term38 | term39 ^ term38);
            int term41 = 0x749d37d6 & term40;
            int term42 = (0x749d37d6 | term40) & ~term41;
            int right = (term36 ^ term37) + ((term37 & term36) << 1) - ~((term42 & term41 | term42 ^ term41) * 301);
            if (left > ~right + (right << 1)) {
                throw null;
            }
            return written;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void initialize() {
        // Repeats the constructor's call with the same selector pair, which sums to 0, so
        // initLookup runs again on this instance.
        Protection(new Object[]{this}, -1780740147, 1780740147, System.identityHashCode(this));
    }

    public onReceivedError() {
        // Set before the Protection call below, because initLookup reads this array to fill
        // lookup.
        this.hexChars = new byte[]{(byte) 48, (byte) 49, (byte) 50, (byte) 51, (byte) 52, (byte) 53, (byte) 54, (byte) 55, (byte) 56, (byte) 57, (byte) 97, (byte) 98, (byte) 99, (byte) 100, (byte) 101, (byte) 102};
        this.lookup = new byte[128];
        Protection(new Object[]{this}, -1780740147, 1780740147, System.identityHashCode(this));
    }

    // Fills the reverse lookup table from the hex characters, upper case included.
    private static Object initLookup(Object[] args) {
        int index = 0;
        onReceivedError encoder = (onReceivedError) args[0];
        int token = tokenCounter;
        int shifted = (token | 0x2d) << 1;
        int negated = -(token ^ 0x2d);
        int state = ((shifted & negated) + (negated | shifted)) % 128;
        stateCounter = state;
        tokenCounter = ((state ^ 0x1d) + ((state & 0x1d) << 1)) % 128;
        int pos = 0;
        while (true) {
            byte[] table = encoder.lookup;
            if (pos >= table.length) {
                break;
            }
            int currentToken = tokenCounter;
            int step = ((currentToken | 0x6b) << 1) - (currentToken ^ 0x6b);
            int nextState = step % 128;
            stateCounter = nextState;
            if (step % 2 != 0) {
                // Both branches store -1 at pos while pos is inside the table. Codes that the
                // second loop does not overwrite therefore read as -1.
                table[pos] = -1;
                pos += 157;
                int low = pos & ~0x28;
                pos = low + (pos ^ 0xffffffd7 | low);
            } else {
                table[pos] = -1;
                int mix1 = pos | 0xffffffba;
                int mix2 = mix1 << 1;
                int mix3 = -(~(pos & ~0x45) & mix1);
                int mix4 = (mix2 ^ mix3) + ((mix3 & mix2) << 1);
                int mix5 = mix4 ^ 0x47;
                int mix6 = -(-((mix4 & 0x47) << 1));
                pos = ((mix5 | mix6) << 1) - (mix5 ^ mix6);
            }
            int masked = nextState & 0x35;
            tokenCounter = (masked - ~(nextState ^ 0x35 | masked) - 1) % 128;
        }
        int currentState = stateCounter;
        int nextToken = (currentState ^ 0x2a) + ((currentState & 0x2a) << 1) - 1;
        while (true) {
            tokenCounter = nextToken % 128;
            byte[] chars = encoder.hexChars;
            if (index >= chars.length) {
                break;
            }
            int current = stateCounter;
            int masked = current & 0x45;
            int step = masked + (current ^ 0x45 | masked);
            tokenCounter = step % 128;
            if (step % 2 == 0) {
                encoder.lookup[chars[index]] = (byte) index;
                int mix1 = (index ^ 0x7f | index & 0x7f) << 1;
                int mix2 = -(~index & 0x7f | index & ~0x7f);
                int mix3 = ((mix1 | mix2) << 1) - (mix2 ^ mix1);
                index = -2 - ~(((mix3 | 0xffffff85) << 1) - (mix3 ^ 0xffffff85));
            } else {
                // Maps the code hexChars[index] back to index. This branch advances index by
                // exactly one, since 2 * (index | 1) - (index ^ 1) equals index + 1.
                encoder.lookup[chars[index]] = (byte) index;
                index = ((index ^ 1 | index & 1) << 1) - (~index & 1 | index & ~1);
            }
            int sum = (current ^ 0x3e) + ((current & 0x3e) << 1);
            nextToken = ~sum + (sum << 1);
        }
        byte[] table = encoder.lookup;
        // Codes 65 to 70 copy the values stored at 97 to 102, so both ranges decode to the same
        // nibble values.
        table[65] = table[97];
        table[66] = table[98];
        table[67] = table[99];
        table[68] = table[100];
        table[69] = table[101];
        table[70] = table[102];
        int finalState = stateCounter;
        int last = (finalState ^ 0x30) + ((finalState & 0x30) << 1) - 1;
        tokenCounter = last % 128;
        if (last % 2 == 0) {
            throw null;
        }
        return null;
    }

    @Override
    public final int ErrorHandler(byte[] bArr, int i, int i2, OutputStream outputStream) {
        // Packs the arguments with a selector pair that sums to 1, so this call always reaches
        // writeHex and returns its character count.
        return ((Integer) Protection(new Object[]{this, bArr, Integer.valueOf(i), Integer.valueOf(i2), outputStream}, 1847409106, -1847409105, i)).intValue();
    }

    /**
     * The unchecked generic cast lets checked Throwables from writeHex leave without a throws
     * clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
