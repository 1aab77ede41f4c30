package app.tango.protection;

import com.welrorel.protection.functional.Transformer;

final class ByteConverter implements Transformer {
    public static final ByteConverter INSTANCE = new ByteConverter();

    public ByteConverter() {}

    @Override
    public final Object transform(Object value) {
        return ValueConverters.fromByte((Byte) value);
    }
}
