package app.tango.internal;

final class AcceptMapping implements com.welrorel.protection.functional.access000 {
    public static final AcceptMapping INSTANCE = new AcceptMapping();

    public AcceptMapping() {
    }

    @Override // com.welrorel.protection.functional.access000
    public final Object protection(Object obj) {
        return ValueMappers.mapAccept((com.welrorel.protection.model.accept) obj);
    }
}
