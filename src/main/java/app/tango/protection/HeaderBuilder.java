/*
 * Accumulates typed header pairs and converts them to a JsonObject. Public entry points pack their
 * arguments into an Object array with a constant selector/complement pair, and dispatch switches
 * on the pair's sum, so each caller reaches one handler. Handlers append an entry built by
 * MapFactory.dispatch to the builder's own list and return the same builder for chaining, while
 * putAllStrings and putAllLongs loop back through dispatch once per pair. The static seed and
 * state counters are shared by all builders and rewritten by handlers, and their parity picks the
 * branch in several handlers.
 */
package app.tango.protection;

import app.tango.internal.JsonException;
import app.tango.internal.JsonArray;
import app.tango.internal.SharedException;
import app.tango.core.MapFactory;
import app.tango.internal.JsonObject;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Collects key/value entries in insertion order and turns them into a JsonObject on build; every
 * public method goes through dispatch.
 */
public final class HeaderBuilder {
    /**
     * Each pair is held as the Map.Entry that MapFactory.dispatch returns; nothing in this class
     * removes from it, so building again copies the same entries plus any added since.
     */
    private final List<Map.Entry<String, Object>> entries = new ArrayList<>();
    /**
     * Static, so shared by every HeaderBuilder; handlers set it to state plus a constant, reduced
     * mod 128, and some handlers read it back for a parity test.
     */
    private static int seed = 1;
    /**
     * Starts at 0; several handlers derive a sum from it and branch on that sum's parity, so
     * whether a call completes depends on earlier calls across all builders.
     */
    private static int state = 0;

    /**
     * Private; instances come from create, whose dispatch case 8 calls this.
     */
    private HeaderBuilder() {
    }

    /**
     * Handler for putAllStrings (case 5): each entry is cast to a String key and value and sent
     * back through dispatch with the putString pair, so case 4 stores it; a failing cast stops the
     * loop with earlier pairs already stored.
     */
    private static Object addAll(Object[] args) {
        HeaderBuilder builder = (HeaderBuilder) args[0];
        Iterable iterable = (Iterable) args[1];
        // These mixing steps are additions, because (x & k) + (x | k) and 2 * (x | k) - (x ^ k)
        // both equal x + k: seed becomes state + 87, then state becomes seed + 103, both mod 128.
        seed = (state + 87) % 128;
        Iterator iterator = iterable.iterator();
        int current = seed;
        int masked = current & 0x67;
        int merged = -(-(current ^ 0x67 | masked));
        state = (((masked | merged) << 1) - (merged ^ masked)) % 128;
        while (iterator.hasNext()) {
            int counter = state;
            // For each entry, seed becomes state + 121 before the call and state + 9 after it,
            // using the state that case 4 left.
            int doubled = (counter | 0x79) << 1;
            int negated = -(counter ^ 0x79);
            seed = ((doubled & negated) + (negated | doubled)) % 128;
            Object[] entryArgs = new Object[3];
            entryArgs[0] = builder;
            Map.Entry entry = (Map.Entry) iterator.next();
            entryArgs[1] = (String) entry.getKey();
            entryArgs[2] = (String) entry.getValue();
            HeaderBuilder result = (HeaderBuilder) dispatch(entryArgs, -101322962, 101322966,
                    System.identityHashCode(builder));
            int after = state;
            seed = (((after | 9) << 1) - (after ^ 9)) % 128;
        }
        int last = seed;
        int low = last & 0x51;
        int high = last ^ 0x51 | low;
        // total is seed + 81; with an empty iterable and state 0, seed is 87, state 62 and total
        // 168, which is even, so the builder returns, while an odd total throws
        // NullPointerException after every pair was stored.
        int total = (low ^ high) + ((high & low) << 1);
        state = total % 128;
        if (total % 2 != 0) {
            throw null;
        }
        return builder;
    }

