/*
 * Both methods use the NO_WRAP flag, so the Base64 text has no line breaks.
 */
package app.tango.protection;

import android.util.Base64;

/** The Base64 text form TextCodec gives bytes (decode: bytes to text, encode: text to bytes). */
final class ByteCodec {
    private ByteCodec() {
    }

    static byte[] decode(byte[] bytes) {
        return Base64.encode(bytes, Base64.NO_WRAP);
    }

    /** args[0]: the text's bytes. */
    static Object encode(Object[] args, int selector, int offset, int noise) {
        // Only args[0] is read. Malformed Base64 makes Base64.decode throw
        // IllegalArgumentException.
        return Base64.decode((byte[]) args[0], Base64.NO_WRAP);
    }
}
