/*
 * Single shared Transformer that casts its input to String and returns the result of
 * PayloadEncoder.access$5100.
 */
package app.tango.o;

public final class setOnTouchListener implements com.welrorel.protection.functional.Transformer {
    public static final setOnTouchListener getToken = new setOnTouchListener();

    public setOnTouchListener() {
    }

    @Override
    public final Object transform(Object value) {
        // Any input that is not a String throws ClassCastException.
        return app.tango.guard.PayloadEncoder.access$5100((String) value);
    }
}
