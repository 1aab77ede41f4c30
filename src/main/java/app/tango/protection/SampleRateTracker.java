/*
 * Records timestamped float-array samples and reports their start time, count-based rate, capacity
 * and list. Each public method packs its arguments into an Object array and calls dispatch with a
 * key pair; dispatch reduces the pair to a case number and either handles it inline or calls a
 * private helper. add converts times through case 4, sets first only when the list is empty and
 * sets last on every call, so getRate and getStartTime depend on earlier add calls. The static
 * state and stateCopy counters are shared by every instance and rewritten on every dispatch.
 */
package app.tango.protection;

import java.util.ArrayList;
import java.util.List;

public final class SampleRateTracker {
    /**
     * Stored once by the constructor and only read back through getCapacity; no shown path limits
     * the sample list by it.
     */
    private final int capacity;
    /**
     * Holds the live list that getSamples returns directly, so callers see later adds; reset swaps
     * in a fresh list instead of clearing this one, so a list obtained earlier keeps its old
     * samples.
     */
    private List<float[]> samples;
    /**
     * Converted time of the first add after construction or reset; reset leaves it unchanged until
     * the next add overwrites it.
     */
    private float first;
    /**
     * Converted time of the most recent add; together with first it gives the duration used by
     * computeRate.
     */
    private float last;

    /**
     * Both counters are static, so all trackers and threads share them; each dispatch case
     * rewrites at least one of them and reduces it with % 128.
     */
    private static int stateCopy = 1;

    private static int state;

    public final float getRate() {

        // The key pair sums to 5, which selects computeRate.
        return ((Float) dispatch(new Object[]{this}, 2027921611, -2027921606, System.identityHashCode(this))).floatValue();
    }

    public final float getStartTime() {

        // The key pair sums to 0, which falls to the default case.
        return ((Float) dispatch(new Object[]{this}, 1292343127, -1292343127, System.identityHashCode(this))).floatValue();
    }

    // Picks the operation from the combined keys; the default case returns the first sample time.
    public static Object dispatch(Object[] args, int left, int right, int hash) {
        // The weighted AND/OR terms reduce to left + right, with hash cancelling out; for left 1,
        // right 0 and hash 0 the sum is 881 - 880 + 1760 - 1760 = 1. Callers therefore choose the
        // case by the sum of their two keys.
        int notLeft = ~left;
        int notRight = ~right;
        int neither = ~(left | hash);
        Object result;
        switch (left * 881 + right * 881 + (~(notRight | hash) | (~(notLeft | notRight) | ~(notLeft | hash))) * -880
                + (right | ~(notLeft | ~hash) | neither) * -880 + neither * 880) {
            case 1:
                result = loadCapacity(args);
                break;
            case 2:
                result = loadSamples(args);
                break;
            case 3:
                {
                    // Case 3 backs add: args hold the tracker, the time as a Number and the sample
                    // array.
                    SampleRateTracker tracker = (SampleRateTracker) args[0];
                    long time = ((Number) args[1]).longValue();
                    float[] sample = (float[]) args[2];
                    int current = state;
                    stateCopy = (((current ^ 0x69 | current & 0x69) << 1) - ~-(~current & 0x69 | current & ~0x69) - 1)
                            % 128;
                    // Only an add into an empty list sets the start time, so after reset the next
                    // add begins a new span.
                    if (tracker.samples.isEmpty()) {
                        stateCopy = (-2 - ~(state + 104)) % 128;
                        // Conversion goes through case 4 (-729647132 + 729647136 = 4); the clock
                        // value passed as hash does not change the case.
                        tracker.first = ((Float) dispatch(new Object[]{Long.valueOf(time)}, -729647132,
                                729647136, (int) System.currentTimeMillis())).floatValue();
                        int updated = state;
                        int mixed = updated ^ 0x37;
                        int shifted = (updated & 0x37) << 1;
                        stateCopy = (((mixed | shifted) << 1) - (shifted ^ mixed)) % 128;
                    }
                    // last is set on every add including the first, so after a single add first
                    // and last come from the same time.
                    tracker.samples.add(sample);
                    tracker.last = ((Float) dispatch(new Object[]{Long.valueOf(time)}, -729647132,
                            729647136, (int) System.currentTimeMillis())).floatValue();
                    stateCopy = (state + 41) % 128;
                    result = null;
                    break;
                }
            case 4:
                {
                    // Converts nanoseconds to seconds.
                    long time = ((Number) args[0]).longValue();
                    int current = state;
                    int sum = ((current | 1) << 1) - (current ^ 1);
                    stateCopy = sum % 128;
                    int parity = sum % 2;
                    // Widening the long to float keeps only 24 bits of significand, so large time
                    // values lose their low digits before division.
                    float value = time;
                    result = parity == 0 ? value - 1E09F : value / 1E09F;
                    break;
                }
            case 5:
                result = computeRate(args);
                break;
            case 6:
                result = clearSamples(args);
                break;
            default:
                {
                    // The default case backs getStartTime and returns first boxed as a Float.
                    SampleRateTracker tracker = (SampleRateTracker) args[0];
                    int current = stateCopy;
                    int mixed = current & ~0x63 | ~current & 0x63;
                    int shifted = -(-((current & 0x63) << 1));
                    state = (((mixed | shifted) << 1) - (mixed ^ shifted)) % 128;
                    float start = tracker.first;
                    state = (current + 47) % 128;
                    result = start;
                    break;
                }
        }
        return result;
    }

