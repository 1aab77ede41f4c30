/*
 * Writes the decoded form of a slice of data to out.
 */
package app.tango.internal;

import java.io.OutputStream;

/** Decodes bytes of a hidden string into a stream. */
interface StreamDecoder {
    void decode(byte[] data, int offset, int length, OutputStream out);
}
