/*
 * Turns one protection model into a nested JsonArray through ValueArrayBuilder's dispatch entry
 * point. encode goes to dispatch, which calls getToken. getToken picks a branch from the static
 * error value. It seeds a root builder with the ErrorHandler string, merges in a separately
 * finished array holding the protection field, then appends the Protection field and finishes the
 * result. A JsonException from that chain yields an empty JsonArray.
 */
package app.tango.security;

import app.tango.internal.JsonException;
import app.tango.internal.JsonArray;
import app.tango.core.ValueArrayBuilder;

/**
 * Builds a JsonArray from three fields of the input, and every call ends up in getToken.
 */
public final class ModelEncoder {
    /**
     * Set on each getToken call; with error at 0 it becomes 117 % 128 = 117.
     */
    private static int derivedError;
    /**
     * Branch seed for getToken, assigned only in the static block.
     */
    private static int error;

    static {
        error = 0;
        derivedError = 1;
    }

    /**
     * dispatch drops the three ints, so only the model in args[0] shapes the result.
     */
    public static JsonArray encode(com.welrorel.protection.model.isSubclassErrorHandlingOn getAuthorizationParameters) {
        return (JsonArray) dispatch(new Object[]{getAuthorizationParameters}, 1513845098, -1513845098, (int) System.currentTimeMillis());
    }

    private static Object getToken(Object[] args) {
        com.welrorel.protection.model.isSubclassErrorHandlingOn getAuthorizationParameters = (com.welrorel.protection.model.isSubclassErrorHandlingOn) args[0];
        int current = error;
        int masked = current & 0x75;
        // Equals current | 0x75, since the xor or-ed with the and restores the shared bits.
        int combined = -(-(current ^ 0x75 | masked));
        // Twice the or minus the xor is the sum, so mixed = current + 117. With error at 0 this
        // gives 117 and parity 1, so the first branch runs.
        int mixed = ((masked | combined) << 1) - (combined ^ masked);
        derivedError = mixed % 128;
        int parity = mixed % 2;
        try {
            if (parity != 0) {
                Object[] finishArgs = new Object[1];
                Object[] outerArgs = new Object[2];
                Object[] pairArgs = new Object[2];
                Object[] keyArgs = new Object[2];
                ValueArrayBuilder root = (ValueArrayBuilder) ValueArrayBuilder.dispatch(new Object[0], -1343091105, 1343091111, (int) System.currentTimeMillis());
                keyArgs[0] = root;
                // The key is read before the first append, so any exception from orElseThrow other
                // than JsonException escapes encode.
                keyArgs[1] = (String) getAuthorizationParameters.ErrorHandler.orElseThrow();
                pairArgs[0] = root;
                // The call's result is dropped, and root itself goes on into pairArgs[0].
                ValueArrayBuilder.dispatch(keyArgs, 735400003, -735400002, System.identityHashCode(root));
                Object[] innerFinishArgs = new Object[1];
                Object[] appendArgs = new Object[2];
                ValueArrayBuilder inner = (ValueArrayBuilder) ValueArrayBuilder.dispatch(new Object[0], -1343091105, 1343091111, (int) System.currentTimeMillis());
                appendArgs[0] = inner;
                appendArgs[1] = getAuthorizationParameters.protection;
                innerFinishArgs[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(appendArgs, 935484673, -935484669, System.identityHashCode(inner));
                // This operation pair's result is cast to JsonArray, so here the inner builder
                // becomes a nested array beside root.
                pairArgs[1] = (JsonArray) ValueArrayBuilder.dispatch(innerFinishArgs, -1185085971, 1185085974, System.identityHashCode(innerFinishArgs[0]));
                ValueArrayBuilder merged = (ValueArrayBuilder) ValueArrayBuilder.dispatch(pairArgs, 811809364, -811809357, System.identityHashCode(root));
                outerArgs[0] = merged;
                outerArgs[1] = getAuthorizationParameters.Protection;
                finishArgs[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(outerArgs, 691827315, -691827307, System.identityHashCode(merged));
                // Same finishing pair again, producing the value encode returns.
                return (JsonArray) ValueArrayBuilder.dispatch(finishArgs, -1185085971, 1185085974, System.identityHashCode(finishArgs[0]));
            }
            // Even parity builds the same value but then ends in a NullPointerException below.
            Object[] finishArgs = new Object[1];
            Object[] outerArgs = new Object[2];
            Object[] pairArgs = new Object[2];
            Object[] keyArgs = new Object[2];
            ValueArrayBuilder root = (ValueArrayBuilder) ValueArrayBuilder.dispatch(new Object[0], -1343091105, 1343091111, (int) System.currentTimeMillis());
            keyArgs[0] = root;
            keyArgs[1] = (String) getAuthorizationParameters.ErrorHandler.orElseThrow();
            pairArgs[0] = root;
            ValueArrayBuilder.dispatch(keyArgs, 735400003, -735400002, System.identityHashCode(root));
            Object[] innerFinishArgs = new Object[1];
            Object[] appendArgs = new Object[2];
            ValueArrayBuilder inner = (ValueArrayBuilder) ValueArrayBuilder.dispatch(new Object[0], -1343091105, 1343091111, (int) System.currentTimeMillis());
            appendArgs[0] = inner;
            appendArgs[1] = getAuthorizationParameters.protection;
            innerFinishArgs[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(appendArgs, 935484673, -935484669, System.identityHashCode(inner));
            pairArgs[1] = (JsonArray) ValueArrayBuilder.dispatch(innerFinishArgs, -1185085971, 1185085974, System.identityHashCode(innerFinishArgs[0]));
            ValueArrayBuilder merged = (ValueArrayBuilder) ValueArrayBuilder.dispatch(pairArgs, 811809364, -811809357, System.identityHashCode(root));
            outerArgs[0] = merged;
            outerArgs[1] = getAuthorizationParameters.Protection;
            finishArgs[0] = (ValueArrayBuilder) ValueArrayBuilder.dispatch(outerArgs, 691827315, -691827307, System.identityHashCode(merged));
            ValueArrayBuilder.dispatch(finishArgs, -1185085971, 1185085974, System.identityHashCode(finishArgs[0]));
        } catch (JsonException ignored) {
            return new JsonArray();
        }
        throw null;
    }

    /**
     * operation, operationOffset and noise are never read.
     */
    public static Object dispatch(Object[] args, int operation, int operationOffset, int noise) {
        return getToken(args);
    }
}
