package app.tango.security;

import java.util.Map;

final class EntryMapper implements com.welrorel.protection.functional.Transformer {
    public static final EntryMapper INSTANCE = new EntryMapper();

    public EntryMapper() {
    }

    @Override
    public final Object transform(Object entry) {
        // Input that is not a Map.Entry throws ClassCastException.
        return EntryConversions.access$3300((Map.Entry) entry);
    }
}
