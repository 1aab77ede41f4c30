/*
 * Wraps one immutable int built from flag bits and gives it value-based equals, hashCode and
 * toString. Builder ORs flags into a running int, and build wraps that int in a new TokenKey.
 * Every public method packs its arguments into an Object array and calls a static dispatch, which
 * picks the operation from three int keys. Each class keeps its own static counter and state,
 * which are stepped on each call and shared by all instances.
 */
package app.tango.security;

public final class TokenKey {
    private static int counter;
    private static int state = 1;
    /**
     * Holds the bits set through Builder; equality and hash read only this field.
     */
    public final int value;

    /**
     * Package-private route from Builder.build to the private constructor; the byte is ignored.
     */
    TokenKey(int i, byte b) {
        this(i);
    }

    /**
     * Implements equals, with objArr holding this key and the other object. The same reference
     * gives true, and null or a different class gives false. Otherwise the two values are
     * compared, so keys built from the same flags are equal.
     */
    private static Object isEqual(Object[] objArr) {
        TokenKey tokenKey = (TokenKey) objArr[0];
        Object obj = objArr[1];
        int i = counter;
        int i1 = i & 0x37;
        int i2 = -(-(i ^ 0x37 | i1));
        int i3 = ((i1 ^ i2) + ((i1 & i2) << 1)) % 128;
        state = i3;
        if (tokenKey == obj) {
            int i4 = i3 & ~0x11 | ~i3 & 0x11;
            int i5 = (i3 & 0x11) << 1;
            int i6 = (counter = (((i4 | i5) << 1) - (i4 ^ i5)) % 128) + 107;
            state = i6 % 128;
            if (i6 % 2 == 0) {
                throw null;
            }
            return true;
        }
        if (obj != null) {
            int i4 = i ^ 0x33;
            int i5 = -(-((i & 0x33) << 1));
            state = (((i4 | i5) << 1) - (i5 ^ i4)) % 128;
            if (tokenKey.getClass() == obj.getClass()) {
                TokenKey other = (TokenKey) obj;
                if (tokenKey.value == other.value) {
                    counter = (state + 47) % 128;
                    return Boolean.TRUE;
                }
                int currentState = state;
                int i6 = currentState & 0x5f;
                int i7 = (currentState ^ 0x5f | i6) << 1;
                int i8 = -((currentState | 0x5f) & ~i6);
                counter = ((i7 ^ i8) + ((i8 & i7) << 1)) % 128;
                return Boolean.FALSE;
            }
        }
        int currentState = state;
        int i4 = currentState & 0x29;
        int i5 = (currentState | 0x29) & ~i4;
        int i6 = i4 << 1;
        counter = ((i5 & i6) + (i5 | i6)) % 128;
        return Boolean.FALSE;
    }

    private TokenKey(int i) {
        this.value = i;
    }

    /**
     * Starts a Builder whose value is 0, through the builder branch of dispatch.
     */
    public static Builder create() {
        return (Builder) dispatch(new Object[0], -835307341, 835307344, (int) System.currentTimeMillis());
    }

