/*
 * DEFAULT maps each element with String.valueOf, so a null element becomes the text null instead
 * of throwing.
 */
package app.tango.security;

import com.welrorel.protection.functional.Transformer;

/** Maps each element of a collection to the text the whitelist records. */
final class EntryMappers {
    static final Transformer<Object, String> DEFAULT = new Transformer<Object, String>() {
        @Override
        public String transform(Object element) {
            return String.valueOf(element);
        }
    };

    private EntryMappers() {
    }
}
