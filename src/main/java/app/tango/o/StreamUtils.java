/*
 * Reads an InputStream to its end and returns the text as a String. readString goes through
 * dispatch, which ignores its selector arguments and always runs computeReadString. That method
 * copies up to 4096 chars at a time into a StringWriter and passes any failure to sneakyThrow.
 */
package app.tango.o;

import app.tango.protection.CharsetHolder;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public final class StreamUtils {
    // Scratch state that only drives the branch checks below.
    private static int mixState;
    private static int mixCounter = 1;

    /**
     * Reads the whole stream into a String decoded with CharsetHolder.charset. The stream is read to
     * its end and is not closed here.
     */
    public static String readString(InputStream stream) {
        return (String) dispatch(new Object[]{stream}, 1588195766, -1588195766, (int) System.currentTimeMillis());
    }

    private static Object computeReadString(Object[] args) {
        try {
            InputStream stream = (InputStream) args[0];
            Writer writer = new StringWriter();
            Reader reader = new InputStreamReader(stream, CharsetHolder.charset);
            char[] buffer = new char[4096];
            int t0 = mixState;
            int t1 = (t0 ^ 0x5f | t0 & 0x5f) << 1;
            int t2 = -(~t0 & 0x5f | t0 & ~0x5f);
            int t3 = (t1 ^ t2) + ((t2 & t1) << 1);
            while (true) {
                mixCounter = t3 % 128;
                // A count of -1 marks end of stream; any other count says how many leading chars
                // of buffer are valid, and only that prefix is written.
                int read = reader.read(buffer);
                if (read == -1) {
                    break;
                }
                int counter = mixCounter;
                mixState = (((counter | 9) << 1) - (counter ^ 9)) % 128;
                writer.write(buffer, 0, read);
                int t4 = mixState;
                t3 = ((t4 | 0x60) << 1) - (t4 ^ 0x60) - 1;
            }
            String text = writer.toString();
            int t4 = mixState;
            int t5 = t4 & 0x2f;
            int t6 = t5 + (t4 ^ 0x2f | t5);
            mixCounter = t6 % 128;
            if (t6 % 2 == 0) {
                throw null;
            }
            return text;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Selector arguments are unused; every call reads a string.
     */
    public static Object dispatch(Object[] args, int first, int second, int noise) {
        return computeReadString(args);
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original object is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