    // The keys select the operation: 1 is toString, 2 is hashCode, 3 creates a builder, anything else is equals.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        // The keys are folded into one selector by a fixed mix of products and bitwise terms. A
        // selector outside 1 to 3 falls through to isEqual, which expects a TokenKey in objArr[0].
        int i4 = ~i;
        int i5 = ~i2;
        int i6 = i2 | i4;
        int i7 = i * -751 + i2 * -751 + (~(i4 | i5) | ~(i4 | i3)) * 1504 + ~(i3 | i6) * -1504 + (~(i | i5) | ~i6) * 752;
        Object result;
        if (i7 != 1) {
            if (i7 != 2) {
                result = i7 != 3 ? isEqual(objArr) : newBuilder(objArr);
            } else {
                TokenKey tokenKey = (TokenKey) objArr[0];
                int i8 = counter;
                int i9 = i8 & 0x63;
                int i10 = (i8 ^ 0x63 | i9) << 1;
                int i11 = -((i8 | 0x63) & ~i9);
                int i12 = (((i10 | i11) << 1) - (i11 ^ i10)) % 128;
                state = i12;
                // The hash is the value itself, so equal keys hash alike; flags 1 and 4, for
                // example, give hash 5.
                int hash = tokenKey.value;
                int i13 = i12 & 0x61;
                counter = (((i12 ^ 0x61 | i13) << 1) - (~i13 & (i12 | 0x61))) % 128;
                result = hash;
            }
        } else {
            TokenKey tokenKey = (TokenKey) objArr[0];
            int currentState = state;
            int i8 = currentState & 0x63;
            int i9 = -(-(currentState ^ 0x63 | i8));
            counter = (((i8 | i9) << 1) - (i9 ^ i8)) % 128;
            // Gives lowercase hex without padding: value 5 gives "5" and value 255 gives "ff".
            result = Integer.toHexString(tokenKey.value);
            int currentState1 = state;
            int i10 = (currentState1 ^ 0x75 | currentState1 & 0x75) << 1;
            int i11 = -(~currentState1 & 0x75 | currentState1 & ~0x75);
            counter = (((i10 | i11) << 1) - (i11 ^ i10)) % 128;
        }
        return result;
    }

    private static Object newBuilder(Object[] objArr) {
        Builder builder = new Builder((byte) 0);
        int i = counter + 49;
        state = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        return (Boolean) dispatch(new Object[]{this, obj}, 503743430, -503743430, System.identityHashCode(this));
    }

    @Override
    public final int hashCode() {
        return ((Integer) dispatch(new Object[]{this}, -1610976318, 1610976320, System.identityHashCode(this))).intValue();
    }

    @Override
    public final String toString() {
        return (String) dispatch(new Object[]{this}, -446736581, 446736582, System.identityHashCode(this));
    }

    /**
     * Mutable accumulator for the flag bits of a TokenKey; withFlag returns the same builder, so
     * calls can be chained before build.
     */
    public static final class Builder {
        private static int counter;
        private static int state = 1;
        /**
         * Starts at 0, so only bits passed with a true flag end up set.
         */
        private int value = 0;

        Builder(byte b) {
            this();
        }

        /**
         * Copies the current value into a new TokenKey, so later withFlag calls don't change keys
         * already built.
         */
        private static Object build(Object[] objArr) {
            Builder builder = (Builder) objArr[0];
            TokenKey tokenKey = new TokenKey(builder.value, (byte) 0);
            int i = state + 51;
            counter = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
            return tokenKey;
        }

        private Builder() {
        }

        public final TokenKey build() {
            return (TokenKey) dispatch(new Object[]{this}, 1430144329, -1430144329, System.identityHashCode(this));
        }

        /**
         * Passes the bit as the third key as well. A false flag leaves the value unchanged and
         * never clears a bit.
         */
        public final Builder withFlag(int i, boolean z) {
            return (Builder) dispatch(new Object[]{this, i, z}, -745009904, 745009905, i);
        }

        // The keys select between setting a flag and building the key.
        public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
            // A selector of exactly 1 chooses apply. Any other value builds, and build casts
            // objArr[0] to Builder.
            int i4 = ~i2;
            int i5 = ~(i | i3);
            int i6 = ~i;
            int i7 = ~(i6 | i2);
            return i * -813 + i2 * 408 + (~(i4 | i) | i5) * -814 + (~(i4 | ~i3) | i7 | i5) * 407
                    + (~(i6 | i3) | i7 | ~(i2 | i3)) * 407 != 1 ? build(objArr) : apply(objArr);
        }

        /**
         * objArr holds the builder, the bit as a Number and the flag. With a true flag the value
         * becomes value OR bit: starting from 1, adding bit 4 gives 5, and adding 1 again keeps 5.
         */
        private static Object apply(Object[] objArr) {
            Builder builder = (Builder) objArr[0];
            int intValue = ((Number) objArr[1]).intValue();
            boolean booleanValue = (Boolean) objArr[2];
            int i = (counter + 39) % 128;
            state = i;
            if (booleanValue) {
                int i1 = i ^ 0x75;
                int i2 = -(-((i & 0x75) << 1));
                int i3 = ((i1 | i2) << 1) - (i1 ^ i2);
                counter = i3 % 128;
                if (i3 % 2 != 0) {
                    int i4 = builder.value;
                    builder.value = i4 & intValue | i4 ^ intValue;
                    int i5 = 44 / 0;
                } else {
                    int i4 = builder.value;
                    // XOR and AND joined by OR give plain OR: for value 1 and bit 4, XOR is 5, AND
                    // is 0, and the result is 5.
                    int i5 = ~intValue & i4 | ~i4 & intValue;
                    int i6 = i4 & intValue;
                    builder.value = i6 & i5 | i5 ^ i6;
                }
            }
            int i1 = i & ~0x47 | ~i & 0x47;
            int i2 = (i & 0x47) << 1;
            int i3 = (i1 ^ i2) + ((i1 & i2) << 1);
            counter = i3 % 128;
            if (i3 % 2 != 0) {
                throw null;
            }
            return builder;
        }
    }
}
