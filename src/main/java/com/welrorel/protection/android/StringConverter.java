/*
 * Stateless Transformer that casts its input to String and returns Protection.access$3400's result
 * for it; INSTANCE is shared.
 */
package com.welrorel.protection.android;

final class StringConverter implements com.welrorel.protection.functional.Transformer {
    public static final StringConverter INSTANCE = new StringConverter();

    public StringConverter() {
    }

    @Override
    public final Object transform(Object o) {
        return Protection.access$3400((String) o);
    }
}