    private static Object loadSamples(Object[] args) {
        SampleRateTracker tracker = (SampleRateTracker) args[0];
        int current = state;
        int low = current & 0x51;
        int high = current | 0x51;
        int sum = (low & high) + (high | low);
        int step = sum % 128;
        stateCopy = step;
        int parity = sum % 2;
        List samples = tracker.samples;
        if (parity == 0) {
            throw null;
        }
        state = ((step ^ 0x3e) + ((step & 0x3e) << 1) - 1) % 128;
        return samples;
    }

    /**
     * Case 6 replaces the list with a new empty one; first, last and capacity keep their values.
     */
    private static Object clearSamples(Object[] args) {
        ((SampleRateTracker) args[0]).samples = new ArrayList<>();
        int current = state;
        int sum = (current ^ 0x3f) + ((current & 0x3f) << 1);
        stateCopy = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return null;
    }

    private static Object loadCapacity(Object[] args) {
        // Case 1 reads the capacity field and returns it boxed as an Integer for getCapacity.
        SampleRateTracker tracker = (SampleRateTracker) args[0];
        int current = stateCopy;
        int mixed = current ^ 0x31;
        int shifted = (current & 0x31 | mixed) << 1;
        int negated = -mixed;
        int sum = (shifted ^ negated) + ((negated & shifted) << 1);
        state = sum % 128;
        int parity = sum % 2;
        int capacity = tracker.capacity;
        if (parity != 0) {
            throw null;
        }
        int next = -2 - ~(((current | 0x66) << 1) - (current ^ 0x66));
        state = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return capacity;
    }

    // Samples per second between the first and last sample.
    private static Object computeRate(Object[] args) {
        SampleRateTracker tracker = (SampleRateTracker) args[0];
        state = (stateCopy + 9) % 128;
        // Both ends come from add, so the duration is in the same converted units as the times.
        float duration = tracker.last - tracker.first;
        if (tracker.samples.size() != 0) {
            int current = state;
            int masked = current & 0x3b;
            int next = ((current ^ 0x3b | masked) << 1) - ~-((current | 0x3b) & ~masked) - 1;
            stateCopy = next % 128;
            if (next % 2 == 0 ? duration != 1.0 : duration != 0.0) {
                int size = tracker.samples.size();
                // ~size + (size << 1) equals size - 1, so the rate counts intervals between
                // samples: 5 samples over a 2.0 duration give 4 / 2.0 = 2.0.
                float rate = (~size + (size << 1)) / duration;
                int updated = state;
                int sum = (updated & 0x73) + (updated | 0x73);
                stateCopy = sum % 128;
                if (sum % 2 == 0) {
                    throw null;
                }
                return rate;
            }
        }
        // Reached when the list is empty or the duration check fails; the rate is then 0.
        int current = state;
        int next = (current & ~0x35 | ~current & 0x35) - ~-(-((current & 0x35) << 1)) - 1;
        stateCopy = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return 0.0F;
    }

    /**
     * Converts a time through dispatch case 4, the same call add makes inline.
     */
    private static float scale(long time) {
        return ((Float) dispatch(new Object[]{Long.valueOf(time)}, -729647132, 729647136, (int)System.currentTimeMillis())).floatValue();
    }

    public final int getCapacity() {

        // The key pair sums to 1, which selects loadCapacity.
        return ((Integer) dispatch(new Object[]{this}, -1847671070, 1847671071, System.identityHashCode(this))).intValue();
    }

    public final void reset() {
        // The key pair sums to 6, which selects clearSamples.
        dispatch(new Object[]{this}, 40130379, -40130373, System.identityHashCode(this));
    }

    public final void add(long time, float[] sample) {
        // The key pair sums to 3, which selects the inline add case; the time is boxed as a Long.
        dispatch(new Object[]{this, Long.valueOf(time), sample}, -133252483, 133252486, System.identityHashCode(this));
    }

    public final List<float[]> getSamples() {

        // The key pair sums to 2, which selects loadSamples; the returned list is the tracker's
        // own.
        return (List)dispatch(new Object[]{this}, 1704830148, -1704830146, System.identityHashCode(this));
    }

    public SampleRateTracker(int capacity) {
        this.capacity = capacity;
        // Starts empty, so the first add records the start time.
        this.samples = new ArrayList();
    }

}
