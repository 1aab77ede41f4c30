/*
 * Adapts the Transformer interface to PayloadEncoder: each input is cast to String and passed to
 * access$3700, whose result is returned; INSTANCE is a shared ready-made instance.
 */
package app.tango.protection;

import com.welrorel.protection.functional.Transformer;

public final class StringConverter implements Transformer {
    public static final StringConverter INSTANCE = new StringConverter();

    public StringConverter() {}

    @Override
    public final Object transform(Object value) {
        return app.tango.guard.PayloadEncoder.access$3700((String)value);
    }
}
