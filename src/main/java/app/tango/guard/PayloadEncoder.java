/*
 * Turns model objects, strings, numbers and byte arrays into byte[] encodings, and every accessor
 * and apply reaches its work through one static dispatch method that picks a case from the sum of
 * its first two int arguments. The main path, reached from apply, fills sixteen byte slices from a
 * lambdaprotection1 and a removeErrorHandler. It derives an int from the first slice and the
 * handler's parts, scrambles that slice in place with the int, and hands all slices to ByteArrays.
 * Two shared static counters, flowState and flowCounter, are read and rewritten on nearly every
 * call and choose branches by parity. Some encoded values therefore depend on which calls ran
 * earlier.
 */
package app.tango.guard;

import app.tango.protection.CharsetHolder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no instance state, and the static counters are its only mutable fields. apply accepts a
 * lambdaprotection1 and a removeErrorHandler as plain Objects and returns the payload bytes
 * through case 18, which re-enters dispatch at case 1.
 */
public final class PayloadEncoder implements com.welrorel.protection.functional.BiResultFunction {
    // Counters that only steer the opaque branches below.
    private static int flowState = 1;
    /**
     * Returned by getInstance through case 5. It is built during class initialization after
     * flowState is set, and its construction runs no dispatch code.
     */
    private static final PayloadEncoder INSTANCE = new PayloadEncoder();
    /**
     * Shared zero-length fallback for every empty Maybe in encodePayload, so each of the sixteen
     * slots holds a non-null array even when its value is absent.
     */
    private static final byte[] EMPTY_BYTES = new byte[0];
    /**
     * Starts at 126 from the static block and is rewritten by most cases. Together with flowState
     * its value picks branches by parity.
     */
    private static int flowCounter;

    static {
        // Computes flowState + 0x7d. i1 is flowState with the bits it shares with 0x7d cleared, i2
        // doubles the shared bits, and the last line is the carry form of i1 + i2. With flowState
        // 1 that is 0x7c + 2 = 126.
        int state = flowState;
        int i = state & 0x7d;
        int i1 = (state | 0x7d) & ~i;
        int i2 = i << 1;
        flowCounter = ((i1 ^ i2) + ((i1 & i2) << 1)) % 128;
    }

    // The selector expression reduces to i + i1; i2 does not change it.
    public static Object dispatch(Object[] args, int i, int i1, int i2) {
        int i3 = ~(~i | i1);
        Object result;
        // Example: access$4200 passes -2115216241 and 2115216254, whose sum 13 selects the
        // Receiver case. encodeCollectionBytes passes 634370817 and -634370817, sum 0, which
        // matches no case and falls to default.
        switch (i * 71 + i1 * -69 + (~(i1 | i2) | i3) * -140 + ~(i | i1 | i2) * 70
                + (~(i | i2) | (~(~i1 | i) | i3)) * 70) {
            case 1:
                result = encodePayload(args);
                break;
            case 2:
                result = packString(args);
                break;
            case 3:
                result = scrambleBytes(args);
                break;
            case 4:
                result = encodeIterablePair(args);
                break;
            case 5:
                result = resolveInstance(args);
                break;
            case 6:
                result = serializeString(args);
                break;
            case 7:
                result = selectSigned(args);
                break;
            case 8:
                result = byteIterator(args);
                break;
            case 9:
                result = encodeIterable(args);
                break;
            case 10:
                result = encodeInteger(args);
                break;
            case 11:
                result = encodeAccept(args);
                break;
            case 12:
                result = encodeLong(args);
                break;
            case 13:
                {
                    // Receiver case. The even and odd counter paths pass the same four strings
                    // through the same three calls, so the bytes do not depend on which path runs.
                    com.welrorel.protection.model.Receiver receiver = (com.welrorel.protection.model.Receiver) args[0];
                    int i4 = flowCounter;
                    int i5 = i4 & 0x21;
                    // Twice the OR of flowCounter and 0x21, minus their XOR, equals flowCounter +
                    // 33. The ~- and the trailing -1 cancel out.
                    int i6 = ((i4 ^ 0x21 | i5) << 1) - ~-((i4 | 0x21) & ~i5) - 1;
                    flowState = i6 % 128;
                    Object encoded;
                    if (i6 % 2 == 0) {
                        Object[] args1 = new Object[1];
                        Object[] args2 = new Object[1];
                        Object[] args3 = new Object[2];
                        args3[0] = ReceiverFieldEncoder.INSTANCE;
                        // Field order is protection, ErrorHandler, BuildConfig, then getToken as
                        // decimal text, the same order the odd path builds in one literal.
                        String[] fields = {receiver.protection, receiver.ErrorHandler, null, null};
                        fields[2] = receiver.BuildConfig;
                        fields[3] = Integer.toString(receiver.getToken);
                        args3[1] = fields;
                        // Each field is mapped through ReceiverFieldEncoder, Joiner gathers the
                        // mapped Iterable into an ArrayList, and ByteArrays turns that list into
                        // the byte[] returned below.
                        args2[0] = (Iterable) com.welrorel.protection.functional.TransformingIterable.dispatch(args3, 1547575972,
                                -1547575970, (int) System.currentTimeMillis());
                        args1[0] = (ArrayList) app.tango.o.Joiner.dispatch(args2, -647188607, 647188608,
                                (int) System.currentTimeMillis());
                        encoded = app.tango.o.ByteArrays.dispatch(args1, 2022340437, -2022340431, (int) System.currentTimeMillis());
                    } else {
                        encoded = app.tango.o.ByteArrays.dispatch(new Object[]{(ArrayList) app.tango.o.Joiner.dispatch(new Object[]{(Iterable) com.welrorel.protection.functional.TransformingIterable.dispatch(new Object[]{ReceiverFieldEncoder.INSTANCE,
                                new String[]{receiver.protection, receiver.ErrorHandler, receiver.BuildConfig,
                                Integer.toString(receiver.getToken)}}, 1547575972, -1547575970,
                                (int) System.currentTimeMillis())}, -647188607, 647188608,
                                (int) System.currentTimeMillis())}, 2022340437, -2022340431,
                                (int) System.currentTimeMillis());
                    }
                    result = (byte[]) encoded;
                    break;
                }
            case 14:
                {
                    // Reached from access$5100 and encodeStringBytes (sum 14). Returns the
                    // string's bytes in CharsetHolder.charset, and a null string fails in
                    // getBytes. flowState becomes flowCounter + 43, then flowCounter becomes
                    // flowState + 25, each reduced with % 128.
                    String s = (String) args[0];
                    int i4 = flowCounter;
                    flowState = ((i4 ^ 0x2b) + ((i4 & 0x2b) << 1)) % 128;
                    result = s.getBytes(CharsetHolder.charset);
                    int state = flowState;
                    int i5 = state ^ 0x19;
                    int i6 = (state & 0x19) << 1;
                    flowCounter = ((i5 ^ i6) + ((i6 & i5) << 1)) % 128;
                    break;
                }
            case 15:
                {
                    // Reached from access$4500 and addProduct (sum 15). Returns number + first *
                    // second from the ValuePair, and both pair entries must be Integers. Example:
                    // 5 with (3, 4) gives 17. Overflow wraps as int arithmetic does.
                    Number number = (Integer) args[0];
                    com.welrorel.protection.model.ValuePair map = (com.welrorel.protection.model.ValuePair) args[1];
                    int i4 = flowCounter;
                    int i5 = i4 & 1;
                    flowState = (((i4 | 1) & ~i5) + (i5 << 1)) % 128;
                    int intValue = number.intValue();
                    // The double negation leaves the product unchanged.
                    int i6 = -(-(((Integer) map.first).intValue() * ((Integer) map.second).intValue()));
                    // (a ^ b) + ((a & b) << 1) is the carry form of a + b, so this is intValue
                    // plus the product, autoboxed to Integer.
                    result = (intValue ^ i6) + ((i6 & intValue) << 1);
                    int state = flowState;
                    int i7 = state & 0x13;
                    int i8 = state ^ 0x13 | i7;
                    flowCounter = (((i7 | i8) << 1) - (i8 ^ i7)) % 128;
                    break;
                }
            case 16:
                result = convertString(args);
                break;
            case 17:
                result = writeString(args);
                break;
            case 18:
                {
                    // apply lands here (sum 18). The two operands are cast and re-dispatched with
                    // 2105344173 and -2105344172, whose sum 1 selects encodePayload.
                    PayloadEncoder encoder = (PayloadEncoder) args[0];
                    Object[] args1 = new Object[2];
                    Object first = args[1];
                    Object second = args[2];
                    int state = flowState;
                    flowCounter = ((state & ~0x45 | ~state & 0x45) - ~-(-((state & 0x45) << 1)) - 1)
                            % 128;
                    // These casts reject operands of any other type with ClassCastException before
                    // any encoding starts.
                    args1[0] = (com.welrorel.protection.model.lambdaprotection1) first;
                    args1[1] = (com.welrorel.protection.model.removeErrorHandler) second;
                    result = (byte[]) dispatch(args1, 2105344173, -2105344172, (int) System.currentTimeMillis());
                    int state2 = flowState;
                    int i4 = state2 ^ 1;
                    int i5 = (state2 & 1) << 1;
                    flowCounter = ((i4 & i5) + (i5 | i4)) % 128;
                    break;
                }
            case 19:
                {
                    // Reached from access$4900 and longToBytes (sum 19). Writes the long as
                    // decimal text in CharsetHolder.charset, so -7L becomes "-7". This is the same
                    // text encodeLong produces.
                    Number number = (Long) args[0];
                    flowState = (flowCounter + 41) % 128;
                    result = Long.toString(number.longValue()).getBytes(CharsetHolder.charset);
                    int state = flowState;
                    int i4 = state | 5;
                    int i5 = i4 << 1;
                    int i6 = -(~(state & 5) & i4);
                    flowCounter = ((i5 & i6) + (i6 | i5)) % 128;
                    break;
                }
            case 20:
                result = computeChecksum(args);
                break;
            case 21:
                {
                    // Sum 21, from access$5000 and stringToBytes. This is a plain getBytes in
                    // CharsetHolder.charset. Only flowCounter changes here, and it ends at
                    // flowState + 73 because twice the OR minus the XOR is the sum.
                    String s = (String) args[0];
                    int state = flowState;
                    flowCounter = ((state & ~0x43 | ~state & 0x43) - ~((state & 0x43) << 1) - 1)
                            % 128;
                    result = s.getBytes(CharsetHolder.charset);
                    int state2 = flowState;
                    int i4 = state2 | 0x49;
                    flowCounter = ((i4 << 1) - (~(state2 & 0x49) & i4)) % 128;
                    break;
                }
            case 22:
                {
                    // Sum 22, from access$3500 and bytesOfString. flowState becomes flowCounter +
                    // 15 and flowCounter becomes flowState + 7, both through OR and AND identities
                    // that reduce to addition.
                    String s = (String) args[0];
                    int i4 = flowCounter;
                    int i5 = i4 & 0xf;
                    int i6 = -(-(i4 ^ 0xf | i5));
                    flowState = ((i5 & i6) + (i6 | i5)) % 128;
                    result = s.getBytes(CharsetHolder.charset);
                    int state = flowState;
                    int i7 = state & 7;
                    flowCounter = (((state ^ 7 | i7) << 1) - ((state | 7) & ~i7)) % 128;
                    break;
                }
            case 23:
                {
                    // Sum 23, from access$4400 and getStringBytes. (x & k) - ~(x | k) - 1 equals x
                    // + k, so flowState is first set to flowCounter + 125 and then to flowCounter
                    // + 109.
                    String s = (String) args[0];
                    int i4 = flowCounter;
                    flowState = ((i4 & 0x7d) - ~(i4 | 0x7d) - 1) % 128;
                    result = s.getBytes(CharsetHolder.charset);
                    int i5 = flowCounter;
                    int i6 = i5 & 0x6d;
                    int i7 = i5 | 0x6d;
                    flowState = ((i6 & i7) + (i7 | i6)) % 128;
                    break;
                }
            default:
                // Sum 0, from access$4300 and encodeCollectionBytes, and any other sum outside 1
                // to 23 reaches encodeCollection.
                result = encodeCollection(args);
                break;
        }
        return result;
    }

