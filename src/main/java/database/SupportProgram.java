/*
 * Declares index-based typed argument binding for a compiled program, which is closed when done.
 */
package database;

import java.io.Closeable;

public interface SupportProgram extends Closeable {
    void bindBlob(int index, byte[] value);

    void bindNull(int index);

    void bindString(int index, String value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);
}
