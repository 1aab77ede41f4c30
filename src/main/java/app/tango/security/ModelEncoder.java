package app.tango.security;

/**
 * Builds a BuiltValue from three fields of the input, and every call ends up in getToken.
 */
final class ModelEncoder {
    private static int derivedError;
    private static int error;

    static {
        error = 0;
        derivedError = 1;
    }

    /**
     * The input goes in as args[0], and the three int arguments are never read by dispatch.
     */
    static BuiltValue encode(com.welrorel.protection.model.isSubclassErrorHandlingOn getAuthorizationParameters) {
        return (BuiltValue) dispatch(new Object[]{getAuthorizationParameters}, 1513845098, -1513845098, (int) System.currentTimeMillis());
    }

    private static Object getToken(Object[] args) {
        com.welrorel.protection.model.isSubclassErrorHandlingOn getAuthorizationParameters = (com.welrorel.protection.model.isSubclassErrorHandlingOn) args[0];
        int current = error;
        int masked = current & 0x75;
        // With error at its initial 0, masked is 0 and combined is 0x75 (117).
        int combined = -(-(current ^ 0x75 | masked));
        // This equals masked + combined, so from 0 it gives 117, derivedError 117 and parity 1
        // (the returning branch); nothing here changes error after static init.
        int mixed = ((masked | combined) << 1) - (combined ^ masked);
        derivedError = mixed % 128;
        int parity = mixed % 2;
        try {
            if (parity != 0) {
                Object[] finishArgs = new Object[1];
                Object[] outerArgs = new Object[2];
                Object[] pairArgs = new Object[2];
                Object[] keyArgs = new Object[2];
                ValueBuilder root = (ValueBuilder) ValueBuilder.dispatch(new Object[0], -1343091105, 1343091111, (int) System.currentTimeMillis());
                keyArgs[0] = root;
                // A non-String result throws ClassCastException, which the catch below does not
                // handle.
                keyArgs[1] = (String) getAuthorizationParameters.ErrorHandler.protection();
                pairArgs[0] = root;
                ValueBuilder.dispatch(keyArgs, 735400003, -735400002, System.identityHashCode(root));
                Object[] innerFinishArgs = new Object[1];
                Object[] appendArgs = new Object[2];
                ValueBuilder inner = (ValueBuilder) ValueBuilder.dispatch(new Object[0], -1343091105, 1343091111, (int) System.currentTimeMillis());
                appendArgs[0] = inner;
                appendArgs[1] = getAuthorizationParameters.protection;
                innerFinishArgs[0] = (ValueBuilder) ValueBuilder.dispatch(appendArgs, 935484673, -935484669, System.identityHashCode(inner));
                pairArgs[1] = (BuiltValue) ValueBuilder.dispatch(innerFinishArgs, -1185085971, 1185085974, System.identityHashCode(innerFinishArgs[0]));
                // pairArgs[0] is root, so the key dispatch above must run before this; its return
                // value is not kept.
                ValueBuilder merged = (ValueBuilder) ValueBuilder.dispatch(pairArgs, 811809364, -811809357, System.identityHashCode(root));
                outerArgs[0] = merged;
                outerArgs[1] = getAuthorizationParameters.Protection;
                finishArgs[0] = (ValueBuilder) ValueBuilder.dispatch(outerArgs, 691827315, -691827307, System.identityHashCode(merged));
                return (BuiltValue) ValueBuilder.dispatch(finishArgs, -1185085971, 1185085974, System.identityHashCode(finishArgs[0]));
            }
            // Even parity builds the same value but then ends in a NullPointerException below.
            Object[] finishArgs = new Object[1];
            Object[] outerArgs = new Object[2];
            Object[] pairArgs = new Object[2];
            Object[] keyArgs = new Object[2];
            ValueBuilder root = (ValueBuilder) ValueBuilder.dispatch(new Object[0], -1343091105, 1343091111, (int) System.currentTimeMillis());
            keyArgs[0] = root;
            keyArgs[1] = (String) getAuthorizationParameters.ErrorHandler.protection();
            pairArgs[0] = root;
            ValueBuilder.dispatch(keyArgs, 735400003, -735400002, System.identityHashCode(root));
            Object[] innerFinishArgs = new Object[1];
            Object[] appendArgs = new Object[2];
            ValueBuilder inner = (ValueBuilder) ValueBuilder.dispatch(new Object[0], -1343091105, 1343091111, (int) System.currentTimeMillis());
            appendArgs[0] = inner;
            appendArgs[1] = getAuthorizationParameters.protection;
            innerFinishArgs[0] = (ValueBuilder) ValueBuilder.dispatch(appendArgs, 935484673, -935484669, System.identityHashCode(inner));
            pairArgs[1] = (BuiltValue) ValueBuilder.dispatch(innerFinishArgs, -1185085971, 1185085974, System.identityHashCode(innerFinishArgs[0]));
            ValueBuilder merged = (ValueBuilder) ValueBuilder.dispatch(pairArgs, 811809364, -811809357, System.identityHashCode(root));
            outerArgs[0] = merged;
            outerArgs[1] = getAuthorizationParameters.Protection;
            finishArgs[0] = (ValueBuilder) ValueBuilder.dispatch(outerArgs, 691827315, -691827307, System.identityHashCode(merged));
            ValueBuilder.dispatch(finishArgs, -1185085971, 1185085974, System.identityHashCode(finishArgs[0]));
        } catch (BuildException ignored) {
            return new BuiltValue();
        }
        throw null;
    }

    /**
     * operation, operationOffset and noise are ignored, so every call runs getToken.
     */
    public static Object dispatch(Object[] args, int operation, int operationOffset, int noise) {
        return getToken(args);
    }
}
