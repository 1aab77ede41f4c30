/*
 * Single shared ThrowingFunction that casts its input to URL and returns
 * HttpRequestFunction.access$3300's result, letting an IOException propagate.
 */
package app.tango.o;

import app.tango.core.HttpRequestFunction;
import java.net.URL;

public final class setPreferKeepClear implements com.welrorel.protection.functional.ThrowingFunction {
    public static final setPreferKeepClear protection = new setPreferKeepClear();

    public setPreferKeepClear() {
    }

    @Override
    public final Object apply(Object value) throws java.io.IOException {
        return HttpRequestFunction.access$3300((URL) value);
    }
}
