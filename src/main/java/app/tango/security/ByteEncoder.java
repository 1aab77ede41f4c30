/*
 * Contract for encoding a byte range into an OutputStream, returning an int.
 */
package app.tango.security;

import java.io.OutputStream;

public interface ByteEncoder {
   int write(byte[] data, int offset, int length, OutputStream out);
}
