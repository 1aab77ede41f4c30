/*
 * Copies an Iterable into a TreeSet, giving its elements in natural order with duplicates dropped;
 * sortedSet wraps the argument for dispatch, which ignores its keys and calls collectSorted.
 */
package app.tango.internal;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public final class SortedSets {
    private static int stateA;
    private static int stateB = 1;

    private static Object collectSorted(Object[] args) {
        Iterable iterable = (Iterable) args[0];
        Set sorted = new TreeSet<>();
        Iterator it = iterable.iterator();
        stateA = (stateB + 117) % 128;
        while (it.hasNext()) {
            int current = stateB;
            stateA = ((current & 35) + (current | 35)) % 128;
            // Each element must be Comparable, or the cast fails; a TreeSet with natural ordering
            // rejects null with NullPointerException, and an element equal to an earlier one is
            // not added again.
            sorted.add((Comparable) it.next());
            int after = stateB;
            stateA = ((after & 17) + (after | 17)) % 128;
        }
        int current = stateA;
        // The bit form reduces to current + 105, so stateB = (stateA + 105) % 128.
        int next = ((current | 105) << 1) - ~-(~current & 105 | current & ~105) - 1;
        stateB = next % 128;
        if (next % 2 == 0) {
            int trap = 7 / 0;
        }
        return sorted;
    }

    public static <E extends Comparable<E>> Set<E> sortedSet(Iterable<E> iterable) {
        return (Set) dispatch(new Object[]{iterable}, 1872391393, -1872391393, (int) System.currentTimeMillis());
    }

    public static Object dispatch(Object[] args, int key, int mask, int seed) {
        return collectSorted(args);
    }
}
