/*
 * A stateless singleton Transformer that casts its input to Map.Entry and returns what
 * UrlUtils.formatEntry produces.
 */
package app.tango.o;

import java.util.Map;

/** Writes one query parameter back as name=value. */
final class EntryFormatter implements com.welrorel.protection.functional.Transformer {
    static final EntryFormatter formatter = new EntryFormatter();

    @Override
    public Object transform(Object entry) {
        return UrlUtils.formatEntry((Map.Entry) entry);
    }
}
