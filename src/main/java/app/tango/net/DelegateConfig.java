/*
 * Holds an immutable set of delegate settings (mode, enabled flag, header map, a Maybe-wrapped
 * HttpConnectionInfo and a label) and routes its construction, equality and hashing through one
 * private static dispatch method. Each public entry point packs its arguments into an Object array
 * and passes a constant selector/key pair plus a seed; dispatch folds these into an integer whose
 * switch value picks computeHash, checkEquals or construction. Two static counters shared by every
 * instance are rewritten modulo 128 on these calls, and some branches read them, so results and
 * side effects depend on prior call history, not just on the arguments.
 */
package app.tango.net;

import java.util.List;
import java.util.Map;

public final class DelegateConfig {

    // Opaque state counters, advanced on every dispatched call
    private static int branchState;
    /**
     * Starts at 1, so the first hash computation begins from state 1; see the trace in
     * computeHash.
     */
    private static int dispatchState = 1;
    public final int mode;

    public final boolean enabled;

    /**
     * Stored as the reference passed in; equality and hashing use the map's own equals and
     * hashCode.
     */
    public final Map<String, List<String>> headers;

    public final com.welrorel.protection.functional.Maybe<HttpConnectionInfo> listener;

    public final String label;

    /**
     * Private so that instances come only through create, which goes through dispatch's
     * construction branch.
     */
    private DelegateConfig(int mode, boolean enabled, Map<String, List<String>> headers, com.welrorel.protection.functional.Maybe<HttpConnectionInfo> listener, String label) {
        this.mode = mode;
        this.enabled = enabled;
        this.headers = headers;
        this.listener = listener;
        this.label = label;
    }

    public static DelegateConfig create(int mode, boolean enabled, Map<String, List<String>> headers, com.welrorel.protection.functional.Maybe<HttpConnectionInfo> listener, String label) {
        // Passes mode as the seed, so the seed differs per call while selector and key stay fixed.
        return (DelegateConfig) dispatch(new Object[]{mode, enabled, headers, listener, label}, -1150703825, 1150703825, mode);
    }

    @Override
    public final boolean equals(Object other) {
        // The identity hash serves only as dispatch's seed; the comparison itself happens in
        // whichever branch the combined value selects.
        return (Boolean) dispatch(new Object[]{this, other}, -1585064926, 1585064928, System.identityHashCode(this));
    }

    @Override
    public final int hashCode() {
        return (Integer) dispatch(new Object[]{this}, -2099779257, 2099779258, System.identityHashCode(this));
    }