    /**
     * Case 2 handler (putInteger): the sum below is state + 107, so state 0 gives 107, which is
     * odd; the pair is stored once and seed becomes 97. An odd state makes the sum even, stores
     * the pair and then throws NullPointerException.
     */
    private static Object addInteger(Object[] args) {
        HeaderBuilder builder = (HeaderBuilder) args[0];
        String key = (String) args[1];
        Integer value = (Integer) args[2];
        int current = state;
        int sum = (current & ~0x6b | ~current & 0x6b) + ((current & 0x6b) << 1);
        seed = sum % 128;
        if (sum % 2 == 0) {
            builder.entries.add((Map.Entry) MapFactory.dispatch(new Object[]{key, value},
                    -1539995838, 1539995838, (int) System.currentTimeMillis()));
            throw null;
        }
        builder.entries.add((Map.Entry) MapFactory.dispatch(new Object[]{key, value}, -1539995838,
                1539995838, (int) System.currentTimeMillis()));
        int after = state;
        int masked = after & 0x61;
        int merged = -(-(after ^ 0x61 | masked));
        seed = ((masked ^ merged) + ((merged & masked) << 1)) % 128;
        return builder;
    }

    /**
     * -635139325 + 635139327 = 2, so dispatch runs addInteger; the identity-hash salt does not
     * affect the choice.
     */
    public final HeaderBuilder putInteger(String str, Integer num) {
        return (HeaderBuilder) dispatch(new Object[]{this, str, num}, -635139325, 635139327, System.identityHashCode(this));
    }

    /**
     * The pair sums to 3, which routes to addBoolean.
     */
    public final HeaderBuilder putBoolean(String str, Boolean bool) {
        return (HeaderBuilder) dispatch(new Object[]{this, str, bool}, -1852991997, 1852992000, System.identityHashCode(this));
    }

