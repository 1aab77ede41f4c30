/*
 * Consumer that casts each accepted object to float[] and passes it, with the FloatArraySink given
 * at construction, to FloatArrayHandler.apply.
 */
package app.tango.protection;

import java.util.function.Consumer;

final class FloatArrayConsumer implements Consumer {
    private final FloatArraySink token;

    public FloatArrayConsumer(FloatArraySink sink) {
        this.token = sink;
    }

    @Override
    public final void accept(Object obj) {
        FloatArrayHandler.apply(token, (float[]) obj);
    }
}
