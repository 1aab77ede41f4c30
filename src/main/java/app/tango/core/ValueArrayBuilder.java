/*
 * Fluent builder that appends strings, numbers, JSON objects and JSON arrays to one private
 * JsonArray. Each public method packs the receiver and its argument into an Object[] and calls
 * dispatch with two fixed keys. dispatch turns the keys into a case number that picks the private
 * implementation. Each implementation appends to target and returns the same builder, so calls
 * chain; target() hands back the array itself. Outside the class, instances come only from
 * create(). The two static counters are shared by all instances and threads and are rewritten on
 * every call.
 */
package app.tango.core;

import app.tango.internal.SharedException;
import app.tango.internal.JsonArray;
import app.tango.internal.JsonObject;
import java.util.Iterator;

public final class ValueArrayBuilder {

    // Counters that drive the control-flow obfuscation.
    private static int flowSeed = 1;
    /**
     * Shared with flowSeed by every builder and thread, with no synchronization.
     */
    private static int flowState;
    /**
     * The array every append writes into. target() returns this same object, so later appends stay
     * visible to whoever holds it.
     */
    private final JsonArray target = new JsonArray();

    // Routes every public call to its implementation; the selector is derived from the two keys and the hash.
    public static Object dispatch(Object[] args, int first, int second, int hash) {
        int notHash = ~hash;
        Object result;
        ValueArrayBuilder builder;
        // The case number always equals first + second, because the bitwise terms cancel for every
        // bit pattern, so hash never changes the choice. For example, add(String) passes 735400003
        // and -735400002, giving 1 and appendString.
        switch (first * 221 + second * -219 + (~(~first | ~second) | ~(notHash | first | second)) * 220
                + (~(notHash | second) | first) * -440 + (first | second | hash) * 220) {
            case 1:
                return appendString(args);
            case 2:
                return appendArrays(args);
            // Keys from target() sum to 3, so this case returns the builder's live array.
            case 3:
                {
                    ValueArrayBuilder owner = (ValueArrayBuilder) args[0];
                    int next = (flowState + 79) % 128;
                    flowSeed = next;
                    result = owner.target;
                    flowState = ((next ^ 0x34) + ((next & 0x34) << 1) - 1) % 128;
                    return result;
                }
            case 4:
                return appendStrings(args);
            // Keys from add(Long) sum to 5. The value is appended inline, and the break leads to
            // returning the builder.
            case 5:
                {
                    builder = (ValueArrayBuilder) args[0];
                    Long value = (Long) args[1];
                    int state = flowState;
                    int low = state & 0x45;
                    flowSeed = (low - ~-(-(state ^ 0x45 | low)) - 1) % 128;
                    builder.target.addItem(value);
                    int state1 = flowState;
                    int doubled = (state1 ^ 0x49 | state1 & 0x49) << 1;
                    int negated = -(~state1 & 0x49 | state1 & ~0x49);
                    flowSeed = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
                    break;
                }
            case 6:
                return createHints(args);
            case 7:
                return appendArray(args);
            // Keys from add(Integer) sum to 8. This case appends inline like case 5.
            case 8:
                {
                    builder = (ValueArrayBuilder) args[0];
                    Integer value = (Integer) args[1];
                    int state = flowState;
                    int xored = state & ~0x41 | ~state & 0x41;
                    int carry = -(-((state & 0x41) << 1));
                    flowSeed = (((xored | carry) << 1) - (carry ^ xored)) % 128;
                    builder.target.addItem(value);
                    int state1 = flowState;
                    int xored1 = state1 ^ 0x2f;
                    flowSeed = (((state1 & 0x2f | xored1) << 1) - xored1) % 128;
                    break;
                }
            case 9:
                return appendFloat(args);
            // Reached for sum 0 from add(JsonObject), and for any sum that has no case of its own.
            default:
                return appendObject(args);
        }
        // Only cases 5 and 8 fall through to here.
        result = builder;
        return result;
    }

    /**
     * Reached from create(), whose keys sum to 6. (seed ^ 0x23) + ((seed & 0x23) << 1) equals seed
     * + 0x23, so seed 1 gives 36.
     */
    private static Object createHints(Object[] args) {
        ValueArrayBuilder builder = new ValueArrayBuilder();
        int seed = flowSeed;
        int sum = (seed ^ 0x23) + ((seed & 0x23) << 1);
        flowState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return builder;
    }

