/*
 * Records how long sessions stay open: openSession reads the tracker's Long supplier at start, and
 * closing the Session reads it again and stores the difference in a HashMap keyed by the values
 * model. Every public entry goes through dispatch, which picks an operation from key + mask, and
 * each operation also advances the shared static counters modulo 128. getCache hands out a
 * read-only view of the map, while cacheOf and tokenSourceOf give package code the raw map and
 * supplier.
 */
package app.tango.internal;

import com.welrorel.protection.android.ElapsedRealtimeSupplier;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DurationTracker {
    /**
     * Static counters shared by all trackers; each dispatched operation advances one of them
     * modulo 128.
     */
    private static int stateA;
    private static int stateB = 1;
    /**
     * Last recorded duration per values key; a second session with the same key overwrites the
     * earlier entry when it closes.
     */
    private final HashMap<com.welrorel.protection.model.values, Long> cache = new HashMap<>();
    /**
     * Supplies the Long readings that sessions subtract; newInstance sets it to
     * ElapsedRealtimeSupplier.INSTANCE.
     */
    private final com.welrorel.protection.functional.TokenSupplier<Long> tokenSource;

    // The three keys combine into a selector that picks the operation.
    public static Object dispatch(Object[] args, int key, int mask, int seed) {
        // The bit terms cancel to selector = key + mask for any seed, so seed never changes the
        // choice; e.g. cacheOf passes 515637918 and -515637914, giving 4 and getCacheMap.
        int inverted = ~key;
        int selector = key * -380 + mask * 382 + (mask | seed | inverted) * -381
                + (~(key | mask) | (~(~seed | mask) | ~(~mask | inverted))) * 381 + ~(inverted | mask) * 381;
        switch (selector) {
            case 1:
                return createInstance(args);
            case 2:
                DurationTracker tracker = (DurationTracker) args[0];
                com.welrorel.protection.model.values valuesKey = (com.welrorel.protection.model.values) args[1];
                // Session is an inner class, so it must be created through tracker.new to bind its
                // owner; the byte argument only selects the package-visible constructor.
                Session session = tracker.new Session(valuesKey, (byte) 0);
                int current = stateB;
                // The xor-plus-shifted-and form equals current + 61, so stateA becomes (stateB +
                // 61) % 128.
                stateA = ((current ^ 61) + ((current & 61) << 1)) % 128;
                return session;
            case 3:
                return getUnmodifiableCache(args);
            case 4:
                return getCacheMap(args);
            default:
                return getSourceToken(args);
        }
    }

    /**
     * Builds a tracker around ElapsedRealtimeSupplier.INSTANCE and moves stateB to (stateA + 67) %
     * 128; with stateA still 0, next is 67.
     */
    private static Object createInstance(Object[] args) {
        DurationTracker tracker = new DurationTracker(ElapsedRealtimeSupplier.INSTANCE);
        int next = stateA + 67;
        stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return tracker;
    }

    /**
     * Returns the tracker's supplier; the bit form equals stateA + 65, stored modulo 128 in
     * stateB.
     */
    private static Object getSourceToken(Object[] args) {
        DurationTracker tracker = (DurationTracker) args[0];
        int current = stateA;
        int next = ((current ^ 65) + ((current & 65) << 1)) % 128;
        stateB = next;
        boolean even = next % 2 == 0;
        Object source = tracker.tokenSource;
        if (!even) {
            return source;
        }
        throw null;
    }

    /**
     * Collections.unmodifiableMap gives a live read-only view: durations stored later by closing
     * sessions show through it, but callers cannot change the map.
     */
    private static Object getUnmodifiableCache(Object[] args) {
        DurationTracker tracker = (DurationTracker) args[0];
        int next = stateA + 57;
        stateB = next % 128;
        HashMap<com.welrorel.protection.model.values, Long> map = tracker.cache;
        if (next % 2 == 0) {
            Collections.unmodifiableMap(map);
            throw null;
        }
        Map<com.welrorel.protection.model.values, Long> unmodifiableMap = Collections.unmodifiableMap(map);
        int after = stateA + 107;
        stateB = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return unmodifiableMap;
    }

    /**
     * Selector -1583364280 + 1583364280 = 0 falls to the default case, getSourceToken.
     */
    static com.welrorel.protection.functional.TokenSupplier tokenSourceOf(DurationTracker tracker) {
        return (com.welrorel.protection.functional.TokenSupplier) dispatch(new Object[]{tracker}, -1583364280, 1583364280, (int) System.currentTimeMillis());
    }

    /**
     * 515637918 - 515637914 = 4 selects getCacheMap and returns the mutable map itself, which
     * closeSession writes into.
     */
    static HashMap cacheOf(DurationTracker tracker) {
        return (HashMap) dispatch(new Object[]{tracker}, 515637918, -515637914, (int) System.currentTimeMillis());
    }

    /**
     * 276311109 - 276311106 = 3 selects getUnmodifiableCache; the identityHashCode seed does not
     * affect the choice.
     */
    public final Map<com.welrorel.protection.model.values, Long> getCache() {
        return (Map) dispatch(new Object[]{this}, 276311109, -276311106, System.identityHashCode(this));
    }

    private static Object getCacheMap(Object[] args) {
        DurationTracker tracker = (DurationTracker) args[0];
        int current = stateA;
        // (current & 87) + (current | 87) equals current + 87.
        int next = (current & 87) + (current | 87);
        stateB = next % 128;
        HashMap<com.welrorel.protection.model.values, Long> map = tracker.cache;
        if (next % 2 == 0) {
            throw null;
        }
        return map;
    }

    /**
     * -1429010648 + 1429010650 = 2 selects the case that builds a Session bound to this tracker
     * and values.
     */
    public final Session openSession(com.welrorel.protection.model.values values) {
        return (Session) dispatch(new Object[]{this, values}, -1429010648, 1429010650, System.identityHashCode(this));
    }

    /**
     * Measures one span: obtain it from openSession and end it with close, for example in
     * try-with-resources, so the duration lands in the owner's cache.
     */
    public final class Session implements AutoCloseable {
        private static int counterA = 1;
        private static int counterB;
        /**
         * Held so the static closeSession can reach the enclosing tracker's cache and supplier
         * through its args array.
         */
        private DurationTracker owner = DurationTracker.this;
        private final com.welrorel.protection.model.values key;
        private final long startValue;

        /**
         * Ignores code, mask and seed; fetches the raw map and supplier through dispatch
         * (selectors 4 and 0), then stores the new reading minus startValue under the session key.
         * E.g. start 1000 and reading 1750 store 750. Closing twice overwrites the entry with a
         * fresh difference.
         */
        public static Object closeSession(Object[] args, int code, int mask, int seed) {
            Session session = (Session) args[0];
            int current = counterB;
            // The bit form adds 44 and the trailing -1 removes one, so counterA = (counterB + 43)
            // % 128.
            counterA = ((current ^ 44) + ((current & 44) << 1) - 1) % 128;
            AbstractMap durations = (HashMap) DurationTracker.dispatch(new Object[]{session.owner}, 515637918, -515637914, (int) System.currentTimeMillis());
            com.welrorel.protection.model.values sessionKey = session.key;
            long now = ((Long) ((com.welrorel.protection.functional.TokenSupplier) DurationTracker.dispatch(new Object[]{session.owner}, -1583364280, 1583364280, (int) System.currentTimeMillis())).get()).longValue();
            durations.put(sessionKey, now - session.startValue);
            int after = counterB;
            int shared = after & 41;
            // Reduces to (after & 41) + (after | 41), so counterA = (counterB + 41) % 128.
            counterA = (shared - ~(after ^ 41 | shared) - 1) % 128;
            return null;
        }

        @Override // java.lang.AutoCloseable
        public final void close() {
            closeSession(new Object[]{this}, 499186346, -499186346, System.identityHashCode(this));
        }

        /**
         * Reads the supplier once here through dispatch selector 0, so the span starts when
         * openSession runs.
         */
        private Session(com.welrorel.protection.model.values values) {
            this.key = values;
            this.startValue = ((Long) ((com.welrorel.protection.functional.TokenSupplier) DurationTracker.dispatch(new Object[]{DurationTracker.this}, -1583364280, 1583364280, (int) System.currentTimeMillis())).get()).longValue();
        }

        Session(com.welrorel.protection.model.values values, byte ignored) {
            this(values);
        }
    }

    /**
     * Private, so in the shown code instances come only from createInstance, reached through
     * newInstance.
     */
    private DurationTracker(com.welrorel.protection.functional.TokenSupplier<Long> source) {
        this.tokenSource = source;
    }

    /**
     * 1442935812 - 1442935811 = 1 selects createInstance.
     */
    public static DurationTracker newInstance() {
        return (DurationTracker) dispatch(new Object[0], 1442935812, -1442935811, (int) System.currentTimeMillis());
    }
}
