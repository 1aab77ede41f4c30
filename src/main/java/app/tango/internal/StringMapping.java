package app.tango.internal;

final class StringMapping implements com.welrorel.protection.functional.access000 {
    public static final StringMapping INSTANCE = new StringMapping();

    public StringMapping() {
    }

    @Override // com.welrorel.protection.functional.access000
    public final Object protection(Object obj) {
        return ValueMappers.mapString((String) obj);
    }
}
