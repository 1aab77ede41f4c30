/*
 * Reads whole input streams into byte arrays or strings through a shared 4096-byte copy loop, and
 * closes streams while swallowing close errors.
 */
package app.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper methods for working with streams
 */
public abstract class StreamUtils {
    public static void closeQuietly(InputStream stream)
    {
        if (stream != null)
        {
            try
            {
                stream.close();
            }
            catch (IOException e)
            {
                // ignore any exception during close
            }
        }
    }

    /**
     * read returns -1 at end of stream, which ends the loop; neither stream is closed here, so
     * callers keep ownership of both.
     */
    public static void copy(InputStream source,
                            OutputStream destination) throws IOException
    {
        byte[] buffer = new byte[4096];
        int len;

        while ((len = source.read(buffer)) > 0)
        {
            destination.write(buffer, 0, len);
        }
    }

    public static byte[] readBytes(InputStream is) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(is, out);
        return out.toByteArray();
    }

    /**
     * The bytes are decoded with the platform default charset.
     */
    public static String readString(InputStream is) throws IOException
    {
        byte[] input = readBytes(is);
        return new String(input);
    }
}
