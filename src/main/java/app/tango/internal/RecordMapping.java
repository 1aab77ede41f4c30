package app.tango.internal;

final class RecordMapping implements com.welrorel.protection.functional.access000 {
    public static final RecordMapping INSTANCE = new RecordMapping();

    public RecordMapping() {
    }

    @Override // com.welrorel.protection.functional.access000
    public final Object protection(Object obj) {
        return RecordMappers.mapRecord((SourceRecord) obj);
    }
}
