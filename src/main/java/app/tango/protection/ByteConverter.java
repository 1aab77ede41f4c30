/*
 * Adapts the Transformer interface to PayloadEncoder: each input is cast to Byte and passed to
 * access$4000, whose result is returned; INSTANCE is a shared ready-made instance.
 */
package app.tango.protection;

import com.welrorel.protection.functional.Transformer;

public final class ByteConverter implements Transformer {
    public static final ByteConverter INSTANCE = new ByteConverter();

    public ByteConverter() {}

    @Override
    public final Object transform(Object value) {
        return app.tango.guard.PayloadEncoder.access$4000((Byte) value);
    }
}
