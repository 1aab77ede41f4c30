/*
 * Identity transformer for the data transport library: a single shared instance returns its input
 * cast to a byte array.
 */
package app.telemetry;

import com.google.android.datatransport.Transformer;

public final class ByteArrayTransformer implements Transformer {

    public static final ByteArrayTransformer INSTANCE = new ByteArrayTransformer();

    private ByteArrayTransformer() {
    }


    @Override
    public final Object apply(Object object) {
        return (byte[]) object;
    }
}
