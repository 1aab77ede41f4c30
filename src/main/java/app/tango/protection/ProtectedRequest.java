/*
 * Builds fixed request descriptions, each holding a URL, a header map, a mode and an optional
 * token, and gives them value equality and hashing. Both factory methods, equals and hashCode send
 * their arguments to dispatch in an Object array along with three integer keys. Dispatch adds the
 * first two keys to choose a branch and ignores the third. The factory that takes a token yields
 * WITH_TOKEN with a present token, and the other yields DEFAULT with an empty one. The static
 * counter and seed fields are shared by every call and are rewritten along each branch.
 */
package app.tango.protection;

import java.net.URL;
import java.util.Map;

public final class ProtectedRequest {
    // Opaque state updated on every branch; it never affects the results.
    private static int counter;
    /**
     * Starts at 1 and, like counter, is only ever assigned a remainder of 128, so it stays between
     * -127 and 127.
     */
    private static int seed = 1;
    public final URL url;
    public final Map<String, String> headers;
    public final RequestMode mode;
    public final com.welrorel.protection.functional.Maybe<String> token;

    /**
     * Private, so instances come only through dispatch; it stores the given references as they
     * are.
     */
    private ProtectedRequest(URL url, Map<String, String> headers, RequestMode mode,
            com.welrorel.protection.functional.Maybe<String> token) {
        this.url = url;
        this.headers = headers;
        this.mode = mode;
        this.token = token;
    }

    /**
     * Keys 879741026 and -879741025 sum to 1, the branch that wraps token in Maybe.of and sets
     * WITH_TOKEN; the time value only fills the third key, which dispatch does not use.
     */
    public static ProtectedRequest createWithToken(URL url, Map<String, String> headers, String token) {
        return (ProtectedRequest) dispatch(new Object[]{url, headers, token}, 879741026, -879741025, (int) System.currentTimeMillis());
    }

    /**
     * Keys sum to 0, which falls to the default branch: DEFAULT mode with an empty token.
     */
    public static ProtectedRequest create(URL url, Map<String, String> headers) {
        return (ProtectedRequest) dispatch(new Object[]{url, headers}, -1038536723, 1038536723, (int) System.currentTimeMillis());
    }

    @Override
    public final boolean equals(Object obj) {
        // Keys -456436079 and 456436081 sum to 2, which hands this and obj to checkEquals.
        return (Boolean) dispatch(new Object[]{this, obj}, -456436079, 456436081, System.identityHashCode(this));
    }

    @Override
    public final int hashCode() {
        // Keys sum to 3, the hashing branch; the boxed Integer it returns is unwrapped here.
        return ((Integer) dispatch(new Object[]{this}, -1698443401, 1698443404, System.identityHashCode(this))).intValue();
    }

