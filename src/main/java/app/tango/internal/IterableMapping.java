package app.tango.internal;

final class IterableMapping implements com.welrorel.protection.functional.access000 {
    public static final IterableMapping INSTANCE = new IterableMapping();

    public IterableMapping() {
    }

    @Override // com.welrorel.protection.functional.access000
    public final Object protection(Object obj) {
        return ValueMappers.mapIterable((Iterable) obj);
    }
}
