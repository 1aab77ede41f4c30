package app.tango.internal;

final class RecordMapping implements com.welrorel.protection.functional.Transformer {
    public static final RecordMapping INSTANCE = new RecordMapping();

    public RecordMapping() {
    }

    @Override // com.welrorel.protection.functional.Transformer
    public final Object transform(Object obj) {
        return RecordMappers.mapRecord((SourceRecord) obj);
    }
}
