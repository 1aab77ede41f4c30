/*
 * Builds a JsonArray either from the four fields of a single Receiver or from an array of
 * Receivers. Each path starts from an empty ValueArrayBuilder and dispatches builder steps through
 * ValueArrayBuilder.dispatch. The final step turns the builder into a JsonArray. The public and
 * package entry points pass through the four-argument Protection dispatcher. Each builder updates
 * one of the two static counters, and the parity of the updated value decides whether the built
 * array is returned or a NullPointerException is thrown instead.
 */
package app.tango.o;

import app.tango.internal.JsonArray;
import app.tango.core.ValueArrayBuilder;

/**
 * Turns receivers into a JsonArray by chaining ValueArrayBuilder steps.
 */
public final class setPivotX {
    private static int ErrorHandler = 0;
    private static int protection = 1;

    private static Object protection(Object[] args) {
        com.welrorel.protection.model.Receiver receiver = (com.welrorel.protection.model.Receiver) args[0];
        int counter = ErrorHandler;
        // (c & 111) + (c | 111) equals c + 111; from ErrorHandler 0 this gives 111, which is odd,
        // so this call takes the returning branch.
        int next = (counter & 111) + (counter | 111);
        protection = next % 128;
        int parity = next % 2;
        Object[] empty = new Object[0];
        long now = System.currentTimeMillis();
        if (parity != 0) {
            // Each step passes the previous builder plus one receiver field, seeded by the
            // identity hash of that builder; the field order is protection, ErrorHandler,
            // getToken, BuildConfig.
            ValueArrayBuilder base = (ValueArrayBuilder) ValueArrayBuilder.dispatch(empty, -1343091105, 1343091111, (int) now);
            ValueArrayBuilder first = (ValueArrayBuilder) ValueArrayBuilder.dispatch(new Object[]{base, receiver.protection}, 735400003, -735400002, System.identityHashCode(base));
            ValueArrayBuilder second = (ValueArrayBuilder) ValueArrayBuilder.dispatch(new Object[]{first, receiver.ErrorHandler}, 735400003, -735400002, System.identityHashCode(first));
            ValueArrayBuilder third = (ValueArrayBuilder) ValueArrayBuilder.dispatch(new Object[]{second, receiver.getToken}, 691827315, -691827307, System.identityHashCode(second));
            ValueArrayBuilder last = (ValueArrayBuilder) ValueArrayBuilder.dispatch(new Object[]{third, receiver.BuildConfig}, 735400003, -735400002, System.identityHashCode(third));
            // The last dispatch receives only the finished builder and yields the JsonArray.
            return (JsonArray) ValueArrayBuilder.dispatch(new Object[]{last}, -1185085971, 1185085974, System.identityHashCode(last));
        }
        // When next is even, the same chain runs, but throw null below raises a
        // NullPointerException, so the built array is never returned.
        ValueArrayBuilder base = (ValueArrayBuilder) ValueArrayBuilder.dispatch(empty, -1343091105, 1343091111, (int) now);
        ValueArrayBuilder first = (ValueArrayBuilder) ValueArrayBuilder.dispatch(new Object[]{base, receiver.protection}, 735400003, -735400002, System.identityHashCode(base));
        ValueArrayBuilder second = (ValueArrayBuilder) ValueArrayBuilder.dispatch(new Object[]{first, receiver.ErrorHandler}, 735400003, -735400002, System.identityHashCode(first));
        ValueArrayBuilder third = (ValueArrayBuilder) ValueArrayBuilder.dispatch(new Object[]{second, receiver.getToken}, 691827315, -691827307, System.identityHashCode(second));
        ValueArrayBuilder last = (ValueArrayBuilder) ValueArrayBuilder.dispatch(new Object[]{third, receiver.BuildConfig}, 735400003, -735400002, System.identityHashCode(third));
        JsonArray whitelist = (JsonArray) ValueArrayBuilder.dispatch(new Object[]{last}, -1185085971, 1185085974, System.identityHashCode(last));
        throw null;
    }

