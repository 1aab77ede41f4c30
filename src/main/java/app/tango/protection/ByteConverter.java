package app.tango.protection;

import com.welrorel.protection.functional.access000;

final class ByteConverter implements access000 {
    public static final ByteConverter INSTANCE = new ByteConverter();

    public ByteConverter() {}

    @Override
    public final Object protection(Object value) {
        return ValueConverters.fromByte((Byte) value);
    }
}