    // The three keys combine into the operation: 1 creates with a token, 2 compares,
    // 3 hashes, anything else creates without a token.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        // Checked bit by bit, the weighted OR terms add 516 times (bit of i minus bit of i2), so
        // the selector reduces to -515i + 517i2 + 516i - 516i2 = i + i2 with wraparound, and i3
        // cancels out; for example, create passes -1038536723 and 1038536723, which gives 0.
        int notI2 = ~i2;
        int notI3 = ~i3;
        int mixed = ~(notI3 | i2);
        int notI = ~i;
        int selector = i * -515 + i2 * 517 + (~(notI2 | i3) | ~(notI3 | i) | mixed) * -516
                + (~(i3 | (notI2 | notI)) | ~(notI | notI3 | i2)) * 516 + (~(notI | i2) | mixed) * 516;
        Object create;
        switch (selector) {
            case 1: {
                // objArr must be {URL, Map, String}, as createWithToken builds it; any other
                // layout fails at these indexes or casts.
                URL url = (URL) objArr[0];
                Map<String, String> map = (Map) objArr[1];
                String str = (String) objArr[2];
                ProtectedRequest request = new ProtectedRequest(url, map, RequestMode.WITH_TOKEN,
                        com.welrorel.protection.functional.Maybe.of(str));
                int current = seed;
                counter = ((current ^ 0x13) + ((current & 0x13) << 1)) % 128;
                create = request;
                return create;
            }
            case 2:
                create = checkEquals(objArr);
                return create;
            case 3: {
                ProtectedRequest request = (ProtectedRequest) objArr[0];
                int i8 = counter;
                int i9 = (i8 | 0x21) << 1;
                int i10 = -(i8 ^ 0x21);
                seed = (((i9 | i10) << 1) - (i10 ^ i9)) % 128;
                // Result is ((31*url + headers)*31 + mode)*31 + token, using each field's
                // hashCode; for example, hashes 1, 2, 3, 4 give 33, then 1026, then 31810.
                int hashCode = request.url.hashCode();
                int i11 = hashCode * 31;
                int hashCode1 = request.headers.hashCode();
                int identityHashCode = System.identityHashCode(request);
                int i12 = hashCode1 * -375 + hashCode * -11625;
                int i13 = ~hashCode1;
                int i14 = ~hashCode1;
                int i15 = (i14 | hashCode1) & i13;
                int i16 = ~i11;
                int i17 = i15 & i16;
                int i18 = (i15 | i16) & ~i17 | i17;
                int i19 = (i18 | ~i18) & ~i18;
                int i20 = identityHashCode ^ i19;
                int i21 = i19 & identityHashCode;
                int i22 = i21 & i20 | i20 ^ i21;
                int i23 = hashCode1 ^ i11;
                int i24 = hashCode1 & i11;
                int i25 = ~(i23 & i24 | i23 ^ i24);
                int i26 = i22 ^ i25;
                int i27 = i22 & i25;
                int i28 = -(-((i27 & i26 | i26 ^ i27) * 376));
                int i29 = ~identityHashCode;
                int i30 = ~(i29 & hashCode1 | (i14 & i29 | ~i29 & hashCode1));
                int i31 = hashCode1 | i11;
                int i32 = (i31 | ~i31) & ~i31;
                int i33 = i30 & i32;
                int i34 = (i32 | i30) & ~i33;
                // The first part equals i12 + i28, since 2(a|b) minus (a^b) is a+b; once i39 is
                // added, the -375 and 376 multiples net out to exactly 31*url hash + headers hash,
                // and every identityHashCode term cancels, so equal requests hash alike.
                int i35 = ((i12 ^ i28 | i12 & i28) << 1) - ~-(~i12 & i28 | ~i28 & i12) - 1
                        + (i34 & i33 | i34 ^ i33) * -376;
                int i36 = i13 ^ identityHashCode;
                int i37 = i13 & identityHashCode;
                int i38 = ~(i37 & i36 | i36 ^ i37);
                int i39 = (i38 & i11 | i11 ^ i38) * 376;
                // (a & b) + (a | b) equals a + b, so this is (i35 + i39) * 31; the next three
                // lines likewise add the mode hash and multiply by 31 again.
                int i40 = ((i35 & i39) + (i39 | i35)) * 31;
                int i41 = -(-request.mode.hashCode());
                int i42 = ~i41 & i40 | ~i40 & i41;
                int i43 = (i41 & i40) << 1;
                int i44 = ((i42 ^ i43) + ((i43 & i42) << 1)) * 31;
                int hashCode2 = request.token.hashCode();
                counter = (seed + 37) % 128;
                // Same identity again: this adds the token hash to complete the combination.
                create = Integer.valueOf((i44 & hashCode2) + (hashCode2 | i44));
                return create;
            }
            default: {
                // Reached for any selector other than 1, 2 or 3; expects objArr to start with a
                // URL and a Map.
                URL url = (URL) objArr[0];
                Map<String, String> map = (Map) objArr[1];
                create = new ProtectedRequest(url, map, RequestMode.DEFAULT,
                        com.welrorel.protection.functional.Maybe.empty());
                int current = seed;
                int i8 = current | 0x33;
                counter = ((i8 << 1) - (~(current & 0x33) & i8)) % 128;
                return create;
            }
        }
    }

    private static Object checkEquals(Object[] objArr) {
        // Checks reference identity first, then rejects null or a different runtime class, then
        // compares url, headers, mode and token in that order, stopping at the first mismatch.
        ProtectedRequest request = (ProtectedRequest) objArr[0];
        Boolean same = true;
        Object obj = objArr[1];
        int current = seed;
        counter = ((current ^ 0x46) + ((current & 0x46) << 1) - 1) % 128;
        // The same reference counts as equal without looking at any field.
        if (request == obj) {
            int i = current & 7;
            counter = (i - ~(current ^ 7 | i) - 1) % 128;
            int i1 = current & 0x4d;
            int i2 = -(-(current ^ 0x4d | i1));
            int i3 = ((i1 | i2) << 1) - (i1 ^ i2);
            counter = i3 % 128;
            if (i3 % 2 != 0) {
                int i4 = 24 / 0;
            }
            return same;
        }
        // Breaking out of this labeled block sends class-mismatched objects to the shared false
        // return at the end; a null obj reaches it by skipping the block.
        differentClass: {
            if (obj != null) {
                int i = (current & 0x10) + (current | 0x10) - 1;
                counter = i % 128;
                if (i % 2 != 0) {
                    Class ownClass = request.getClass();
                    Class otherClass = obj.getClass();
                    int i1 = 40 / 0;
                    if (ownClass != otherClass) {
                        break differentClass;
                    }
                } else if (request.getClass() != obj.getClass()) {
                    break differentClass;
                }
                // The cast holds here because the runtime classes matched.
                ProtectedRequest other = (ProtectedRequest) obj;
                if (!request.url.equals(other.url)) {
                    int i1 = counter;
                    int i2 = (i1 | 0x11) << 1;
                    int i3 = -(0x11 & ~i1 | i1 & ~0x11);
                    seed = (((i2 | i3) << 1) - (i2 ^ i3)) % 128;
                    seed = ((i1 ^ 0x66) + ((i1 & 0x66) << 1) - 1) % 128;
                    return false;
                }
                if (!request.headers.equals(other.headers)) {
                    int latest = seed;
                    int i1 = (latest ^ 0x47 | latest & 0x47) << 1;
                    int i2 = -(~latest & 0x47 | latest & ~0x47);
                    int i3 = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
                    counter = i3;
                    int i4 = i3 & 0x1d;
                    int i5 = (i3 ^ 0x1d | i4) << 1;
                    int i6 = -(~i4 & (i3 | 0x1d));
                    int i7 = (i5 & i6) + (i5 | i6);
                    seed = i7 % 128;
                    if (i7 % 2 == 0) {
                        throw null;
                    }
                    return Boolean.FALSE;
                }
                // mode is compared by reference, not with equals.
                if (request.mode != other.mode) {
                    int latest = seed;
                    int i1 = latest & 0x59;
                    counter = (((latest | 0x59) & ~i1) + (i1 << 1)) % 128;
                    return Boolean.FALSE;
                }
                // The token comparison is delegated to Maybe.equals, and its result is the final
                // answer.
                boolean equals = request.token.equals(other.token);
                int latest = seed;
                int i1 = latest ^ 0x55;
                int i2 = -(-((latest & 0x55) << 1));
                int i3 = (i1 & i2) + (i2 | i1);
                counter = i3 % 128;
                if (i3 % 2 != 0) {
                    throw null;
                }
                return equals;
            }
        }
        // Reached only for a null obj or a class mismatch; seed is updated before FALSE is
        // returned.
        int i = counter;
        int i1 = i & 0x11;
        int i2 = (i ^ 0x11 | i1) << 1;
        int i3 = -((i | 0x11) & ~i1);
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        seed = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return Boolean.FALSE;
    }
}
