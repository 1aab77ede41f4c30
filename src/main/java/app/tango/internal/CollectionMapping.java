/*
 * Transformer that casts its input to Collection and returns PayloadEncoder.access$4300 of it; an
 * argument of any other type fails the cast with ClassCastException.
 */
package app.tango.internal;

import java.util.Collection;

final class CollectionMapping implements com.welrorel.protection.functional.Transformer {
    public static final CollectionMapping INSTANCE = new CollectionMapping();

    public CollectionMapping() {
    }

    @Override // com.welrorel.protection.functional.Transformer
    public final Object transform(Object obj) {
        return app.tango.guard.PayloadEncoder.access$4300((Collection) obj);
    }
}
