/*
 * Builds a handleToken from a Protection by encoding the bytes of its protection string through
 * TextCodec.route and wrapping the resulting String. wrap is the entry point. create ignores all
 * three key arguments, always takes this single path, and then updates the static field state.
 */
package app.tango.protection;

import com.welrorel.protection.model.Protection;

final class TokenFactory {

    private static int state = 0;
    private static int counter = 1;

    static com.welrorel.protection.model.handleToken<Protection> wrap(Protection protection) {
        return (com.welrorel.protection.model.handleToken) create(new Object[]{protection}, 742548319, -742548319, (int) System.currentTimeMillis());
    }

    public static Object create(Object[] objArr, int i, int i2, int i3) {
        com.welrorel.protection.model.access100 access = (Protection) objArr[0];
        // The string's bytes are taken in the charset given by CharsetHolder.charset. A null
        // protection field throws before any token is created.
        String encoded = (String) TextCodec.route(new Object[]{access.protection.getBytes(CharsetHolder.charset)}, 207634708, -207634708, (int) System.currentTimeMillis());
        com.welrorel.protection.model.handleToken token = new com.welrorel.protection.model.handleToken<>(encoded);
        int current = counter;
        int flipped = current & ~0x75 | ~current & 0x75;
        int carry = (current & 0x75) << 1;
        // counter is only read in this class, so it stays at 1 and state is always set to (1 +
        // 0x75) % 128 = 118.
        state = (((flipped | carry) << 1) - (carry ^ flipped)) % 128;
        return token;
    }
}