    /**
     * Appends the elements in iteration order. Each element is cast to JsonArray, so any other
     * type fails with ClassCastException. (state & 0x61) + (state | 0x61) equals state + 0x61.
     */
    private static Object appendArrays(Object[] args) {
        ValueArrayBuilder builder = (ValueArrayBuilder) args[0];
        Iterable iterable = (Iterable) args[1];
        int state = flowState;
        int sum = (state & 0x61) + (state | 0x61);
        flowSeed = sum % 128;
        if (sum % 2 == 0) {
            iterable.iterator();
            throw null;
        }
        Iterator iterator = iterable.iterator();
        int state1 = flowState;
        flowSeed = ((state1 & ~0x71 | ~state1 & 0x71) + ((state1 & 0x71) << 1)) % 128;
        while (iterator.hasNext()) {
            int state2 = flowState;
            int low = state2 & 0xd;
            int mixed = low - ~-(-(state2 ^ 0xd | low)) - 1;
            flowSeed = mixed % 128;
            if (mixed % 2 == 0) {
                JsonArray array = (JsonArray) iterator.next();
                builder.target.addItem(array);
                int trap = 55 / 0;
                continue;
            }
            JsonArray array = (JsonArray) iterator.next();
            builder.target.addItem(array);
        }
        int seed = flowSeed;
        int end = (seed & 0xf) + (seed | 0xf);
        flowState = end % 128;
        if (end % 2 != 0) {
            throw null;
        }
        return builder;
    }

    /**
     * Appends one String. A null value is passed to addItem unchanged, since the cast accepts
     * null.
     */
    private static Object appendString(Object[] args) {
        ValueArrayBuilder builder = (ValueArrayBuilder) args[0];
        String value = (String) args[1];
        int seed = flowSeed;
        int sum = (seed & 0x2d) + (seed | 0x2d);
        flowState = sum % 128;
        if (sum % 2 != 0) {
            builder.target.addItem(value);
            throw null;
        }
        builder.target.addItem(value);
        int state = flowState;
        int low = state & 0x4b;
        int mixed = low - ~(state ^ 0x4b | low) - 1;
        flowSeed = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
        return builder;
    }

    /**
     * Appends the elements in iteration order, casting each to String. Because the builder is
     * returned, a whole collection can be chained like a single add.
     */
    private static Object appendStrings(Object[] args) {
        ValueArrayBuilder builder = (ValueArrayBuilder) args[0];
        Iterable iterable = (Iterable) args[1];
        int seed = flowSeed;
        int sum = (seed & 0x1e) + (seed | 0x1e);
        flowState = (~sum + (sum << 1)) % 128;
        Iterator iterator = iterable.iterator();
        flowSeed = (flowState + 27) % 128;
        while (iterator.hasNext()) {
            int state = flowState;
            int low = state & 0x57;
            int mixed = state ^ 0x57 | low;
            flowSeed = ((low ^ mixed) + ((mixed & low) << 1)) % 128;
            String value = (String) iterator.next();
            builder.target.addItem(value);
            int state1 = flowState;
            flowSeed = (((state1 | 0x34) << 1) - (state1 ^ 0x34) - 1) % 128;
        }
        int state = flowState;
        int end = (state ^ 0xd) + ((state & 0xd) << 1);
        flowSeed = end % 128;
        if (end % 2 == 0) {
            throw null;
        }
        return builder;
    }

    /**
     * Keys sum to 4, which selects appendStrings. identityHashCode(this) goes in as hash but does
     * not affect the choice.
     */
    public final ValueArrayBuilder addStrings(Iterable<String> iterable) {
        return (ValueArrayBuilder) dispatch(new Object[]{this, iterable}, 935484673, -935484669,
                System.identityHashCode(this));
    }

    public final ValueArrayBuilder add(Integer integer) {
        return (ValueArrayBuilder) dispatch(new Object[]{this, integer}, 691827315, -691827307,
                System.identityHashCode(this));
    }

    /**
     * Keys sum to 9, so the value goes through appendFloat's checks before it is appended.
     */
    public final ValueArrayBuilder setFactor(Float f) {
        return (ValueArrayBuilder) dispatch(new Object[]{this, f}, -1029949021, 1029949030,
                System.identityHashCode(this));
    }

    public final ValueArrayBuilder add(JsonObject object) {
        return (ValueArrayBuilder) dispatch(new Object[]{this, object}, 1364832065, -1364832065,
                System.identityHashCode(this));
    }

    /**
     * Keys sum to 6, which selects createHints. The time passed as hash has no effect on the
     * choice.
     */
    public static ValueArrayBuilder create() {
        return (ValueArrayBuilder) dispatch(new Object[0], -1343091105, 1343091111, (int) System.currentTimeMillis());
    }

