package app.tango.o;

import java.net.URL;

/**
 * A stateless adapter shared through the protection singleton.
 */
final class setPreferKeepClear implements com.welrorel.protection.functional.ThrowingFunction {
    public static final setPreferKeepClear protection = new setPreferKeepClear();

    public setPreferKeepClear() {
    }

    @Override
    public final Object apply(Object value) {
        // A non-URL value makes the cast throw ClassCastException.
        return setHandwritingDelegatorCallback.access$3300((URL) value);
    }
}