    /**
     * Case 1 handler (putFloat); the try covers the whole body, so any throwable leaves through
     * rethrow unchanged.
     */
    private static Object addFloat(Object[] args) {
        try {
            HeaderBuilder builder = (HeaderBuilder) args[0];
            String key = (String) args[1];
            Float value = (Float) args[2];
            int current = state;
            int masked = current & 0x35;
            int doubled = (current ^ 0x35 | masked) << 1;
            int negated = -((current | 0x35) & ~masked);
            // sum is state + 53; state 0 gives 53, which is odd, so control reaches the NaN and
            // infinity test.
            int sum = ((doubled | negated) << 1) - (negated ^ doubled);
            seed = sum % 128;
            if (sum % 2 == 0) {
                value.isNaN();
                throw null;
            }
            // NaN, infinite and null values are refused before anything is stored: null fails here
            // with NullPointerException, and the others throw the SharedException that
            // SharedException.dispatch returns.
            if (value.isNaN() || value.isInfinite()) {
                throw (SharedException) SharedException.dispatch(new Object[0], -789245583, 789245583,
                        (int) System.currentTimeMillis());
            }
            builder.entries.add((Map.Entry) MapFactory.dispatch(new Object[]{key, value}, -1539995838,
                    1539995838, (int) System.currentTimeMillis()));
            int after = state;
            // seed becomes state + 9 mod 128, e.g. 9 when state is 0.
            int toggled = after & ~9 | ~after & 9;
            int carried = -(-((after & 9) << 1));
            seed = (((toggled | carried) << 1) - (carried ^ toggled)) % 128;
            return builder;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Appends one JsonArray entry; either parity check can throw after the entry is already
     * stored.
     */
    private static Object addWhitelist(Object[] args) {
        HeaderBuilder builder = (HeaderBuilder) args[0];
        String key = (String) args[1];
        JsonArray whitelist = (JsonArray) args[2];
        int current = state;
        // sum is state + 117 and the later total is state + 17; state does not change between
        // them, so both tests depend only on its parity, and state 0 gives 117 and 17, both odd,
        // so the builder returns.
        int sum = (current ^ 0x75) + ((current & 0x75) << 1);
        seed = sum % 128;
        if (sum % 2 == 0) {
            builder.entries.add((Map.Entry) MapFactory.dispatch(new Object[]{key, whitelist},
                    -1539995838, 1539995838, (int) System.currentTimeMillis()));
            throw null;
        }
        builder.entries.add((Map.Entry) MapFactory.dispatch(new Object[]{key, whitelist}, -1539995838,
                1539995838, (int) System.currentTimeMillis()));
        int after = state;
        int total = (after & 0x11) + (after | 0x11);
        seed = total % 128;
        if (total % 2 == 0) {
            throw null;
        }
        return builder;
    }

    /**
     * Case 6 handler, reached through putLong and once per pair from addAllLongs.
     */
    private static Object addLong(Object[] args) {
        HeaderBuilder builder = (HeaderBuilder) args[0];
        String key = (String) args[1];
        Long value = (Long) args[2];
        int current = state;
        // sum is state + 33; state 0 gives 33, which is odd, so the else branch stores the pair,
        // while an even sum stores it and then throws ArithmeticException from the division by
        // zero.
        int sum = ((current | 0x21) << 1) - (~current & 0x21 | current & ~0x21);
        seed = sum % 128;
        if (sum % 2 == 0) {
            builder.entries.add((Map.Entry) MapFactory.dispatch(new Object[]{key, value}, -1539995838,
                    1539995838, (int) System.currentTimeMillis()));
            int quotient = 60 / 0;
        } else {
            builder.entries.add((Map.Entry) MapFactory.dispatch(new Object[]{key, value}, -1539995838,
                    1539995838, (int) System.currentTimeMillis()));
        }
        int after = seed;
        // total is seed + 27 (and plus or gives seed + 28, minus one); continuing from state 0, 33
        // + 27 = 60 is even, so state becomes 60 and the builder returns, which means any normal
        // return leaves state even.
        int total = (after & 0x1c) + (after | 0x1c) - 1;
        state = total % 128;
        if (total % 2 != 0) {
            throw null;
        }
        return builder;
    }

    /**
     * Case 7 handler behind putAllLongs: each pair is cast to String and Long and routed through
     * dispatch with the putLong pair, so addLong stores it.
     */
    private static Object addAllLongs(Object[] args) {
        HeaderBuilder builder = (HeaderBuilder) args[0];
        Iterable iterable = (Iterable) args[1];
        int current = seed;
        int masked = current & 0x15;
        int doubled = (current ^ 0x15 | masked) << 1;
        int negated = -((current | 0x15) & ~masked);
        // state becomes seed + 21, then seed becomes state + 107, both mod 128; the initial seed 1
        // gives state 22.
        state = ((doubled & negated) + (negated | doubled)) % 128;
        Iterator iterator = iterable.iterator();
        int counter = state;
        int twice = (counter | 0x6b) << 1;
        int flipped = -(~counter & 0x6b | counter & ~0x6b);
        seed = (((twice | flipped) << 1) - (flipped ^ twice)) % 128;
        while (iterator.hasNext()) {
            int loopState = state;
            int low = loopState & 0x4b;
            // total is state + 75, so an even state takes the continue branch; addLong returns
            // only with state even, so every pass after the first continues, and an odd state on
            // the first pass stores that pair and then throws NullPointerException.
            int total = low + (loopState ^ 0x4b | low);
            seed = total % 128;
            if (total % 2 != 0) {
                Object[] entryArgs = new Object[3];
                entryArgs[0] = builder;
                Map.Entry entry = (Map.Entry) iterator.next();
                entryArgs[1] = (String) entry.getKey();
                entryArgs[2] = (Long) entry.getValue();
                HeaderBuilder result = (HeaderBuilder) dispatch(entryArgs, -1070870685, 1070870691,
                        System.identityHashCode(builder));
                continue;
            }
            Object[] entryArgs = new Object[3];
            entryArgs[0] = builder;
            Map.Entry entry = (Map.Entry) iterator.next();
            entryArgs[1] = (String) entry.getKey();
            entryArgs[2] = (Long) entry.getValue();
            HeaderBuilder result = (HeaderBuilder) dispatch(entryArgs, -1070870685, 1070870691,
                    System.identityHashCode(builder));
            throw null;
        }
        int shifted = seed + 120;
        // ~x + 2x equals x - 1, so state ends as seed + 119 mod 128.
        state = (~shifted + (shifted << 1)) % 128;
        return builder;
    }

    /**
     * The pair sums to 6, which routes to addLong.
     */
    private HeaderBuilder putLong(String str, Long l) {
        return (HeaderBuilder) dispatch(new Object[]{this, str, l}, -1070870685, 1070870691, System.identityHashCode(this));
    }

    /**
     * Copies all stored entries into a new JsonObject in insertion order; a later duplicate key
     * goes through put again, so JsonObject decides which wins.
     */
    private static Object toScale(Object[] args) {
        HeaderBuilder builder = (HeaderBuilder) args[0];
        // A new JsonObject is made on each call and the entries list is only read, so build can be
        // repeated.
        JsonObject headers = new JsonObject();
        JsonException failure;
        collect: {
            Iterator<Map.Entry<String, Object>> iterator;
            try {
                iterator = builder.entries.iterator();
            } catch (JsonException caught) {
                failure = caught;
                break collect;
            }
            int current = state;
            int masked = current & 0x1b;
            int merged = -(-(current ^ 0x1b | masked));
            // toScale writes only seed, never state, so a build leaves the parity that later
            // handlers test unchanged; seed becomes state + 27 here.
            seed = ((masked ^ merged) + ((merged & masked) << 1)) % 128;
            while (true) {
                boolean hasNext;
                try {
                    hasNext = iterator.hasNext();
                } catch (JsonException caught) {
                    failure = caught;
                    break;
                }
                if (hasNext) {
                    System.identityHashCode(builder);
                    System.identityHashCode(builder);
                    try {
                        Map.Entry<String, Object> entry = iterator.next();
                        // put receives the key and value of the entry that MapFactory.dispatch
                        // built from a put method's arguments.
                        headers.put(entry.getKey(), entry.getValue());
                    } catch (JsonException caught) {
                        failure = caught;
                        break;
                    }
                    int shifted = state + 114;
                    // seed becomes state + 113 after each copied entry, because ~x + 2x is x - 1.
                    seed = (~shifted + (shifted << 1)) % 128;
                    continue;
                }
                int after = state;
                int low = after & 0x5b;
                seed = (low + (after ^ 0x5b | low)) % 128;
                seed = (after + 33) % 128;
                return headers;
            }
        }
        // Reached only when a JsonException interrupted the copy; it is wrapped so callers see an
        // unchecked failure.
        throw new RuntimeException(failure);
    }

    /**
     * Case 3 handler (putBoolean): seed becomes state + 45 and total is seed + 41, so state 0
     * gives seed 45 and total 86, which is even, and the builder returns with state 86; an odd
     * total throws NullPointerException after the pair has been stored.
     */
    private static Object addBoolean(Object[] args) {
        HeaderBuilder builder = (HeaderBuilder) args[0];
        Object[] entryArgs = {(String) args[1], (Boolean) args[2]};
        int current = state;
        int masked = current & 0x2d;
        int merged = -(-(current ^ 0x2d | masked));
        seed = ((masked & merged) + (merged | masked)) % 128;
        builder.entries.add((Map.Entry) MapFactory.dispatch(entryArgs, -1539995838, 1539995838,
                (int) System.currentTimeMillis()));
        int after = seed;
        int low = after & 0x29;
        int total = low + (after ^ 0x29 | low);
        state = total % 128;
        if (total % 2 != 0) {
            throw null;
        }
        return builder;
    }

    /**
     * 1796413520 - 1796413519 = 1, routing to addFloat; only the sum of the pair matters, not the
     * signs.
     */
    public final HeaderBuilder putFloat(String str, Float f) {
        return (HeaderBuilder) dispatch(new Object[]{this, str, f}, 1796413520, -1796413519, System.identityHashCode(this));
    }

    /**
     * The pair sums to 5 (addAll); every value has to be a String or the cast there fails.
     */
    public final HeaderBuilder putAllStrings(Iterable<Map.Entry<String, String>> iterable) {
        return (HeaderBuilder) dispatch(new Object[]{this, iterable}, -1027427197, 1027427202, System.identityHashCode(this));
    }

    /**
     * The pair sums to 7 (addAllLongs).
     */
    public final HeaderBuilder putAllLongs(Iterable<Map.Entry<String, Long>> iterable) {
        return (HeaderBuilder) dispatch(new Object[]{this, iterable}, -1533759238, 1533759245, System.identityHashCode(this));
    }

    /**
     * The pair sums to 4, which dispatch handles inline as case 4.
     */
    public final HeaderBuilder putString(String str, String str2) {
        return (HeaderBuilder) dispatch(new Object[]{this, str, str2}, -101322962, 101322966, System.identityHashCode(this));
    }

    /**
     * The pair sums to 0, which matches no case, so the default branch runs addWhitelist.
     */
    public final HeaderBuilder putWhitelist(String str, JsonArray whitelist) {
        return (HeaderBuilder) dispatch(new Object[]{this, str, whitelist}, -1159234890, 1159234890, System.identityHashCode(this));
    }

    /**
     * The pair sums to 8, whose case constructs the builder; the clock-based salt has no effect on
     * the choice.
     */
    public static HeaderBuilder create() {
        return (HeaderBuilder) dispatch(new Object[0], 1401562105, -1401562097, (int) System.currentTimeMillis());
    }

    /**
     * The pair sums to 9, which runs toScale.
     */
    public final JsonObject build() {
        return (JsonObject) dispatch(new Object[]{this}, 1686479634, -1686479625, System.identityHashCode(this));
    }

    // Routes to the operation selected by the mixed key arguments.
    public static Object dispatch(Object[] args, int selector, int complement, int salt) {
        int notComplement = ~complement;
        int notSelector = ~selector;
        int notSalt = ~salt;
        Object result;
        // The key equals selector + complement with 32-bit wraparound: across each of the eight
        // bit combinations of selector, complement and salt, the weighted terms add up to the
        // selector bit plus the complement bit, so salt never changes the case. Example:
        // -635139325 and 635139327 give 2, which is addInteger.
        switch (selector * 495 + complement * -493 + (selector | notComplement) * -988
                + (complement | notSelector | notSalt) * 494
                + (~(selector | complement) | (~(notSalt | complement) | ~(notComplement | notSelector))) * 494) {
            case 1:
                result = addFloat(args);
                break;
            case 2:
                result = addInteger(args);
                break;
            case 3:
                result = addBoolean(args);
                break;
            case 4:
                {
                    HeaderBuilder builder = (HeaderBuilder) args[0];
                    Object[] entryArgs = {(String) args[1], (String) args[2]};
                    // String pairs are stored here without a parity test; state ends as seed + 13
                    // mod 128, since xor plus twice the and gives seed + 14 and ~x + 2x is x - 1,
                    // so seed 55 gives 68.
                    int current = seed;
                    int masked = current & 0x43;
                    state = (((current ^ 0x43 | masked) << 1) - ((current | 0x43) & ~masked)) % 128;
                    builder.entries.add((Map.Entry) MapFactory.dispatch(entryArgs, -1539995838, 1539995838,
                            (int) System.currentTimeMillis()));
                    int after = seed;
                    int sum = (after ^ 0xe) + ((after & 0xe) << 1);
                    state = (~sum + (sum << 1)) % 128;
                    result = builder;
                    break;
                }
            case 5:
                result = addAll(args);
                break;
            case 6:
                result = addLong(args);
                break;
            case 7:
                result = addAllLongs(args);
                break;
            case 8:
                {
                    result = new HeaderBuilder();
                    // state becomes seed + 61 mod 128, so a first create with seed 1 leaves state
                    // 62.
                    int current = seed;
                    int doubled = (current | 0x3d) << 1;
                    int negated = -(~current & 0x3d | current & ~0x3d);
                    state = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
                    break;
                }
            case 9:
                result = toScale(args);
                break;
            default:
                result = addWhitelist(args);
                break;
        }
        return result;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as it is,
        // checked or not; the RuntimeException return type lets callers write throw rethrow(...),
        // and that outer throw is never reached.
        throw (T) thrown;
    }
}
