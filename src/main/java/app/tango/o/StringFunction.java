package app.tango.o;

final class StringFunction implements com.welrorel.protection.functional.access000 {
    public static final StringFunction INSTANCE = new StringFunction();

    public StringFunction() {
    }

    @Override
    public final Object protection(Object it) {
        return StringHandler.access$3300((String) it);
    }
}
