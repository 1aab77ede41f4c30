/*
 * Implements StreamDecoder by always throwing, so every call to decode ends in an
 * IllegalStateException and writes nothing to the stream.
 */
package app.tango.internal;

import java.io.OutputStream;

/** The stream decoder of ByteStringDecoder; its tables are part of the hidden payload, so it decodes nothing. */
final class DefaultStreamDecoder implements StreamDecoder {
    @Override
    public void decode(byte[] data, int offset, int length, OutputStream out) {
        throw HiddenPayload.absent("DefaultStreamDecoder");
    }
}
