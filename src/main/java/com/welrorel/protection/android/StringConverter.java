package com.welrorel.protection.android;

final class StringConverter implements com.welrorel.protection.functional.Function {
    public static final StringConverter INSTANCE = new StringConverter();

    public StringConverter() {
    }

    @Override
    public final Object apply(Object o) {
        return Protection.access$3400((String) o);
    }
}
