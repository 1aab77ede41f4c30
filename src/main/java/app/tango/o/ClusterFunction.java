/*
 * Adapts ModelEncoder.encode to ThrowingFunction by casting the argument; any other type throws
 * ClassCastException, and INSTANCE holds no state.
 */
package app.tango.o;

final class ClusterFunction implements com.welrorel.protection.functional.ThrowingFunction {
    public static final ClusterFunction INSTANCE = new ClusterFunction();

    public ClusterFunction() {
    }

    @Override
    public final Object apply(Object it) {
        return app.tango.security.ModelEncoder.encode((com.welrorel.protection.model.isSubclassErrorHandlingOn) it);
    }
}