    public final JsonArray target() {
        return (JsonArray) dispatch(new Object[]{this}, -1185085971, 1185085974,
                System.identityHashCode(this));
    }

    /**
     * Keys sum to 2, which selects appendArrays.
     */
    public final ValueArrayBuilder addArrays(Iterable<JsonArray> iterable) {
        return (ValueArrayBuilder) dispatch(new Object[]{this, iterable}, 1815296403, -1815296401,
                System.identityHashCode(this));
    }

    public final ValueArrayBuilder add(JsonArray array) {
        return (ValueArrayBuilder) dispatch(new Object[]{this, array}, 811809364, -811809357,
                System.identityHashCode(this));
    }

    /**
     * Keys from add(JsonObject) sum to 0, so this is reached through the default branch. The
     * object is appended as given.
     */
    private static Object appendObject(Object[] args) {
        ValueArrayBuilder builder = (ValueArrayBuilder) args[0];
        JsonObject object = (JsonObject) args[1];
        int seed = flowSeed;
        int either = seed | 0x5b;
        int doubled = either << 1;
        int negated = -(~(seed & 0x5b) & either);
        flowState = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        builder.target.addItem(object);
        int state = flowState;
        int sum = (state ^ 5) + ((state & 5) << 1);
        flowSeed = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return builder;
    }

    public final ValueArrayBuilder add(String str) {
        return (ValueArrayBuilder) dispatch(new Object[]{this, str}, 735400003, -735400002,
                System.identityHashCode(this));
    }

    public final ValueArrayBuilder add(Long value) {
        return (ValueArrayBuilder) dispatch(new Object[]{this, value}, -2089287694, 2089287699,
                System.identityHashCode(this));
    }

    private ValueArrayBuilder() {
    }

    /**
     * Keys from add(JsonArray) sum to 7. The array is added as one element, not spread into
     * target.
     */
    private static Object appendArray(Object[] args) {
        ValueArrayBuilder builder = (ValueArrayBuilder) args[0];
        JsonArray array = (JsonArray) args[1];
        int state = flowState;
        int low = state & 0x7b;
        int mixed = state ^ 0x7b | low;
        flowSeed = ((low ^ mixed) + ((mixed & low) << 1)) % 128;
        builder.target.addItem(array);
        int sum = flowState + 19;
        flowSeed = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return builder;
    }

    // Rejects NaN and infinite values before adding them.
    private static Object appendFloat(Object[] args) {
        try {
            ValueArrayBuilder builder = (ValueArrayBuilder) args[0];
            Float value = (Float) args[1];
            int state = flowState;
            flowSeed = ((state & 0x2d) + (state | 0x2d)) % 128;
            // A null value skips the NaN and infinity checks and is appended as is.
            if (value != null) {
                System.identityHashCode(builder);
                System.identityHashCode(builder);
                if (value.isNaN()) {
                    // Every rejection builds its exception through SharedException.dispatch with
                    // no arguments, so NaN and both infinities fail the same way and nothing is
                    // appended.
                    throw (SharedException) SharedException.dispatch(new Object[0], -789245583, 789245583,
                            (int) System.currentTimeMillis());
                }
                int state1 = flowState;
                int doubled = (state1 | 0x29) << 1;
                int negated = -(~state1 & 0x29 | state1 & ~0x29);
                int mixed = ((doubled | negated) << 1) - (negated ^ doubled);
                flowSeed = mixed % 128;
                if (mixed % 2 == 0) {
                    boolean infinite = value.isInfinite();
                    int trap = 38 / 0;
                    if (infinite) {
                        throw (SharedException) SharedException.dispatch(new Object[0], -789245583, 789245583,
                                (int) System.currentTimeMillis());
                    }
                } else if (value.isInfinite()) {
                    throw (SharedException) SharedException.dispatch(new Object[0], -789245583, 789245583,
                            (int) System.currentTimeMillis());
                }
            }
            // Only null or finite values reach this append.
            builder.target.addItem(value);
            int state1 = flowState;
            int low = state1 & 0x17;
            int high = (state1 | 0x17) & ~low;
            int carry = -(-(low << 1));
            int sum = (high ^ carry) + ((high & carry) << 1);
            flowSeed = sum % 128;
            if (sum % 2 == 0) {
                throw null;
            }
            return builder;
        } catch (Throwable thrown) {
            // rethrow lets the checked SharedException or any other throwable leave without a
            // throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Erasure makes the cast a no-op, so the caught throwable propagates unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
