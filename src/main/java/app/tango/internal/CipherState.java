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

    public static int roundFunction(int value) {
        throw HiddenPayload.absent("CipherState.roundFunction");
    }

    public static void reverseKeys(int[] keys) {
        throw HiddenPayload.absent("CipherState.reverseKeys");
    }
}
