package app.tango.protection;

import com.welrorel.protection.functional.Transformer;

final class StringConverter implements Transformer {
    public static final StringConverter INSTANCE = new StringConverter();

    public StringConverter() {}

    @Override
    public final Object transform(Object value) {
        return ValueConverters.fromString((String)value);
    }
}
