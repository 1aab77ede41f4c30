/*
 * Transformer whose transform casts to the isSubclassErrorHandlingOn model and returns
 * PayloadEncoder.access$3800 of it; the shared INSTANCE can be reused.
 */
package app.tango.internal;

public final class RecordMapping implements com.welrorel.protection.functional.Transformer {
    public static final RecordMapping INSTANCE = new RecordMapping();

    public RecordMapping() {
    }

    @Override // com.welrorel.protection.functional.Transformer
    public final Object transform(Object obj) {
        return app.tango.guard.PayloadEncoder.access$3800((com.welrorel.protection.model.isSubclassErrorHandlingOn) obj);
    }
}
