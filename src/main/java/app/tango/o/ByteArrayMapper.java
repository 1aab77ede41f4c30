/*
 * Adapts ByteTransforms.transform to the Transformer interface by casting its input to byte[], so
 * a non-array input fails the cast.
 */
package app.tango.o;

final class ByteArrayMapper implements com.welrorel.protection.functional.Transformer {
    public static final ByteArrayMapper INSTANCE = new ByteArrayMapper();

    public ByteArrayMapper() {}

    @Override
    public final Object transform(Object value) {
        return ByteTransforms.transform((byte[]) value);
    }
}