    private static Object Protection(Object[] args) {
        com.welrorel.protection.model.Receiver[] receivers = (com.welrorel.protection.model.Receiver[]) args[0];
        // From the initial protection value of 1 this gives 82, which is even, so the first call
        // returns; ErrorHandler becomes 82.
        int next = protection + 81;
        ErrorHandler = next % 128;
        int parity = next % 2;
        Object[] empty = new Object[0];
        long now = System.currentTimeMillis();
        if (parity == 0) {
            ValueArrayBuilder base = (ValueArrayBuilder) ValueArrayBuilder.dispatch(empty, -1343091105, 1343091111, (int) now);
            // The receivers array is expanded into an Iterable together with app.tango.protection.TopResolver.INSTANCE
            // before being merged into the base.
            Iterable entries = (Iterable) com.welrorel.protection.functional.TransformingIterable.dispatch(new Object[]{app.tango.protection.TopResolver.INSTANCE, receivers}, 1547575972, -1547575970, (int) System.currentTimeMillis());
            ValueArrayBuilder combined = (ValueArrayBuilder) ValueArrayBuilder.dispatch(new Object[]{base, entries}, 1815296403, -1815296401, System.identityHashCode(base));
            // The merged builder is converted into the returned JsonArray.
            return (JsonArray) ValueArrayBuilder.dispatch(new Object[]{combined}, -1185085971, 1185085974, System.identityHashCode(combined));
        }
        // An odd parity repeats the same steps, then ends in a NullPointerException from throw
        // null.
        ValueArrayBuilder base = (ValueArrayBuilder) ValueArrayBuilder.dispatch(empty, -1343091105, 1343091111, (int) now);
        Iterable entries = (Iterable) com.welrorel.protection.functional.TransformingIterable.dispatch(new Object[]{app.tango.protection.TopResolver.INSTANCE, receivers}, 1547575972, -1547575970, (int) System.currentTimeMillis());
        ValueArrayBuilder combined = (ValueArrayBuilder) ValueArrayBuilder.dispatch(new Object[]{base, entries}, 1815296403, -1815296401, System.identityHashCode(base));
        JsonArray whitelist = (JsonArray) ValueArrayBuilder.dispatch(new Object[]{combined}, -1185085971, 1185085974, System.identityHashCode(combined));
        throw null;
    }

    /**
     * Package-accessible twin of the private single-receiver overload, with identical arguments.
     */
    public static JsonArray access$3300(com.welrorel.protection.model.Receiver receiver) {
        return (JsonArray) Protection(new Object[]{receiver}, -564766262, 564766263, (int) System.currentTimeMillis());
    }

    /**
     * Passes the whole Receiver array as args[0].
     */
    static JsonArray getToken(com.welrorel.protection.model.Receiver[] receivers) {
        return (JsonArray) Protection(new Object[]{receivers}, -1488714112, 1488714112, (int) System.currentTimeMillis());
    }

    private static JsonArray getToken(com.welrorel.protection.model.Receiver receiver) {
        return (JsonArray) Protection(new Object[]{receiver}, -564766262, 564766263, (int) System.currentTimeMillis());
    }

    // Routes to one of the implementations based on the three key arguments.
    public static Object Protection(Object[] args, int selector, int key, int seed) {
        int notKey = ~key;
        int notSeed = ~seed;
        // Route 1 goes to the single-receiver builder, which casts args[0] to Receiver, and every
        // other value goes to the array builder, which casts it to Receiver[]. A caller's selector
        // and key must therefore lead to the builder matching its argument type, or a
        // ClassCastException follows.
        switch (selector * -405 + key * 407 + (~(notKey | seed) | ~(notSeed | selector | key)) * -406 + ~(notKey | notSeed | selector) * -406
                + (~(~selector | seed) | ~(key | notSeed)) * 406) {
            case 1:
                return protection(args);
            default:
                return Protection(args);
        }
    }
}
