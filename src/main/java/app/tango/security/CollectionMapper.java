/*
 * Adapts a static PayloadEncoder conversion to the Transformer interface by casting each input to
 * Collection. The shared INSTANCE can serve every caller.
 */
package app.tango.security;

import java.util.Collection;

public final class CollectionMapper implements com.welrorel.protection.functional.Transformer {
    public static final CollectionMapper INSTANCE = new CollectionMapper();

    public CollectionMapper() {
    }

    @Override
    public final Object transform(Object obj) {
        return app.tango.guard.PayloadEncoder.access$4300((Collection) obj);
    }
}
