package app.tango.core;

final class LongValueFunction implements com.welrorel.protection.functional.access000 {
    public static final LongValueFunction INSTANCE = new LongValueFunction();

    public LongValueFunction() {
    }

    @Override
    public final Object protection(Object obj) {
        return ValueConverters.access$4900(((Long) obj));
    }
}
