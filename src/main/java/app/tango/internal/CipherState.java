/*
 * Gathers many public mutable fields and four static cipher steps. Each step always throws the
 * HiddenPayload.absent error, naming itself, so none returns a value or changes the keys array.
 * Because the fields are public and unsynchronised, callers share and set them directly.
 */
package app.tango.internal;

/**
 * Working state of the SDK's string decoders (block halves, positions, offsets). The cipher steps
 * themselves need key tables that are part of the hidden payload, which is not in the build: they
 * fail, naming it.
 */
public final class CipherState {
    public int position;
    public int left;
    public int right;
    public int offset;
    public int key;
    public int index;
    public int previousIndex;
    public char value;
    public int first;
    public int second;
    public int firstChar;
    public int secondChar;
    public int firstRow;
    public int secondRow;
    public int firstColumn;
    public int secondColumn;

    /**
     * It throws before value is read, so any decoder that calls it stops at its first round.
     */
    public static int roundFunction(int value) {
        throw HiddenPayload.absent("CipherState.roundFunction");
    }

    public static char[] prepare(long seed, char[] input, int length) {
        throw HiddenPayload.absent("CipherState.prepare");
    }

    public static char[] transform(long seed, char[] input, int length) {
        throw HiddenPayload.absent("CipherState.transform");
    }

    public static void reverseKeys(int[] keys) {
        throw HiddenPayload.absent("CipherState.reverseKeys");
    }
}
