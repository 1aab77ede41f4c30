/*
 * Hashes a set of strings into one byte array. digest packs the DigestAlgorithm and the set into
 * an array, and dispatch hands that straight to computeDigest whatever its other arguments are.
 * computeDigest takes a fresh MessageDigest from the provider, feeds each string's bytes in
 * CharsetHolder.charset in the set's iteration order, and returns the final hash, so the result
 * depends on that order as well as the contents. The static seed and state counters are updated
 * along the way.
 */
package app.tango.protection;

import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Set;

public final class SystemGestureDigest {
    private static int seed = 1;
    private static int state = 0;

    public static byte[] digest(DigestAlgorithm provider, Set<String> set) {
        return (byte[]) dispatch(new Object[]{provider, set}, -1594672168, 1594672168, (int) System.currentTimeMillis());
    }

    private static Object computeDigest(Object[] args) {
        DigestAlgorithm provider = (DigestAlgorithm) args[0];
        Set set = (Set) args[1];
        int current = seed;
        // sum is seed + 121 (xor plus twice the and); the initial seed 1 gives 122, which is even,
        // so the normal path runs, while an odd sum throws NullPointerException.
        int sum = (current & ~0x79 | ~current & 0x79) + ((current & 0x79) << 1);
        state = sum % 128;
        if (sum % 2 != 0) {
            provider.newDigest();
            set.iterator();
            throw null;
        }
        MessageDigest digest = provider.newDigest();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            int counter = state;
            int toggled = counter ^ 0x61;
            int carried = (counter & 0x61) << 1;
            seed = ((toggled ^ carried) + ((carried & toggled) << 1)) % 128;
            digest.update(((String) iterator.next()).getBytes(CharsetHolder.charset));
            int after = seed;
            int masked = after & 0x45;
            int doubled = (after ^ 0x45 | masked) << 1;
            int negated = -((after | 0x45) & ~masked);
            state = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        }
        byte[] hash = digest.digest();
        state = (seed + 37) % 128;
        return hash;
    }

    public static Object dispatch(Object[] args, int selector, int complement, int salt) {
        return computeDigest(args);
    }
}