    /**
     * Reads args[0] as the instance being hashed; the per-field hashes are combined in the usual
     * multiply-by-31 pattern, interleaved with state updates.
     */
    private static Object computeHash(Object[] args) {
        int flag = 0;
        DelegateConfig config = (DelegateConfig) args[0];
        int state = dispatchState;
        // The xor plus twice the and equals the sum, so mixed is state + 73; from the initial
        // state 1 this gives 74, an even value, so the else branch below runs.
        int mixed = (state ^ 74) + ((state & 74) << 1) - 1;
        int next = mixed % 128;
        branchState = next;
        int temp;
        if (mixed % 2 != 0) {
            // Java masks an int shift count to its low five bits, so this shifts right by 11.
            temp = config.mode >> 107;
            if (!config.enabled) {
                // With next = 74 this stores (74&23)+(74|23) = 2+95 = 97, which equals 74 + 23.
                dispatchState = ((next & 23) + (next | 23)) % 128;
            } else {
                // Here -2 - ~x equals x - 1, so with next = 74 the sum 66+106 = 172 yields 171 %
                // 128 = 43.
                dispatchState = (-2 - ~((next & 98) + (next | 98))) % 128;
                flag = 1;
            }
        } else {
            temp = config.mode * 31;
            if (!config.enabled) {
                dispatchState = ((next & 23) + (next | 23)) % 128;
            } else {
                dispatchState = (-2 - ~((next & 98) + (next | 98))) % 128;
                flag = 1;
            }
        }
        // In the even branch this is mode*31 plus 1 when enabled, else 0, matching the standard
        // boolean contribution.
        int base = temp + flag;
        int scaled = base * 31;
        // Throws if headers is null, since the map's hashCode is called directly; the same holds
        // for listener and label below.
        int headersHash = config.headers.hashCode();
        int identity = System.identityHashCode(config);
        int hash1 = headersHash * -405;
        int hash2 = base * 12617;
        int hash3 = hash1 & hash2;
        int hash4 = -(-(hash2 ^ hash1 | hash3));
        int hash5 = (hash3 & hash4) + (hash4 | hash3);
        int hash6 = ~scaled | scaled;
        int hash7 = ~scaled & hash6;
        int hash8 = hash7 ^ identity;
        int hash9 = ~identity;
        int hash10 = hash7 & identity;
        int hash11 = ~(hash10 & hash8 | hash8 ^ hash10);
        int hash12 = ~identity;
        int hash13 = ~(hash12 & headersHash | hash12 ^ headersHash | scaled);
        int hash14 = ~hash13 & hash11 | ~hash11 & hash13;
        int hash15 = hash11 & hash13;
        int hash16 = -(-((hash15 & hash14 | hash14 ^ hash15) * -406));
        int hash17 = ~hash16 & hash5 | ~hash5 & hash16;
        int hash18 = -(-((hash16 & hash5) << 1));
        int hash19 = (hash17 ^ hash18) + ((hash18 & hash17) << 1);
        int hash20 = ~scaled & hash6;
        int hash21 = hash20 & hash9 | (~hash9 & hash20 | ~hash20 & hash9);
        int hash22 = ~headersHash & hash21 | ~hash21 & headersHash;
        int hash23 = hash21 & headersHash;
        int hash24 = ~(hash23 & hash22 | hash22 ^ hash23) * -406;
        int hash25 = ~headersHash | identity;
        int hash26 = (hash25 | ~hash25) & ~hash25;
        int hash27 = ~(scaled | hash9);
        int hash28 = hash26 ^ hash27;
        int hash29 = hash27 & hash26;
        // Collapses the preceding bitwise chain into headersPart, the running hash after the
        // headers field is added.
        int headersPart = (hash19 & hash24) + (hash24 | hash19) - ~-(-((hash29 & hash28 | hash28 ^ hash29) * 406)) - 1;
        int scaledHeaders = headersPart * 31;
        int listenerHash = config.listener.hashCode();
        int identity2 = System.identityHashCode(config);
        int hash30 = listenerHash * -464;
        int hash31 = -(-(headersPart * -28799));
        int hash32 = ~hash31 & hash30 | ~hash30 & hash31;
        int hash33 = (hash30 & hash31) << 1;
        int hash34 = (hash32 & hash33) + (hash33 | hash32);
        int hash35 = ~listenerHash;
        int hash36 = listenerHash | ~listenerHash;
        int hash37 = hash35 & hash36;
        int hash38 = scaledHeaders & identity2;
        int hash39 = ~(scaledHeaders ^ identity2 | hash38);
        int hash40 = hash37 & hash39;
        int hash41 = (hash37 | hash39) & ~hash40;
        int hash42 = (hash41 & hash40 | hash41 ^ hash40) * -465;
        int hash43 = hash34 & hash42;
        int hash44 = (hash34 ^ hash42 | hash43) << 1;
        int hash45 = -((hash34 | hash42) & ~hash43);
        int hash46 = (hash44 ^ hash45) + ((hash45 & hash44) << 1);
        int hash47 = ~identity2;
        int hash48 = ~(hash35 & hash47 | ~hash35 & identity2 | hash35 & identity2);
        int hash49 = -(-((hash48 & scaledHeaders | scaledHeaders ^ hash48) * 930));
        int hash50 = hash46 & hash49;
        int hash51 = ((hash46 | hash49) & ~hash50) + (hash50 << 1);
        int hash52 = ~scaledHeaders & identity2 | hash47 & scaledHeaders;
        int hash53 = hash52 & hash38 | hash52 ^ hash38;
        int hash54 = hash36 & hash35;
        int hash55 = hash53 ^ hash54;
        int hash56 = hash53 & hash54;
        int hash57 = -~-(-((hash56 & hash55 | hash55 ^ hash56) * 465));
        // Yields the running hash after the listener field, already multiplied by 31 ready for the
        // label.
        int listenerPart = (((hash51 | hash57) << 1) - (hash57 ^ hash51) - 1) * 31;
        int labelHash = -(-config.label.hashCode());
        int hash58 = listenerPart & labelHash;
        int hash59 = -(-(labelHash | listenerPart));
        // Since (a&b)+(a|b) equals a+b, the result is listenerPart plus the label's hash code.
        int result = (hash58 & hash59) + (hash59 | hash58);
        int finalState = dispatchState;
        // Recomputes the state after dispatchState was rewritten in the branches above, so its
        // parity depends on enabled.
        int finalMixed = (finalState ^ 85) + ((finalState & 85) << 1);
        branchState = finalMixed % 128;
        if (finalMixed % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Compares in a fixed order: reference identity, null, exact runtime class, mode, enabled,
     * headers, listener, then label; the first mismatch ends the check.
     */
    private static Object checkEquals(Object[] args) {
        boolean same = false;
        DelegateConfig config = (DelegateConfig) args[0];
        Object other = args[1];
        int state = dispatchState;
        int masked = state & 79;
        // This reduces to state + 79 modulo 128, so from state 1 next is 80.
        int next = (masked - ~-(-(state ^ 79 | masked)) - 1) % 128;
        branchState = next;
        if (config == other) {
            int spread = next ^ 111;
            int shifted = (next & 111 | spread) << 1;
            int negated = -spread;
            int mixed = ((shifted | negated) << 1) - (negated ^ shifted);
            dispatchState = mixed % 128;
            if (mixed % 2 != 0) {
                same = true;
            }
            int mixed2 = (next ^ 51) - ~((next & 51) << 1) - 1;
            dispatchState = mixed2 % 128;
            if (mixed2 % 2 == 0) {
                throw null;
            }
            return same;
        }
        if (other != null) {
            branchState = (((state | 125) << 1) - (state ^ 125)) % 128;
            // Uses getClass rather than instanceof, though the class is final, so only another
            // DelegateConfig matches.
            if (config.getClass() == other.getClass()) {
                DelegateConfig other2 = (DelegateConfig) other;
                if (config.mode != other2.mode) {
                    int current = dispatchState;
                    branchState = (((current | 30) << 1) - (current ^ 30) - 1) % 128;
                    return false;
                }
                if (config.enabled != other2.enabled) {
                    int current = branchState;
                    int updated = (((current | 35) << 1) - (current ^ 35)) % 128;
                    dispatchState = updated;
                    int spread = updated ^ 1;
                    int shifted = (updated & 1 | spread) << 1;
                    int negated = -spread;
                    int mixed = ((shifted | negated) << 1) - (negated ^ shifted);
                    branchState = mixed % 128;
                    if (mixed % 2 != 0) {
                        int trap = 23 / 0;
                        return Boolean.FALSE;
                    }
                    return Boolean.FALSE;
                }
                // Map equality compares entries, so two configs with distinct but equal header
                // maps pass this step.
                if (config.headers.equals(other2.headers)) {
                    if (!config.listener.equals(other2.listener)) {
                        int current = branchState;
                        int updated = ((current ^ 33) + ((current & 33) << 1)) % 128;
                        dispatchState = updated;
                        int masked2 = updated & 83;
                        branchState = (((updated | 83) & ~masked2) + (masked2 << 1)) % 128;
                        return Boolean.FALSE;
                    }
                    // The label comparison is the last field test and its result is returned
                    // directly.
                    boolean equals = config.label.equals(other2.label);
                    branchState = (dispatchState + 83) % 128;
                    return equals;
                }
                int current = branchState;
                int updated = ((current | 107) << 1) - ~-(~current & 107 | current & ~107) - 1;
                dispatchState = updated % 128;
                return updated % 2 == 0 ? true : same;
            }
        }
        // Reached when other is null or of another class.
        int current = dispatchState;
        int masked3 = current & 81;
        int updated = ((current ^ 81 | masked3) << 1) - ~-((current | 81) & ~masked3) - 1;
        branchState = updated % 128;
        if (updated % 2 != 0) {
            throw null;
        }
        return Boolean.FALSE;
    }

    // Routes to hashing, equality or construction depending on the combined selector value
    private static Object dispatch(Object[] args, int selector, int key, int seed) {
        int inverted = ~selector;
        int sel = selector * 273 + key * -271 + (~(~key | inverted | ~seed) | ~(selector | key | seed)) * -272 + (~(inverted | seed) | ~(inverted | key)) * -272 + (~(selector | seed) | key) * 272;
        switch(sel){
            case 1:
                return computeHash(args);
            case 2:
                return checkEquals(args);
            default:
                // Unboxes mode through Number, so any boxed numeric type works; a null or wrongly
                // typed element throws a ClassCastException or NullPointerException.
                DelegateConfig config = new DelegateConfig(((Number) args[0]).intValue(), ((Boolean) args[1]).booleanValue(), (Map) args[2], (com.welrorel.protection.functional.Maybe) args[3], (String) args[4]);
                int temp = branchState;
                int spread = temp ^ 103;
                // The expression equals temp + 103, so the new dispatchState is (branchState +
                // 103) % 128.
                dispatchState = (((temp & 103 | spread) << 1) - spread) % 128;
                return config;
        }
    }
}
