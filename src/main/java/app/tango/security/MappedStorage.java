/*
 * Adapts a text store to a typed one. accept turns the value into text and hands it to the sink;
 * get reads text from the source and turns it back into a value.
 */
package app.tango.security;

import com.welrorel.protection.functional.Maybe;
import com.welrorel.protection.functional.Receiver;
import com.welrorel.protection.functional.TokenSupplier;
import com.welrorel.protection.functional.Transformer;

/** Keeps a T as text: written through the serializer, read back through the deserializer. */
public final class MappedStorage<T, A, B> implements Receiver<T>, TokenSupplier<Maybe<T>> {
    private final TokenSupplier<Maybe<String>> source;
    private final Receiver<String> sink;
    private final Transformer<T, String> serializer;
    private final Transformer<String, Maybe<T>> deserializer;

    public MappedStorage(TokenSupplier<Maybe<String>> source, Receiver<String> sink, Transformer<T, String> serializer,
            Transformer<String, Maybe<T>> deserializer) {
        this.source = source;
        this.sink = sink;
        this.serializer = serializer;
        this.deserializer = deserializer;
    }

    @Override
    public void accept(T value) {
        sink.accept(serializer.transform(value));
    }

    @Override
    public Maybe<T> get() {
        // With flatMap, an empty source gives an empty result without calling the deserializer.
        // The deserializer can itself return empty for text it cannot read.
        return source.get().flatMap(deserializer);
    }
}
