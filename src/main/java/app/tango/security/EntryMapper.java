/*
 * Adapts EntrySetHelper to the Transformer callback, casting each incoming object to Map.Entry
 * before handing it over.
 */
package app.tango.security;

import app.tango.o.EntrySetHelper;
import java.util.Map;

public final class EntryMapper implements com.welrorel.protection.functional.Transformer {
    /**
     * Shared instance, usable anywhere since the class holds no state.
     */
    public static final EntryMapper INSTANCE = new EntryMapper();

    public EntryMapper() {
    }

    @Override
    public final Object transform(Object entry) {
        return EntrySetHelper.access$3300((Map.Entry) entry);
    }
}