    private static Object encodeCollection(Object[] args) {
        // Maps each collection element through security.StringMapper, gathers the results into an
        // ArrayList with Joiner, and converts that list to byte[] with ByteArrays. Both parity
        // paths make this identical call chain.
        Collection collection = (Collection) args[0];
        int i = flowCounter;
        // 2 * (i | 0x39) - (i ^ 0x39) equals i + 57. With flowCounter at its initial 126 that is
        // 183, so flowState becomes 55 and the odd path is taken.
        int i1 = ((i | 0x39) << 1) - (i ^ 0x39);
        flowState = i1 % 128;
        byte[] bs;
        if (i1 % 2 == 0) {
            bs = (byte[]) app.tango.o.ByteArrays.dispatch(new Object[]{(ArrayList) app.tango.o.Joiner.dispatch(new Object[]{(Iterable) com.welrorel.protection.functional.TransformingIterable.dispatch(new Object[]{app.tango.security.StringMapper.INSTANCE,
                    collection}, 2056088001, -2056088000, (int) System.currentTimeMillis())}, -647188607, 647188608,
                    (int) System.currentTimeMillis())}, 2022340437, -2022340431, (int) System.currentTimeMillis());
            int i2 = 48 / 0;
        } else {
            bs = (byte[]) app.tango.o.ByteArrays.dispatch(new Object[]{(ArrayList) app.tango.o.Joiner.dispatch(new Object[]{(Iterable) com.welrorel.protection.functional.TransformingIterable.dispatch(new Object[]{app.tango.security.StringMapper.INSTANCE,
                    collection}, 2056088001, -2056088000, (int) System.currentTimeMillis())}, -647188607, 647188608,
                    (int) System.currentTimeMillis())}, 2022340437, -2022340431, (int) System.currentTimeMillis());
        }
        int i2 = flowCounter;
        int i3 = i2 & 0x5b;
        // i4 is flowCounter | 0x5b and i3 the shared bits, so the next line sets flowState to
        // flowCounter + 91, reduced with % 128.
        int i4 = -(-(i2 ^ 0x5b | i3));
        flowState = (((i3 | i4) << 1) - (i4 ^ i3)) % 128;
        return bs;
    }

    private static Object packString(Object[] args) {
        // Sum 2, from access$3400 and packStringBytes. It returns the string's bytes in
        // CharsetHolder.charset.
        String s = (String) args[0];
        int i = flowCounter;
        int i1 = i & 0x3b;
        int i2 = i ^ 0x3b | i1;
        // i1 + i2 is (i & 0x3b) + (i | 0x3b), which equals flowCounter + 59. The bytes below are
        // returned when that sum is odd.
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        flowState = i3 % 128;
        int i4 = i3 % 2;
        Charset charset = CharsetHolder.charset;
        if (i4 == 0) {
            s.getBytes(charset);
            throw null;
        }
        byte[] bytes = s.getBytes(charset);
        int i5 = flowCounter;
        // Adding (i5 ^ 0x47) and twice (i5 & 0x47) gives flowCounter + 71, the new flowState.
        flowState = ((i5 & ~0x47 | ~i5 & 0x47) - ~-(-((i5 & 0x47) << 1)) - 1) % 128;
        return bytes;
    }

