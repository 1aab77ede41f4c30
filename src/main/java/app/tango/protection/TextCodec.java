/*
 * Converts between strings and encoded bytes. encode turns text into bytes in
 * CharsetHolder.charset and passes them to ByteCodec.encode, while decode builds a String from
 * what ByteCodec.decode returns. Both public methods go through route with their own pair of
 * constants. A RuntimeException from encoding is wrapped in the checked EncodingException, which
 * then leaves unchecked through sneakyThrow.
 */
package app.tango.protection;

public final class TextCodec {
    private static int flag = 1;
    private static int counter = 0;

    private static Object decodeInternal(Object[] inputData) {
        byte[] bytes = (byte[]) inputData[0];
        // The String is built from whatever ByteCodec.decode returns for the input bytes.
        String text = new String(ByteCodec.decode(bytes));
        int step = counter + 53;
        flag = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return text;
    }

    private static Object encodeInternal(Object[] inputData) {
        try {
            Object[] args = new Object[1];
            String text = (String) inputData[0];
            int current = flag;
            int low = current & 0x79;
            int mixed = current ^ 0x79 | low;
            counter = ((low & mixed) + (mixed | low)) % 128;
            byte[] encoded;
            try {
                // Reading CharsetHolder.charset triggers the static initialization of
                // CharsetHolder on first use, so a failure there surfaces here.
                args[0] = text.getBytes(CharsetHolder.charset);
                encoded = (byte[]) ByteCodec.encode(args, -1755706702, 1755706702, (int) System.currentTimeMillis());
            } catch (RuntimeException e) {
                // Only a RuntimeException from the conversion or from ByteCodec.encode is wrapped;
                // the checked wrapper still needs no throws clause because sneakyThrow rethrows
                // it.
                throw new EncodingException(e);
            }
            int next = flag;
            int step = (next ^ 0x2f) + ((next & 0x2f) << 1);
            counter = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return encoded;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // The flag arithmetic selects decoding for the decode constants and encoding for the encode constants
    public static Object route(Object[] inputData, int flags, int processFlags, int messageFlags) {
        // Every caller shown passes the current time as messageFlags, so only the two constant
        // arguments differ between encoding and decoding.
        int notFlags = ~flags;
        int mask = ~(flags | ~processFlags);
        return flags * -520 + processFlags * 522 + ~(notFlags | processFlags | messageFlags) * 521 + mask * -1042
                + (mask | ~(processFlags | (~messageFlags | notFlags))) * 521 != 1
                ? decodeInternal(inputData) : encodeInternal(inputData);
    }

    public static byte[] encode(String input) {
        return (byte[]) route(new Object[]{input}, 467113187, -467113186, (int) System.currentTimeMillis());
    }

    public static String decode(byte[] bytes) {
        return (String) route(new Object[]{bytes}, 207634708, -207634708, (int) System.currentTimeMillis());
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
