/*
 * Adapts a byte array to Iterable. Each iterator call creates a new ByteArrayIterator over the
 * same array, so every loop starts from the first byte.
 */
package app.tango.o;

import java.util.Iterator;

/** The bytes of an array as an Iterable, so a for-each loop can walk them. */
final class ByteIterable implements Iterable<Byte> {
    private final byte[] bytes;

    ByteIterable(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public Iterator<Byte> iterator() {
        return new ByteArrayIterator(bytes);
    }
}