    private static Object serializeString(Object[] args) {
        // Sum 6, from access$4700 and serializeStringBytes. It returns the string's bytes in
        // CharsetHolder.charset.
        String s = (String) args[0];
        int state = flowState;
        // The carry form adds 0x38, and the -1 makes the result flowState + 55. The bytes are
        // produced on the even path.
        int i = (state ^ 0x38) + ((state & 0x38) << 1) - 1;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            s.getBytes(CharsetHolder.charset);
            throw null;
        }
        byte[] bytes = s.getBytes(CharsetHolder.charset);
        int state2 = flowState;
        int i1 = state2 & 0x43;
        // Twice the OR minus the XOR makes i2 equal to flowState + 67.
        int i2 = ((state2 ^ 0x43 | i1) << 1) - ((state2 | 0x43) & ~i1);
        flowCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 0 / 0;
        }
        return bytes;
    }

    private static Object resolveInstance(Object[] args) {
        // Sum 5, from getInstance. i1 is (state & 0x63) plus state | 0x63, which equals flowState
        // + 99. INSTANCE is returned when that sum is even.
        int state = flowState;
        int i = state & 0x63;
        int i1 = i + (state ^ 0x63 | i);
        int i2 = i1 % 128;
        flowCounter = i2;
        if (i1 % 2 != 0) {
            throw null;
        }
        PayloadEncoder encoder = INSTANCE;
        // i2 keeps i1's parity under % 128, so whenever the first test passes i2 is even. i2 + 15
        // is then odd and the second test always passes.
        int i3 = i2 & ~0xf | ~i2 & 0xf;
        int i4 = (i2 & 0xf) << 1;
        int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
        flowState = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return encoder;
    }

    private static Object encodeIterable(Object[] args) {
        // Sum 9, from access$4100 and iterableBytes. Each element is mapped through
        // setOnTouchListener.getToken, and the Iterable goes straight to ByteArrays with no Joiner
        // step, unlike encodeCollection.
        Iterable iterable = (Iterable) args[0];
        int state = flowState;
        int i = state ^ 0x1d;
        int i1 = -(-((state & 0x1d) << 1));
        // i2 is the carry-form sum of flowState and 0x1d, so flowCounter becomes flowState + 29.
        // The result is returned on the even path.
        int i2 = (i & i1) + (i1 | i);
        flowCounter = i2 % 128;
        if (i2 % 2 != 0) {
            byte[] bs = (byte[]) app.tango.o.ByteArrays.dispatch(new Object[]{(Iterable) com.welrorel.protection.functional.TransformingIterable.dispatch(new Object[]{app.tango.o.setOnTouchListener.getToken,
                    iterable}, 2056088001, -2056088000, (int) System.currentTimeMillis())}, 2022340437, -2022340431,
                    (int) System.currentTimeMillis());
            throw null;
        }
        return (byte[]) app.tango.o.ByteArrays.dispatch(new Object[]{(Iterable) com.welrorel.protection.functional.TransformingIterable.dispatch(new Object[]{app.tango.o.setOnTouchListener.getToken,
                iterable}, 2056088001, -2056088000, (int) System.currentTimeMillis())}, 2022340437, -2022340431,
                (int) System.currentTimeMillis());
    }

    // Mixes every byte of the array in place with the given key.
    private static Object scrambleBytes(Object[] args) {
        // data is changed in place and the same array is returned, so a caller still holding the
        // input sees the scrambled bytes. An empty array skips the loop and comes back unchanged.
        byte[] data = (byte[]) args[0];
        // The key is read through Number, and encodePayload passes the int from computeChecksum.
        int intValue = ((Number) args[1]).intValue();
        int state = flowState;
        int i = state & 0x29;
        flowCounter = (((state ^ 0x29 | i) << 1) - ((state | 0x29) & ~i)) % 128;
        int i1 = 0;
        while (i1 < data.length) {
            int state2 = flowState;
            int i2 = state2 & 0x63;
            int i3 = -(-(state2 ^ 0x63 | i2));
            flowCounter = (((i2 | i3) << 1) - (i2 ^ i3)) % 128;
            // Reads the byte as unsigned, 0 to 255. It reads the current value, which passes for
            // earlier positions may already have changed.
            int i4 = data[i1] & 0xff;
            // The lines from here through i30 are mixed bitwise and arithmetic forms whose net
            // value is i4 + intValue. Checking each bit pair of byte and key gives 0, 1, 1 and 2,
            // and the +1 inside i29 is removed by ~i29 + (i29 << 1), which equals i29 - 1.
            // Example: byte 0x10 with key 100 gives i30 = 116.
            int i5 = intValue * -1335;
            int i6 = i4 * -667;
            int i7 = i5 ^ i6;
            int i8 = ((i5 & i6 | i7) << 1) - ~-i7 - 1;
            int i9 = ~i4;
            int i10 = ~i4;
            int i11 = (i4 | i10) & i9;
            int i12 = ~intValue & intValue;
            int i13 = ~intValue;
            int i14 = ~(i12 & intValue | i12 ^ intValue);
            int i15 = -(-((i11 & i14 | (~i14 & i11 | ~i11 & i14)) * -668));
            int i16 = ((i8 | i15) << 1) - (i15 ^ i8);
            int i17 = i10 ^ intValue;
            int i18 = i10 & intValue;
            int i19 = ~(i17 & i18 | i17 ^ i18);
            int i20 = ~i19 & intValue | i19 & i13;
            int i21 = i19 & intValue;
            int i22 = (i21 & i20 | i20 ^ i21) * 1336;
            int i23 = i16 & i22;
            int i24 = i22 ^ i16 | i23;
            int i25 = intValue & i13;
            int i26 = i25 & intValue | i25 ^ intValue;
            int i27 = ~i9 & i26 | ~i26 & i9;
            int i28 = i26 & i9;
            int i29 = (i23 & i24) + (i24 | i23) - ~-~-(-((i28 & i27 | i27 ^ i28) * 668)) - 1;
            int i30 = ~i29 + (i29 << 1);
            // flowCounter becomes flowState + 59 for each byte. The inner loop does not read it;
            // it tests flowState.
            flowCounter = (state2 + 59) % 128;
            int i31 = 1;
            // Each pass divides i30 by 4, truncating toward zero, so the loop always ends, even
            // for a negative sum. 116 gives passes with 116, 29, 7 and 1. i31 counts passes and
            // steers the target index.
            while (i30 != 0) {
                int state3 = flowState;
                int i32 = state3 & 0x4d;
                // i33 is flowState + 77, and the end of each pass adds 121 more, an even total of
                // 198. flowState's parity never changes inside this method, so one of the two
                // rules below is used for every byte of a call, chosen by flowState's parity on
                // entry.
                int i33 = ((state3 | 0x4d) & ~i32) + (i32 << 1);
                int i34 = i33 % 128;
                flowCounter = i34;
                if (i33 % 2 != 0) {
                    // Used when flowState is even. It multiplies one byte by the low eight bits of
                    // i30 with byte wraparound. The index is i1 % i31 % length, so the first pass,
                    // with i31 = 1, always hits index 0.
                    data[i1 % i31 % data.length] *= (byte) i30;
                    i30 /= 4;
                    // Twice the OR with 0x65 minus the XOR is i31 + 101, and the -1 leaves i31 +
                    // 100, giving 1, 101, 201 and so on.
                    i31 = ((i31 | 0x65) << 1) - (i31 ^ 0x65) - 1;
                } else {
                    // Used when flowState is odd. The nested negations reduce to (i1 + i31) %
                    // length, so successive passes touch the positions after i1 and wrap at the
                    // end. With length 4, i1 = 3 and i30 = 116 they hit 0, 1, 2 and 3.
                    int i35 = (-2 - ~(i1 - ~-(-i31))) % data.length;
                    // Reduces to data[i35] + (byte) i30, stored back with byte wraparound. In the
                    // example it adds 116, 29, 7 and 1.
                    data[i35] = (byte) (data[i35] - ~-(-(byte) i30) - 1);
                    i30 /= 4;
                    // i36 is i31 + 33, and the next two lines add ~0x1f, which is -32, so i31
                    // advances by exactly 1 per pass.
                    int i36 = -2 - ~((i31 & 0x22) + (i31 | 0x22));
                    int i37 = i36 & ~0x1f;
                    i31 = ((i36 ^ 0xffffffe0 | i37) << 1) - ~-((i36 | 0xffffffe0) & ~i37) - 1;
                }
                flowState = (((i34 | 0x79) << 1) - (i34 ^ 0x79)) % 128;
            }
            // These four lines compute i1 + 1. i32 is i1 + 24, and the XOR, OR and negation then
            // subtract 23, so 0 gives 24 and then 1.
            int i32 = (i1 ^ 0x18) - ~-(-((i1 & 0x18) << 1)) - 1;
            int i33 = i32 ^ 0xffffffe9;
            int i34 = (i32 & ~0x16 | i33) << 1;
            int i35 = -i33;
            i1 = ((i35 & i34) << 1) + (i34 ^ i35);
            int state3 = flowState;
            int i36 = state3 & 0x7d;
            int i37 = -(-(state3 ^ 0x7d | i36));
            flowCounter = ((i36 & i37) + (i37 | i36)) % 128;
        }
        int state2 = flowState;
        int i2 = state2 & ~1 | ~state2 & 1;
        int i3 = -(-((state2 & 1) << 1));
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        flowCounter = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 16 / 0;
        }
        return data;
    }

    private static Object byteIterator(Object[] args) {
        // Sum 8, from access$4000 and byteIteratorOf. The Byte is unboxed and boxed again, and the
        // result from ByteArrays must be a List, whose iterator is returned. A null Byte fails at
        // byteValue.
        Object[] args1 = new Object[1];
        Number number = (Byte) args[0];
        int i = flowCounter;
        // Twice the OR minus the XOR makes i1 equal to flowCounter + 125. The iterator is produced
        // on the odd path.
        int i1 = ((i | 0x7d) << 1) - (i ^ 0x7d);
        flowState = i1 % 128;
        int i2 = i1 % 2;
        args1[0] = number.byteValue();
        long currentTimeMillis = System.currentTimeMillis();
        if (i2 == 0) {
            ((List) app.tango.o.ByteArrays.dispatch(args1, 1780917913, -1780917912, (int) currentTimeMillis)).iterator();
            throw null;
        }
        Iterator iterator = ((List) app.tango.o.ByteArrays.dispatch(args1, 1780917913, -1780917912, (int) currentTimeMillis))
                .iterator();
        int state = flowState;
        // (s & 0x79) + (s | 0x79) is flowState + 121.
        flowCounter = ((state & 0x79) + (state | 0x79)) % 128;
        return iterator;
    }

    private static Object selectSigned(Object[] args) {
        // Sum 7, from signedValue and access$4800. The result is sign * value, where sign is 1
        // when map.first is true and -1 otherwise. value is intValue when map.second is true and
        // intValue1 otherwise. Both pair entries must be non-null Booleans.
        int intValue = ((Number) args[0]).intValue();
        int intValue1 = ((Number) args[1]).intValue();
        com.welrorel.protection.model.ValuePair map = (com.welrorel.protection.model.ValuePair) args[2];
        int i = flowCounter;
        // The sign starts at -1 and is set to 1 only on the path where map.first is true.
        int i1 = -1;
        // -2 - ~x equals x - 1, and x is flowCounter + 72, so flowState becomes flowCounter + 71.
        int i2 = -2 - ~((i & 0x48) + (i | 0x48));
        flowState = i2 % 128;
        select: {
            int state;
            int i3;
            if (i2 % 2 == 0) {
                boolean booleanValue = (Boolean) map.first;
                int i4 = 90 / 0;
                if (!booleanValue) {
                    state = flowState;
                    i3 = state & 9;
                    flowCounter = (i3 + (state ^ 9 | i3)) % 128;
                    break select;
                }
            } else if (!(Boolean) map.first) {
                state = flowState;
                i3 = state & 9;
                flowCounter = (i3 + (state ^ 9 | i3)) % 128;
                break select;
            }
            int i4 = flowCounter;
            int i5 = (i4 & 0x52) + (i4 | 0x52);
            flowCounter = ((flowState = (~i5 + (i5 << 1)) % 128) + 115) % 128;
            i1 = 1;
        }
        // map.second keeps the first argument. The counter writes in this branch do not touch
        // intValue.
        if ((Boolean) map.second) {
            int i3 = flowCounter;
            int i4 = ((i3 | 9) << 1) - (i3 ^ 9);
            flowState = i4 % 128;
            if (i4 % 2 == 0) {
                throw null;
            }
            i3 += 117;
            flowState = i3 % 128;
        } else {
            int i3 = flowCounter;
            flowState = ((i3 ^ 0x61) + ((i3 & 0x61) << 1)) % 128;
            // When map.second is false, the second argument replaces the first.
            intValue = intValue1;
        }
        // Example: (7, 9, (false, false)) gives -9, and (7, 9, (true, true)) gives 7.
        // Integer.MIN_VALUE times -1 stays Integer.MIN_VALUE under int overflow.
        Integer integer = i1 * intValue;
        int i3 = flowCounter;
        int i4 = i3 ^ 0x29;
        int i5 = (i3 & 0x29 | i4) << 1;
        int i6 = -i4;
        flowState = ((i5 & i6) + (i5 | i6)) % 128;
        return integer;
    }

    private static Object convertString(Object[] args) {
        // Sum 16, from access$3700 and convertStringBytes. It returns the string's bytes in
        // CharsetHolder.charset, and flowCounter first becomes flowState + 47.
        String s = (String) args[0];
        int state = flowState;
        int i = state & ~0x2f | ~state & 0x2f;
        int i1 = (state & 0x2f) << 1;
        flowCounter = (((i | i1) << 1) - (i1 ^ i)) % 128;
        byte[] bytes = s.getBytes(CharsetHolder.charset);
        int state2 = flowState;
        int i2 = state2 & 0xb;
        int i3 = -(-(state2 ^ 0xb | i2));
        // i3 is flowState | 0xb and i2 the shared bits, so i4 is flowState + 11. The bytes are
        // returned on the even path.
        int i4 = (i2 & i3) + (i3 | i2);
        flowCounter = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 9 / 0;
        }
        return bytes;
    }

    private static Object writeString(Object[] args) {
        // Sum 17, from access$3600 and writeStringBytes. Both parity paths compute the same bytes
        // in CharsetHolder.charset. flowState becomes flowCounter + 79, reduced with % 128.
        String s = (String) args[0];
        int i = flowCounter + 79;
        flowState = i % 128;
        byte[] bytes;
        if (i % 2 == 0) {
            bytes = s.getBytes(CharsetHolder.charset);
            int i1 = 31 / 0;
        } else {
            bytes = s.getBytes(CharsetHolder.charset);
        }
        return bytes;
    }

    private static Object encodeLong(Object[] args) {
        // Sum 12, from access$3900 and longBytes. Writes the long as decimal text, which is the
        // same text as case 19.
        Number number = (Long) args[0];
        int i = flowCounter;
        // (i & 0x23) + (i | 0x23) sets flowState to flowCounter + 35.
        flowState = ((i & 0x23) + (i | 0x23)) % 128;
        byte[] bytes = Long.toString(number.longValue()).getBytes(CharsetHolder.charset);
        int state = flowState;
        int i1 = state ^ 0x1d;
        // Twice (state | 0x1d) minus (state ^ 0x1d) is flowState + 29. The bytes are returned on
        // the even path.
        int i2 = ((state & 0x1d | i1) << 1) - i1;
        flowCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 46 / 0;
        }
        return bytes;
    }

    private static Object encodePayload(Object[] args) {
        // Sum 1, reached from encode and from case 18 (apply). It fills the sixteen slots assigned
        // below and returns what ByteArrays makes of them.
        Object[] args1 = new Object[1];
        byte[][] parts = new byte[16][];
        Object[] args2 = new Object[2];
        Object[] args3 = new Object[3];
        // args[0] is cast to lambdaprotection1 and held as access100, and only its protection
        // string is read.
        com.welrorel.protection.model.access100 access = (com.welrorel.protection.model.lambdaprotection1) args[0];
        com.welrorel.protection.model.removeErrorHandler handler = (com.welrorel.protection.model.removeErrorHandler) args[1];
        // flowState becomes flowCounter + 11 before any slot is built.
        flowState = (flowCounter + 11) % 128;
        com.welrorel.protection.model.blockingGetToken token = handler.ErrorHandler;
        com.welrorel.protection.model.ErrorHandler handler1 = handler.BuildConfig;
        String value = access.protection;
        Charset charset = CharsetHolder.charset;
        // bs1 is the same array in args3 and args2. computeChecksum reads it first, then
        // scrambleBytes rewrites it in place, so parts[0] holds scrambled bytes while the int
        // comes from the unscrambled ones. Swapping these two calls would change the int.
        byte[] bs1 = (byte[]) (args3[0] = value.getBytes(charset));
        args3[1] = handler.ErrorHandler;
        args3[2] = handler.BuildConfig;
        args2[0] = bs1;
        // Sum 20 selects computeChecksum with the bytes, handler.ErrorHandler as the
        // blockingGetToken and handler.BuildConfig as the ErrorHandler.
        int intValue = ((Integer) dispatch(args3, -676629310, 676629330, (int) System.currentTimeMillis())).intValue();
        args2[1] = intValue;
        // Sum 3 selects scrambleBytes keyed by that int. Passing the int as the last argument does
        // not affect which case runs.
        parts[0] = (byte[]) dispatch(args2, 1699675514, -1699675511, intValue);
        parts[1] = token.blockingGetToken.getBytes(charset);
        // handleToken is mapped through AcceptMapper, and the mapped value goes to ByteArrays
        // directly, with no orElse fallback.
        byte[] bs2 = (byte[]) app.tango.o.ByteArrays.dispatch(new Object[]{token.handleToken.map(app.tango.protection.AcceptMapper.INSTANCE)},
                2022340437, -2022340431, (int) System.currentTimeMillis());
        com.welrorel.protection.functional.Maybe mapped = handler1.text.map(app.tango.protection.StringMapper.INSTANCE);
        // Each Maybe field below maps through its own function and falls back to the shared
        // EMPTY_BYTES when empty.
        byte[] fallback = EMPTY_BYTES;
        byte[] bs3 = (byte[]) mapped.orElse(fallback);
        byte[] bs4 = (byte[]) handler1.label.map(app.tango.protection.ResolveFunction.INSTANCE)
                .orElse(fallback);
        byte[] bytes = token.internalFailureToken.getBytes(charset);
        byte[] bs5 = (byte[]) handler1.items.map(app.tango.internal.IterableMapping.INSTANCE).orElse(fallback);
        byte[] bs6 = (byte[]) token.addErrorHandler.map(app.tango.internal.RecordMapping.INSTANCE)
                .orElse(fallback);
        // The map's values pass through StringResolver and then straight to ByteArrays.
        byte[] bs7 = (byte[]) app.tango.o.ByteArrays.dispatch(new Object[]{(Iterable) com.welrorel.protection.functional.TransformingIterable.dispatch(new Object[]{app.tango.protection.StringResolver.INSTANCE,
                token.createDefaultErrorHandlerMap.values()}, 2056088001, -2056088000, (int) System.currentTimeMillis())},
                2022340437, -2022340431, (int) System.currentTimeMillis());
        // defaultErrorHandlerArray goes through ReceiverResolver, Joiner and ByteArrays, the same
        // three-step chain the Receiver case uses.
        byte[] bs8 = (byte[]) app.tango.o.ByteArrays.dispatch(new Object[]{(ArrayList) app.tango.o.Joiner.dispatch(new Object[]{(Iterable) com.welrorel.protection.functional.TransformingIterable.dispatch(new Object[]{app.tango.protection.ReceiverResolver.INSTANCE,
                handler1.defaultErrorHandlerArray}, 1547575972, -1547575970,
                (int) System.currentTimeMillis())}, -647188607, 647188608, (int) System.currentTimeMillis())},
                2022340437, -2022340431, (int) System.currentTimeMillis());
        byte[] bs9 = (byte[]) handler1.number.map(app.tango.security.IntegerMapper.INSTANCE)
                .orElse(fallback);
        byte[] bs10 = (byte[]) handler1.handleTokenString.map(app.tango.protection.StringConverter.INSTANCE)
                .orElse(fallback);
        byte[] bs11 = (byte[]) handler1.longValue.map(Part12Encoder.INSTANCE)
                .orElse(fallback);
        byte[] bs12 = (byte[]) handler1.extraLongA.map(app.tango.core.LongValueFunction.INSTANCE).orElse(fallback);
        byte[] bs13 = (byte[]) handler1.extraString.map(app.tango.internal.StringMapping.INSTANCE)
                .orElse(fallback);
        // extraLocale is encoded as its toString text and has no empty fallback, so it must be
        // non-null.
        byte[] bytes1 = handler1.extraLocale.toString().getBytes(charset);
        // Slot order is fixed: 0 scrambled protection, 1 blockingGetToken, 2 handleToken, 3 text,
        // 4 label, 5 internalFailureToken, 6 items, 7 addErrorHandler, 8 map values, 9
        // defaultErrorHandlerArray, 10 number, 11 handleTokenString, 12 longValue, 13 extraLongA,
        // 14 extraString, 15 extraLocale.
        parts[2] = bs2;
        parts[3] = bs3;
        parts[4] = bs4;
        parts[5] = bytes;
        parts[6] = bs5;
        parts[7] = bs6;
        parts[8] = bs7;
        parts[9] = bs8;
        parts[10] = bs9;
        parts[11] = bs10;
        parts[12] = bs11;
        parts[13] = bs12;
        parts[14] = bs13;
        parts[15] = bytes1;
        args1[0] = parts;
        // The whole byte[][] is passed to ByteArrays as one argument, and its byte[] result is
        // what encode and apply return.
        byte[] bs14 = (byte[]) app.tango.o.ByteArrays.dispatch(args1, -2022411485, 2022411490, (int) System.currentTimeMillis());
        // Opaque check derived from the current time.
        int i = (int) System.currentTimeMillis();
        int i1 = 0xb1ddef43 ^ i;
        int i2 = 0xb1ddef43 & i;
        int i3 = (i1 & i2 | i1 ^ i2) * -859;
        int i4 = 0x1a5ffd7e ^ i3;
        int i5 = (i3 & 0x1a5ffd7e | i4) << 1;
        int i6 = -i4;
        int i7 = (i5 & i6) + (i5 | i6);
        int i8 = ~i;
        int i9 = i8 & 0xb1ddef43;
        int i10 = (0xb1ddef43 | i8) & ~i9;
        int i11 = ~(i10 & i9 | i10 ^ i9);
        int i12 = 0xdfef35bc ^ i;
        int i13 = i & 0xdfef35bc;
        int i14 = i13 & i12 | i12 ^ i13;
        int i15 = (i14 | ~i14) & ~i14;
        int i16 = i11 & i15;
        int i17 = ((i15 | i11) & ~i16 | i16) * 859;
        int i18 = i7 & i17;
        int i19 = -(-(i17 ^ i7 | i18));
        int i20 = (i18 ^ i19) + ((i19 & i18) << 1);
        int i21 = 0xd1ed25a8 ^ i8;
        int i22 = 0xd1ed25a8 & i8;
        int i23 = i22 & i21 | i21 ^ i22;
        int i24 = (i23 | ~i23) & ~i23;
        int i25 = i24 & 0xe021014;
        int i26 = ((i24 | 0xe021014) & ~i25 | i25) * 859;
        int i27 = (i20 | i26) << 1;
        int i28 = -(i26 & ~i20 | ~i26 & i20);
        int i29 = (i27 & i28) + (i28 | i27);
        int i30 = (int) System.currentTimeMillis();
        int i31 = ~i30;
        int i32 = i30 & ~0x598045 | 0x598045 & i31;
        int i33 = i30 & 0x598045;
        int i34 = i32 & i33 | i32 ^ i33;
        int i35 = 1732292786 - ~-(-((i34 & 0x8201210 | (0xf7dfedef & i34 | ~i34 & 0x8201210)) * 614));
        int i36 = i31 | i30;
        int i37 = ~i30 & i36;
        int i38 = i37 & 0xfd221a1a | 0xfd221a1a ^ i37;
        int i39 = (i38 | ~i38) & ~i38;
        int i40 = ~0x598045 & i39 | ~i39 & 0x598045 | i39 & 0x598045;
        int i41 = ~i30;
        int i42 = i41 & i36;
        int i43 = 0xf55b884f & i42 | ~i42 & 0xaa477b0;
        int i44 = i42 & 0xaa477b0;
        int i45 = ~(i44 & i43 | i43 ^ i44);
        int i46 = i40 & i45;
        int i47 = (i40 | i45) & ~i46;
        int i48 = (i47 & i46 | i47 ^ i46) * -1228;
        int i49 = i35 & i48;
        int i50 = 0xfd7b9a5f & i41;
        int i51 = (0xfd7b9a5f | i41) & ~i50;
        int i52 = ~(i51 & i50 | i51 ^ i50);
        int i53 = i41 & i36;
        int i54 = i53 & 0x2dde5e5 | i53 ^ 0x2dde5e5;
        int i55 = i54 & 0xaa477b0;
        int i56 = (i54 | 0xaa477b0) & ~i55;
        int i57 = i56 & i55 | i56 ^ i55;
        int i58 = (i57 | ~i57) & ~i57;
        if (i29 > i49 - ~-(-(i48 ^ i35 | i49)) - 1 + (i58 & i52 | i52 ^ i58) * 614) {
            throw null;
        }
        return bs14;
    }

    /**
     * Sum 10, from access$4600 and intBytes. Encodes the int as decimal text, so 42 becomes "42".
     * flowState becomes flowCounter + 55, because -2 - ~x equals x - 1.
     */
    private static Object encodeInteger(Object[] args) {
        Number number = (Integer) args[0];
        int i = flowCounter;
        int i1 = -2 - ~((i & 0x38) + (i | 0x38));
        flowState = i1 % 128;
        int i2 = i1 % 2;
        String s = Integer.toString(number.intValue());
        if (i2 == 0) {
            s.getBytes(CharsetHolder.charset);
            throw null;
        }
        return s.getBytes(CharsetHolder.charset);
    }

    private static Object encodeAccept(Object[] args) {
        // Sum 11, from access$3300 and acceptBytes. The accept value is held as access100, and its
        // protection string is encoded in CharsetHolder.charset. flowState becomes flowCounter +
        // 125, and the bytes come from the odd path.
        com.welrorel.protection.model.access100 access = (com.welrorel.protection.model.accept) args[0];
        int i = flowCounter;
        int i1 = (i & ~0x7d | ~i & 0x7d) + ((i & 0x7d) << 1);
        flowState = i1 % 128;
        int i2 = i1 % 2;
        String value = access.protection;
        Charset charset = CharsetHolder.charset;
        if (i2 == 0) {
            value.getBytes(charset);
            throw null;
        }
        return value.getBytes(charset);
    }

    /**
     * The two constants sum to 11, which selects encodeAccept. acceptBytes uses the same pair.
     */
    public static byte[] access$3300(com.welrorel.protection.model.accept acceptValue) {
        return (byte[]) dispatch(new Object[]{acceptValue}, -1364250171, 1364250182, (int) System.currentTimeMillis());
    }

    /**
     * Sum 2 selects packString.
     */
    public static byte[] access$3400(String s) {
        return (byte[]) dispatch(new Object[]{s}, -2012100442, 2012100444, (int) System.currentTimeMillis());
    }

    /**
     * Sum 22 selects the plain getBytes case. bytesOfString uses the same pair.
     */
    public static byte[] access$3500(String s) {
        return (byte[]) dispatch(new Object[]{s}, 272152099, -272152077, (int) System.currentTimeMillis());
    }

    /**
     * Sum 17 selects writeString.
     */
    public static byte[] access$3600(String s) {
        return (byte[]) dispatch(new Object[]{s}, 2106790309, -2106790292, (int) System.currentTimeMillis());
    }

    /**
     * Sum 16 selects convertString.
     */
    public static byte[] access$3700(String s) {
        return (byte[]) dispatch(new Object[]{s}, -409556146, 409556162, (int) System.currentTimeMillis());
    }

    private static byte[] bytesOfString(String s) {
        return (byte[]) dispatch(new Object[]{s}, 272152099, -272152077, (int) System.currentTimeMillis());
    }

    /**
     * Sum 6 selects serializeString.
     */
    private static byte[] serializeStringBytes(String s) {
        return (byte[]) dispatch(new Object[]{s}, -1650621107, 1650621113, (int) System.currentTimeMillis());
    }

    private static byte[] convertStringBytes(String s) {
        return (byte[]) dispatch(new Object[]{s}, -409556146, 409556162, (int) System.currentTimeMillis());
    }

    /**
     * Sum 23 selects the getBytes case that writes flowState twice.
     */
    private static byte[] getStringBytes(String s) {
        return (byte[]) dispatch(new Object[]{s}, 983415239, -983415216, (int) System.currentTimeMillis());
    }

    private static byte[] packStringBytes(String s) {
        return (byte[]) dispatch(new Object[]{s}, -2012100442, 2012100444, (int) System.currentTimeMillis());
    }

    /**
     * Sum 14 selects the getBytes case shared with access$5100.
     */
    private static byte[] encodeStringBytes(String s) {
        return (byte[]) dispatch(new Object[]{s}, 1181822090, -1181822076, (int) System.currentTimeMillis());
    }

    /**
     * Sum 4 selects encodeIterablePair.
     */
    public static byte[] access$3800(com.welrorel.protection.model.isSubclassErrorHandlingOn pair) {
        return (byte[]) dispatch(new Object[]{pair}, -1457344342, 1457344346, (int) System.currentTimeMillis());
    }

    /**
     * Sum 12 selects encodeLong.
     */
    public static byte[] access$3900(Long l) {
        return (byte[]) dispatch(new Object[]{l}, -569154929, 569154941, (int) System.currentTimeMillis());
    }

    /**
     * Sum 8 selects byteIterator, so this returns an Iterator rather than bytes.
     */
    public static Iterator access$4000(Byte b) {
        return (Iterator) dispatch(new Object[]{b}, 1631810149, -1631810141, (int) System.currentTimeMillis());
    }

    /**
     * Sum 9 selects encodeIterable.
     */
    public static byte[] access$4100(Iterable iterable) {
        return (byte[]) dispatch(new Object[]{iterable}, 434948451, -434948442, (int) System.currentTimeMillis());
    }

    /**
     * Sum 13 selects the Receiver case.
     */
    public static byte[] access$4200(com.welrorel.protection.model.Receiver receiver) {
        return (byte[]) dispatch(new Object[]{receiver}, -2115216241, 2115216254, (int) System.currentTimeMillis());
    }

    /**
     * The sum is 0, which no case matches, so default runs encodeCollection.
     */
    private static byte[] encodeCollectionBytes(Collection collection) {
        return (byte[]) dispatch(new Object[]{collection}, 634370817, -634370817, (int) System.currentTimeMillis());
    }

    public static byte[] access$4300(Collection collection) {
        return (byte[]) dispatch(new Object[]{collection}, 634370817, -634370817, (int) System.currentTimeMillis());
    }

    /**
     * Sum 7 selects selectSigned. i is also passed as the third argument, which does not change
     * the case chosen.
     */
    private static Integer signedValue(int i, int i1,
            com.welrorel.protection.model.ValuePair map) {
        return (Integer) dispatch(new Object[]{Integer.valueOf(i), Integer.valueOf(i1), map}, 1106840465,
                -1106840458, i);
    }

    public static byte[] access$4400(String s) {
        return (byte[]) dispatch(new Object[]{s}, 983415239, -983415216, (int) System.currentTimeMillis());
    }

    /**
     * Sum 20 selects computeChecksum, and the boxed result is unwrapped to int.
     */
    private static int checksum(byte[] bs, com.welrorel.protection.model.blockingGetToken token,
            com.welrorel.protection.model.ErrorHandler handler) {
        return ((Integer) dispatch(new Object[]{bs, token, handler}, -676629310, 676629330,
                (int) System.currentTimeMillis())).intValue();
    }

    private static byte[] longBytes(Long l) {
        return (byte[]) dispatch(new Object[]{l}, -569154929, 569154941, (int) System.currentTimeMillis());
    }

    /**
     * Sum 3 selects scrambleBytes, which changes bs in place and returns the same array.
     */
    private static byte[] scramble(byte[] bs, int i) {
        return (byte[]) dispatch(new Object[]{bs, Integer.valueOf(i)}, 1699675514, -1699675511, i);
    }

    /**
     * Sum 21 selects the getBytes case that writes only flowCounter.
     */
    private static byte[] stringToBytes(String s) {
        return (byte[]) dispatch(new Object[]{s}, -719902613, 719902634, (int) System.currentTimeMillis());
    }

    /**
     * Sum 15 selects the integer-plus-product case.
     */
    public static Integer access$4500(Integer integer, com.welrorel.protection.model.ValuePair map) {
        return (Integer) dispatch(new Object[]{integer, map}, -1100647694, 1100647709,
                (int) System.currentTimeMillis());
    }

    public static byte[] access$4600(Integer integer) {
        return (byte[]) dispatch(new Object[]{integer}, -722125410, 722125420, (int) System.currentTimeMillis());
    }

    public static byte[] access$4700(String s) {
        return (byte[]) dispatch(new Object[]{s}, -1650621107, 1650621113, (int) System.currentTimeMillis());
    }

    /**
     * Sum 7, the same as signedValue.
     */
    public static Integer access$4800(int i, int i1, com.welrorel.protection.model.ValuePair map) {
        return (Integer) dispatch(new Object[]{Integer.valueOf(i), Integer.valueOf(i1), map}, 1106840465,
                -1106840458, i);
    }

    private static byte[] acceptBytes(com.welrorel.protection.model.accept acceptValue) {
        return (byte[]) dispatch(new Object[]{acceptValue}, -1364250171, 1364250182, (int) System.currentTimeMillis());
    }

    private static byte[] iterablePairBytes(com.welrorel.protection.model.isSubclassErrorHandlingOn pair) {
        return (byte[]) dispatch(new Object[]{pair}, -1457344342, 1457344346, (int) System.currentTimeMillis());
    }

    private static Object encodeIterablePair(Object[] args) {
        // Concatenates pair.ErrorHandler and then pair.protection, maps every element through
        // CollectionMapper, and gives the Iterable to ByteArrays. Elements of ErrorHandler come
        // first.
        com.welrorel.protection.model.isSubclassErrorHandlingOn pair = (com.welrorel.protection.model.isSubclassErrorHandlingOn) args[0];
        // -2 - ~x equals x - 1, so flowCounter becomes flowState + 81.
        flowCounter = (-2 - ~(flowState + 82)) % 128;
        byte[] bs = (byte[]) app.tango.o.ByteArrays.dispatch(new Object[]{(Iterable) com.welrorel.protection.functional.TransformingIterable.dispatch(new Object[]{app.tango.security.CollectionMapper.INSTANCE,
                (Iterable) com.welrorel.protection.functional.ConcatIterable.dispatch(new Object[]{new Iterable[]{pair.ErrorHandler,
                pair.protection}}, -221211494, 221211494, (int) System.currentTimeMillis())}, 2056088001, -2056088000,
                (int) System.currentTimeMillis())}, 2022340437, -2022340431, (int) System.currentTimeMillis());
        int state = flowState;
        int i = state & 0x21;
        int i1 = (state | 0x21) & ~i;
        int i2 = i << 1;
        // i1 is flowState ^ 0x21 and i2 twice the shared bits, so i3 is flowState + 33. The bytes
        // are returned on the even path.
        int i3 = ((i1 | i2) << 1) - (i1 ^ i2);
        flowCounter = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return bs;
    }

    private static byte[] receiverBytes(com.welrorel.protection.model.Receiver receiver) {
        return (byte[]) dispatch(new Object[]{receiver}, -2115216241, 2115216254, (int) System.currentTimeMillis());
    }

    private static Iterator byteIteratorOf(Byte b) {
        return (Iterator) dispatch(new Object[]{b}, 1631810149, -1631810141, (int) System.currentTimeMillis());
    }

    /**
     * Sum 19 selects the Long-to-text case. longToBytes uses the same pair.
     */
    public static byte[] access$4900(Long l) {
        return (byte[]) dispatch(new Object[]{l}, -566156368, 566156387, (int) System.currentTimeMillis());
    }

    public static byte[] access$5000(String s) {
        return (byte[]) dispatch(new Object[]{s}, -719902613, 719902634, (int) System.currentTimeMillis());
    }

    private static byte[] intBytes(Integer integer) {
        return (byte[]) dispatch(new Object[]{integer}, -722125410, 722125420, (int) System.currentTimeMillis());
    }

    /**
     * Sum 18 selects the case that re-dispatches to encodePayload. The identity hash only fills
     * the unused third argument.
     */
    @Override
    public final Object apply(Object first, Object second) {
        return dispatch(new Object[]{this, first, second}, 584551045, -584551027, System.identityHashCode(this));
    }

    /**
     * Sum 1 goes straight to encodePayload, skipping the casts case 18 performs.
     */
    private static byte[] encode(com.welrorel.protection.model.lambdaprotection1 lambdaprotection,
            com.welrorel.protection.model.removeErrorHandler handler) {
        return (byte[]) dispatch(new Object[]{lambdaprotection, handler}, 2105344173, -2105344172,
                (int) System.currentTimeMillis());
    }

    /**
     * Sum 5 selects resolveInstance, which returns the shared INSTANCE.
     */
    public static com.welrorel.protection.functional.BiResultFunction<com.welrorel.protection.model.lambdaprotection1, com.welrorel.protection.model.removeErrorHandler, byte[]> getInstance() {
        return (com.welrorel.protection.functional.BiResultFunction) dispatch(new Object[0], -2085710833, 2085710838,
                (int) System.currentTimeMillis());
    }

    public static byte[] access$5100(String s) {
        return (byte[]) dispatch(new Object[]{s}, 1181822090, -1181822076, (int) System.currentTimeMillis());
    }

    private static byte[] iterableBytes(Iterable iterable) {
        return (byte[]) dispatch(new Object[]{iterable}, 434948451, -434948442, (int) System.currentTimeMillis());
    }

    private static byte[] longToBytes(Long l) {
        return (byte[]) dispatch(new Object[]{l}, -566156368, 566156387, (int) System.currentTimeMillis());
    }

    /**
     * Sum 15, the same as access$4500.
     */
    private static Integer addProduct(Integer integer,
            com.welrorel.protection.model.ValuePair map) {
        return (Integer) dispatch(new Object[]{integer, map}, -1100647694, 1100647709,
                (int) System.currentTimeMillis());
    }

    private static Object computeChecksum(Object[] args) {
        Object[] args1 = new Object[2];
        Object[] args2 = new Object[1];
        Object[] args3 = new Object[1];
        Object[] args4 = new Object[2];
        Object[] args5 = new Object[1];
        Object[] args6 = new Object[1];
        byte[] bs = (byte[]) args[0];
        com.welrorel.protection.model.blockingGetToken token = (com.welrorel.protection.model.blockingGetToken) args[1];
        com.welrorel.protection.model.ErrorHandler handler = (com.welrorel.protection.model.ErrorHandler) args[2];
        // bs needs at least one byte, because bs[0] is read before anything else and an empty
        // array throws ArrayIndexOutOfBoundsException.
        byte b = bs[0];
        args6[0] = bs;
        // ByteArrays wraps the array as an Iterable. next() drops one element before the chain is
        // built, while bs[0] is used separately as b below.
        args5[0] = (Iterable) app.tango.o.ByteArrays.dispatch(args6, 2084554519, -2084554516, (int) System.currentTimeMillis());
        Iterator iterator = com.welrorel.protection.functional.LazyIterator.iteratorOf((Iterable) args5[0]);
        args4[0] = iterator;
        iterator.next();
        args4[1] = app.tango.protection.ByteConverter.INSTANCE;
        // The remaining elements pass through ByteConverter, then ConcatIterator, then
        // ErrorHandlerIterator, each wrapping the iterator built one step earlier.
        args3[0] = (Iterator) com.welrorel.protection.functional.TransformingIterator.dispatch(args4, -1770025328,
                1770025328, (int) System.currentTimeMillis());
        args2[0] = (Iterator) com.welrorel.protection.functional.ConcatIterator.dispatch(args3, 1044440220, -1044440219,
                (int) System.currentTimeMillis());
        args1[0] = (Iterator) com.welrorel.protection.functional.ErrorHandlerIterator.dispatch(args2,
                -53304112, 53304114, (int) System.currentTimeMillis());
        // b >>> 4 works on the sign-extended int. 0x25 gives 2 and 5, while (byte) 0xA5 gives
        // 0x0FFFFFFA and 5.
        args1[1] = new app.tango.internal.IntPairMapping(b >>> 4, b & 0xf);
        Iterator iterator1 = (Iterator) com.welrorel.protection.functional.TransformingIterator.dispatch(args1,
                -1770025328, 1770025328, (int) System.currentTimeMillis());
        // Fourteen Integers follow in slot order: token.protection, token.getToken, then one value
        // per flag, and handler.count last. Flags map true to 1 and false to -1 except where
        // noted.
        Integer integer = token.protection;
        Integer integer1 = token.getToken;
        int i;
        if (token.BuildConfig) {
            int state = flowState;
            flowCounter = (((state ^ 0x79 | state & 0x79) << 1)
                    - ~-(0x79 & ~state | state & ~0x79) - 1) % 128;
            flowCounter = (((state ^ 0x73 | state & 0x73) << 1)
                    - (~state & 0x73 | state & ~0x73)) % 128;
            i = 1;
        } else {
            int state = flowState;
            int i1 = state & 0x79;
            int i2 = state | 0x79;
            flowCounter = ((i1 & i2) + (i2 | i1)) % 128;
            i = -1;
        }
        Integer integer2 = i;
        int i1;
        if (handler.protectedFlag) {
            int i2 = flowCounter;
            int i3 = i2 & 0x71;
            int i4 = -(-(i2 ^ 0x71 | i3));
            int i5 = (((i3 | i4) << 1) - (i4 ^ i3)) % 128;
            flowState = i5;
            int i6 = i5 & ~5 | ~i5 & 5;
            int i7 = (i5 & 5) << 1;
            flowCounter = ((i6 ^ i7) + ((i6 & i7) << 1)) % 128;
            i1 = 1;
        } else {
            int i2 = flowCounter;
            flowState = ((i2 ^ 0x27) + ((i2 & 0x27) << 1)) % 128;
            i1 = -1;
        }
        Integer integer3 = i1;
        int i2;
        // When errorHandlerFlag is true the value is 0 or 1, not a fixed 1. i6 is flowCounter +
        // 105, so an odd flowCounter yields 0 and an even one yields 1. Each block rewrites
        // counters that later blocks read, so reordering the blocks can change such results.
        if (handler.errorHandlerFlag) {
            int i3 = flowCounter;
            int i4 = (i3 ^ 0x69 | i3 & 0x69) << 1;
            int i5 = -(i3 & ~0x69 | 0x69 & ~i3);
            int i6 = (i4 ^ i5) + ((i4 & i5) << 1);
            flowState = i6 % 128;
            i2 = i6 % 2 == 0 ? 0 : 1;
            flowState = ((i3 & 0x4d) + (i3 | 0x4d)) % 128;
        } else {
            i2 = -1;
        }
        Integer integer4 = i2;
        int i3;
        if (!handler.tokenFlag) {
            int i4 = flowCounter;
            int i5 = i4 & 0x4b;
            int i6 = (i4 ^ 0x4b | i5) << 1;
            int i7 = -((i4 | 0x4b) & ~i5);
            flowState = (((i6 | i7) << 1) - (i7 ^ i6)) % 128;
            i3 = -1;
        } else {
            int i4 = (flowState + 11) % 128;
            flowCounter = i4;
            flowState = ((i4 & ~0x5d | ~i4 & 0x5d) - ~-(-((i4 & 0x5d) << 1)) - 1) % 128;
            i3 = 1;
        }
        Integer integer5 = i3;
        int i4;
        if (token.ErrorHandler) {
            int state = flowState;
            int i5 = state & 0x7d;
            int i6 = -(-(state | 0x7d));
            flowCounter = ((i5 & i6) + (i6 | i5)) % 128;
            int i7 = state & 0x39;
            int i8 = state | 0x39;
            flowCounter = ((i7 & i8) + (i7 | i8)) % 128;
            i4 = 1;
        } else {
            int state = flowState;
            int i5 = state & 0x1b;
            flowCounter = (i5 - ~(state ^ 0x1b | i5) - 1) % 128;
            i4 = -1;
        }
        Integer integer6 = i4;
        int i5;
        // The double negation leaves token.Protection as it is, so true maps to 1.
        if (!!token.Protection) {
            int i6 = flowCounter;
            flowCounter = ((flowState = ((i6 ^ 0x31) + ((i6 & 0x31) << 1)) % 128) + 39) % 128;
            i5 = 1;
        } else {
            int state = flowState;
            int i6 = state ^ 0x3f;
            int i7 = (state & 0x3f | i6) << 1;
            int i8 = -i6;
            flowCounter = ((i7 & i8) + (i7 | i8)) % 128;
            i5 = -1;
        }
        Integer integer7 = i5;
        int i6;
        if (!handler.handlerFlag) {
            int state = flowState;
            int i7 = state ^ 0x43;
            int i8 = (state & 0x43 | i7) << 1;
            int i9 = -i7;
            flowCounter = (((i8 | i9) << 1) - (i8 ^ i9)) % 128;
            i6 = -1;
        } else {
            flowCounter = (flowState + 87) % 128;
            i6 = 1;
        }
        Integer integer8 = i6;
        // Slot 9 is always -1, and no field feeds it.
        Integer integer9 = -1;
        int i7;
        if (!handler.protectionFlag) {
            i7 = -1;
        } else {
            int i8 = flowCounter;
            flowState = (((i8 ^ 0x71 | i8 & 0x71) << 1) - ~-(i8 & ~0x71 | ~i8 & 0x71) - 1) % 128;
            i7 = 1;
        }
        Integer integer10 = i7;
        int i8;
        // When buildConfigFlag is true, i11 is flowState + 37, so an odd flowState yields 1 and an
        // even one yields 0. False gives -1.
        if (handler.buildConfigFlag) {
            int state = flowState;
            int i9 = state & 0x25;
            int i10 = -(-(state ^ 0x25 | i9));
            int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
            flowCounter = i11 % 128;
            i8 = i11 % 2 != 0 ? 0 : 1;
            int i12 = state & 0x59;
            int i13 = ~i12 & (state | 0x59);
            int i14 = -(-(i12 << 1));
            flowCounter = (((i13 | i14) << 1) - (i13 ^ i14)) % 128;
        } else {
            int i9 = flowState + 106;
            flowCounter = (~i9 + (i9 << 1)) % 128;
            i8 = -1;
        }
        Integer integer11 = i8;
        int i9;
        // When internalFlag is true, i11 is flowState + 51, so an odd flowState yields 1 and an
        // even one yields 0. False gives -1.
        if (handler.internalFlag) {
            int state = flowState;
            int i10 = state & 0x33;
            int i11 = i10 + (state ^ 0x33 | i10);
            flowCounter = i11 % 128;
            i9 = i11 % 2 != 0 ? 0 : 1;
        } else {
            int i10 = flowCounter;
            int i11 = i10 & 0x5d;
            flowState = (((i10 ^ 0x5d | i11) << 1) - ((i10 | 0x5d) & ~i11)) % 128;
            i9 = -1;
        }
        Object[] args7 = new Object[3];
        Object[] args8 = new Object[2];
        args8[0] = iterator1;
        Integer[] integers = new Integer[14];
        integers[0] = integer;
        integers[1] = integer1;
        integers[2] = integer2;
        Integer integer12 = i9;
        // handler.count goes in unchanged as slot 13.
        Integer integer13 = handler.count;
        integers[3] = integer3;
        integers[4] = integer4;
        integers[5] = integer5;
        integers[6] = integer6;
        integers[7] = integer7;
        integers[8] = integer8;
        integers[9] = integer9;
        integers[10] = integer10;
        integers[11] = integer11;
        integers[12] = integer12;
        integers[13] = integer13;
        // The 14 Integers are zipped with the transformed byte iterator. The pairs are folded
        // through ChecksumStep starting from the seed 2015653483, and the folded Integer becomes
        // the returned int.
        args8[1] = Arrays.asList(integers).iterator();
        args7[0] = com.welrorel.protection.functional.ZipIterator.zip((Iterator) args8[0], (Iterator) args8[1]);
        args7[1] = 2015653483;
        args7[2] = ChecksumStep.INSTANCE;
        int intValue = ((Integer) com.welrorel.protection.functional.Fold.fold((Iterator) args7[0], args7[1], (com.welrorel.protection.functional.BiResultFunction) args7[2])).intValue();
        int i10 = flowCounter;
        int i11 = i10 & 0x7d;
        int i12 = i10 ^ 0x7d | i11;
        // i13 is flowCounter + 125, and the int is returned on the odd path.
        int i13 = (i11 ^ i12) + ((i12 & i11) << 1);
        flowState = i13 % 128;
        if (i13 % 2 == 0) {
            throw null;
        }
        return intValue;
    }

    /**
     * Sum 17, the same as access$3600, selects writeString.
     */
    private static byte[] writeStringBytes(String s) {
        return (byte[]) dispatch(new Object[]{s}, 2106790309, -2106790292, (int) System.currentTimeMillis());
    }
}
