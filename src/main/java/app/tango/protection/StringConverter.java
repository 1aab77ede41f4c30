package app.tango.protection;

import com.welrorel.protection.functional.access000;

final class StringConverter implements access000 {
    public static final StringConverter INSTANCE = new StringConverter();

    public StringConverter() {}

    @Override
    public final Object protection(Object value) {
        return ValueConverters.fromString((String)value);
    }
}
