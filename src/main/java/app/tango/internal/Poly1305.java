/*
 * Computes a 16-byte authentication tag over a byte stream. Input bytes are gathered into 16-byte
 * blocks, each block is added to a 130-bit accumulator held as five 26-bit limbs, and the
 * accumulator is then multiplied by the clamped key half r modulo 2^130-5. setKey must run first:
 * it reads 32 key bytes, splits them into r and a second half h0..h3, and clears the accumulator.
 * update and absorb feed bytes in, and doFinal processes the last block, fully reduces the
 * accumulator, adds h0..h3 modulo 2^128, writes the tag and resets for another message under the
 * same key. Error messages come from a static character-table decoder whose helper methods are
 * found by reflection and cached.
 */
package app.tango.internal;

import app.tango.security.LittleEndianInts;
import app.tango.o.StoredBytes;
import app.tango.o.ByteSource;
import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

public final class Poly1305
{
    // ================================================================================
    // Static state used by the string decoder and the counter bookkeeping
    // ================================================================================
    private static byte[] decodeTable = null; // delta table for decodeBytes
    private static int decodeSeed;
    /**
     * rotationIndexA and rotationIndexB change only inside decryptString. Each is set from the
     * other plus a positive constant, then taken % 128, so both stay in 0..127. The parity of the
     * sum before the modulo picks which branch runs.
     */
    private static int rotationIndexA = 0;
    private static int rotationIndexB = (rotationIndexA + 1) % 128;
    /**
     * These two counters are static and shared by every instance. Each update adds a positive
     * constant to a value already in 0..127 and takes % 128, so both counters stay in that range.
     * mulLimb, setKey, loadKey and flushBlock branch on the parity of the sum before the modulo.
     */
    private static int acceptCounter = 0;
    private static int accessCounter = (acceptCounter + 1) % 128;
    /**
     * Holds the source characters for decryptString, which copies spec[1] characters from index
     * spec[0] after mapping each character. The table starts empty.
     */
    private static char[] charTable = new char[] {};

    static {
        // Runs once at class initialization, so decodeTable is set before decodeBytes can first be
        // reached.
        initDecodeTables();
    }

    // ================================================================================
    // Accumulator — 5 x 26-bit limbs (130 bits)
    // ================================================================================
    private int acc0;
    /**
     * The limbs are stored out of order. acc1 holds bits 0–25, acc2 bits 26–51, acc0 bits 52–77,
     * acc3 bits 78–103 and acc4 bits 104–129. flushBlock's block addition, its carry chain and
     * doFinal's packing all assume this mapping, so any change must keep the three consistent.
     */
    private int acc1;
    private int acc2;
    private int acc3;
    private int acc4;

    // ================================================================================
    // Key part r — 5 x 26-bit limbs, clamped in loadKey
    // ================================================================================
    private int r0;

    /**
     * r0..r4 hold r at bit offsets 0, 26, 52, 78 and 104. The clamping masks in loadKey leave
     * every limb non-negative and at most 26 bits wide, which keeps every product in flushBlock
     * well inside a 64-bit sum.
     */
    private int r1;
    private int r2;
    private int r3;
    private int r4;

    // ================================================================================
    // Precomputed r[i] * 5 values for reduction mod (2^130 - 5)
    // When limbs overflow past position 4, they wrap around multiplied by 5
    // ================================================================================
    private int s1;
    /**
     * A product term whose limb index sum is 5 or more carries an extra factor of 2^130, which is
     * congruent to 5. It is therefore folded back down by using s instead of r. For example, acc4
     * (limb 4) times r1 lands at limb 5, so the limb-0 sum uses acc4 * s1. No s0 exists because a
     * term with r0 never wraps.
     */
    private int s2;
    private int s3;
    private int s4;

    // ================================================================================
    // Second key half (h0..h3) — 4 x 32-bit words added to the result in doFinal
    // ================================================================================
    private int h0;
    /**
     * h0..h3 are never reduced mod 2^130-5. They are added as a plain 128-bit number after the
     * final reduction. resetState leaves them intact, so one setKey serves any number of messages.
     */
    private int h1;
    private int h2;
    private int h3;

    // ================================================================================
    // Partial block accumulator — collects input bytes until a full 16-byte block
    // is ready for the round function
    // ================================================================================
    private final byte[] blockBuffer = new byte[32 >> 1];
    /**
     * Counts the buffered bytes, from 0 to 16. A value of 16 means a full block is waiting. absorb
     * flushes it only when more input arrives, so the final block of every non-empty message, full
     * or short, is processed in doFinal.
     */
    private int blockFill;

    // ================================================================================
    // Scratch buffer for single-byte input
    // ================================================================================
    private final byte[] scratch = new byte[1];

    private final ResourceListener listener;

    // ================================================================================
    // Constructor — initializes the listener field (null)
    // ================================================================================
    public Poly1305()
    {
        this.listener = null;
        // The key fields stay zero until setKey loads them; the constructor does not read a key.
        this.blockFill = 0;
    }

    // ================================================================================
    // RESET — clears the block fill and all 5 accumulator limbs
    // ================================================================================
    private void resetState() {
        // This counter update is the same bookkeeping as elsewhere; the accumulator arithmetic
        // does not read it.
        accessCounter = (acceptCounter + 53) % 128;

        // Only the fill count and the accumulator are cleared; r, s and h0..h3 survive. Stale
        // bytes left in blockBuffer are never read as data, because flushBlock overwrites every
        // position from blockFill to 15 with padding before it loads the words.
        blockFill = 0;
        acc4 = 0;
        acc3 = 0;
        acc0 = 0;
        acc2 = 0;
        acc1 = 0;
    }

    // ================================================================================
    // ABSORB — copies input into the block buffer, processing each full block
    // before more input is added; args are {mac, input, offset, length}
    // ================================================================================
    public static Object absorb(Object[] args, int key, int keyCheck, int offsetHint) {
        // The args layout is {Poly1305, byte[], Number, Number}. A wrong element type fails with a
        // ClassCastException before any byte is absorbed.
        Poly1305 mac = (Poly1305) args[0];
        byte[] input = (byte[]) args[1];
        int offset = ((Number) args[2]).intValue();
        int length = ((Number) args[3]).intValue();
        acceptCounter = (accessCounter + 39) % 128;
        int consumed = 0;
        // Worked case: with blockFill 10 and length 20, the first pass copies min(20, 6) = 6
        // bytes, bringing the fill to 16. The second pass flushes that block and copies min(14,
        // 16) = 14 bytes, leaving the fill at 14. A length of 0 skips the loop.
        while (length > consumed) {
            // The block is flushed before new bytes are copied rather than right after it fills.
            // This keeps the last full block buffered, so doFinal sees it and gives it the 2^128
            // bit.
            if (mac.blockFill == 16) {
                mac.flushBlock();
                mac.blockFill = 0;
            }
            // count never exceeds the free space 16 - blockFill, so the copy cannot overrun
            // blockBuffer.
            int count = Math.min(length - consumed, 16 - mac.blockFill);
            // If offset + length runs past the input array, arraycopy throws. Chunks copied in
            // earlier passes stay absorbed.
            System.arraycopy(input, offset + consumed, mac.blockBuffer, mac.blockFill, count);
            consumed += count;
            mac.blockFill += count;
            acceptCounter = (accessCounter + 111) % 128;
        }
        // The return value is always null; callers use absorb only for its effect on mac.
        return null;
    }

    // ================================================================================
    // MUL HELPER — unsigned 32-bit limb times factor as a 64-bit product
    // ================================================================================
    private static final long mulLimb(int limb, int factor)
    {
        int counter = accessCounter;
        // Masking with 0xffffffffL reads the limb as unsigned, and factor widens to long. Limbs
        // stay near 2^27 and s values below 5 * 2^26, so each product is below about 2^56 and a
        // five-term sum stays far below 2^63.
        long product = (limb & 0xffffffffL) * factor;
        int next = counter + 49;
        acceptCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return product;
    }


    // ================================================================================
    // ====================  PUBLIC API — key setup and hashing  =====================
    // ================================================================================

    // ================================================================================
    // KEY SETUP — loads the 32-byte key from the key source and resets the state
    // ================================================================================
    public final void setKey(ByteSource source)
    {
        acceptCounter = (accessCounter + 105) % 128;
        // args[0] is assigned inside the identityHashCode argument. Java evaluates that argument
        // before invoke runs, so the source is in place when invoke reads it. The cast requires
        // the ByteSource to be a StoredBytes.
        Object[] args = new Object[1];
        this.loadKey((byte[]) StoredBytes.invoke(args, 115159400, -115159400,
                System.identityHashCode(args[0] = (StoredBytes) source)));
        // The accumulator is reset only after loadKey returns, which starts a fresh message under
        // the new key. If loadKey throws, neither the old key nor the accumulator changes.
        this.resetState();
        int counter = accessCounter + 31;
        acceptCounter = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
    }

    // ================================================================================
    // KEY LOADER — splits the first 16 bytes into clamped 26-bit limbs of r and
    // keeps the last 16 bytes as four 32-bit words
    // ================================================================================
    private void loadKey(byte[] inputKey) {
        int counter = acceptCounter + 113;
        accessCounter = counter % 128;
        if (counter % 2 == 0 ? inputKey.length == 121 : inputKey.length == 32) {
            int t0, t1, t2, t3;
            // Bytes 0..15 are read as four 32-bit words at offsets 0, 4, 8 and 12, and these
            // become r.
            t0 = ((Integer) LittleEndianInts.dispatch(new Object[]{inputKey, 0}, 1470704249, -1470704245, 0)).intValue();
            t1 = ((Integer) LittleEndianInts.dispatch(new Object[]{inputKey, 4}, 1470704249, -1470704245, 4)).intValue();
            t2 = ((Integer) LittleEndianInts.dispatch(new Object[]{inputKey, 8}, 1470704249, -1470704245, 8)).intValue();
            t3 = ((Integer) LittleEndianInts.dispatch(new Object[]{inputKey, 12}, 1470704249, -1470704245, 12)).intValue();

            // Clamp and split r into 5 x 26-bit limbs
            r0 = ( t0                          ) & 0x03ffffff;
            // Each mask clears specific bits of r as seen through its 26-bit window. r1 spans r
            // bits 26–51, so clearing its window bits 2–7 removes r bits 28–33: the top four bits
            // of word 0 and the low two bits of word 1. r2 and r3 do the same for words 1/2 and
            // 2/3, and r4 keeps only bits 104–123.
            r1 = ((t1 << 6) | (t0 >>> 26)) & 0x03ffff03;
            r2 = ((t2 << 12) | (t1 >>> 20)) & 0x03ffc0ff;
            r3 = ((t3 << 18) | (t2 >>> 14)) & 0x03f03fff;
            r4 =                ( t3 >>> 8) & 0x000fffff;

            // Precompute r[i] * 5 for modular wraparound (2^130 ≡ 5 mod p)
            s1 = r1 * 5;
            s2 = r2 * 5;
            s3 = r3 * 5;
            s4 = r4 * 5;

            // Second half of the key, added to the result in doFinal
            h0 = ((Integer) LittleEndianInts.dispatch(new Object[]{inputKey, 16}, 1470704249, -1470704245, 16)).intValue();
            h1 = ((Integer) LittleEndianInts.dispatch(new Object[]{inputKey, 20}, 1470704249, -1470704245, 20)).intValue();

            h2 = ((Integer) LittleEndianInts.dispatch(new Object[]{inputKey, 24}, 1470704249, -1470704245, 24)).intValue();

            h3 = ((Integer) LittleEndianInts.dispatch(new Object[]{inputKey, 28}, 1470704249, -1470704245, 28)).intValue();
            acceptCounter = (accessCounter + 105) % 128;
            return;
        }
        int[] spec = {};
        Object[] result = new Object[1];
        // The exception text is produced by decryptString, and its interned result becomes the
        // message.
        decryptString(spec, "",
                true, result);
        String message = ((String) result[0]).intern();
        // No key field has been written on this path, so the instance keeps whatever key it had
        // before.
        throw new IllegalArgumentException(message);
    }

    // ================================================================================
    // FLUSH BLOCK — processes one 16-byte block through the Poly1305 round function
    //
    // Steps:
    //   1. Pad a partial block with 0x01 followed by 0x00 bytes
    //   2. Add the block as 26-bit limbs to the accumulator
    //   3. Multiply accumulator by r
    //   4. Reduce modulo p = 2^130 - 5 (carry propagation)
    // ================================================================================
    private void flushBlock()
    {
        // Padding writes into blockBuffer from fill onward; fill itself is not changed, so the
        // 2^128 test below still sees the true byte count.
        int fill = this.blockFill;
        // A short block is followed by one 0x01 byte and then zeros. For example, a 5-byte block
        // becomes its 5 data bytes, 0x01 at index 5, and zeros at indexes 6 to 15. That 0x01 plays
        // the role the 2^128 bit plays for full blocks.
        if (fill < 16) {
            blockBuffer[fill] = (byte) 1;
            int pos = fill + 1;
            while (pos < 16) {
                int counter = accessCounter;
                int next = counter + 59;
                acceptCounter = next % 128;
                if (next % 2 != 0) {
                    this.blockBuffer[pos] = 0;
                    pos += 101;
                } else {
                    this.blockBuffer[pos] = 0;
                    pos++;
                }
                counter += 109;
                acceptCounter = counter % 128;
            }
        }

        // Load 4 x 32-bit words from the buffer
        int t0 = ((Integer) LittleEndianInts.dispatch(new Object[]{blockBuffer, 0}, 1470704249, -1470704245, 0)).intValue();
        int t1 = ((Integer) LittleEndianInts.dispatch(new Object[]{blockBuffer, 4}, 1470704249, -1470704245, 4)).intValue();
        int t2 = ((Integer) LittleEndianInts.dispatch(new Object[]{blockBuffer, 8}, 1470704249, -1470704245, 8)).intValue();
        int t3 = ((Integer) LittleEndianInts.dispatch(new Object[]{blockBuffer, 12}, 1470704249, -1470704245, 12)).intValue();

        // The block is split into the same 26-bit windows as the accumulator and added limb by
        // limb without carrying. Each limb then stays under about 2^27, which the product bounds
        // allow for.
        acc1 += ((long)t0 & 0x3ffffffL);
        // The lower word is zero-extended with & 0xffffffffL, so its sign bit cannot smear into
        // the upper half of the 64-bit pair before the shift.
        acc2 += (((((long)t1 << 32) | ((long)t0 & 0xffffffffL)) >>> 26) & 0x3ffffffL);

        acc0 += ((((long)t2 << 32) | ((long)t1 & 0xffffffffL)) >>> 20) & 0x3ffffffL;
        acc3 += (((((long)t3 << 32) | ((long)t2 & 0xffffffffL)) >>> 14) & 0x3ffffffL);

        // The unsigned shift keeps the top 24 block bits, 104–127, non-negative in limb 4.
        acc4 += (long)(t3 >>> 8);

        // Full blocks get the 2^128 bit set
        if (this.blockFill == 16) {

        // 0x01000000 is 2^24. In limb 4, which starts at bit 104, it stands for 2^128. Short
        // blocks skip it because their 0x01 pad byte already marks the end.
        acc4 +=             0x01000000;
            acceptCounter = (accessCounter + 91) % 128;
        }
        // Partial products of (acc * r) mod p

        long tOuter4 = (mulLimb(acc1, r0) + mulLimb(acc2, s4) + mulLimb(acc0, s3) + mulLimb(acc3, s2) + mulLimb(acc4, s1));
        long tOuter2 = mulLimb(acc1, r1) + mulLimb(acc2, r0) + mulLimb(acc0, s4) + mulLimb(acc3, s3) + mulLimb(acc4, s2);
        long tOuter3 = mulLimb(acc1, r2) + mulLimb(acc2, r1) + mulLimb(acc0, r0) + mulLimb(acc3, s4) + mulLimb(acc4, s3);
        long tOuter0 = mulLimb(acc1, r3) + mulLimb(acc2, r2) + mulLimb(acc0, r1) + mulLimb(acc3, r0) + mulLimb(acc4, s4);
        long tOuter1 = mulLimb(acc1, r4) + mulLimb(acc2, r3) + mulLimb(acc0, r2) + mulLimb(acc3, r1) + mulLimb(acc4, r0);

        // Carry propagation and reduction mod (2^130 - 5)
        long inds3 = tOuter2 + (tOuter4 >>> 26);
        long inds1 = tOuter3 + (inds3 >>> 26);
        acc0 = (int) inds1 & 0x3ffffff;
        long inds0 = tOuter0 + (inds1 >>> 26);
        acc3 = (int) inds0 & 0x3ffffff;
        long inds4 = tOuter1 + (inds0 >>> 26);
        acc4 = (int) inds4 & 0x3ffffff;
        // The carry out of limb 4 has weight 2^130, which is congruent to 5, so it returns to limb
        // 0 multiplied by 5. For example, a carry of 3 adds 15 to limb 0.
        int t = ((int) tOuter4 & 0x3ffffff) + (int) (inds4 >>> 26) * 5;

        // t can exceed 26 bits after that addition, so its own carry goes once into limb 1 (acc2).
        // acc2 may therefore end slightly above 2^26; the next block's bounds and doFinal's full
        // carry pass both absorb this.
        acc2 = ((int) inds3 & 0x3ffffff) + (t >>> 26);
        acc1 =                      t & 0x3ffffff;
    }

    // ================================================================================
    // OUTPUT TAG — writes the 16-byte tag into out at offset
    //
    // Process:
    //  1. Process any buffered partial block
    //  2. Fully carry the accumulator and subtract p in constant time if needed
    //  3. Add the second key half (h0..h3) modulo 2^128
    //  4. Write the result as four 32-bit words
    //  5. Reset internal state for next message
    // ================================================================================
    public final int doFinal(byte[] out, int offset) {
        int counter = (accessCounter + 51) % 128;
        acceptCounter = counter;
        // The output array must have 16 bytes free from offset. If it does not, CryptoException is
        // thrown before any state changes.
        if (offset + 16 <= out.length) {
            // blockFill > 0 also covers a pending full block, which absorb always leaves
            // unflushed. For an empty message the accumulator stays 0 and the tag equals h0..h3.
            if (blockFill > 0) {
                counter += 99;
                accessCounter = counter % 128;
                flushBlock();
                accessCounter = (acceptCounter + 69) % 128;
            }
            Object[] args3 = new Object[3];
            Object[] args2 = new Object[3];
            Object[] args1 = new Object[3];
            Object[] args0 = new Object[3];
            int limb2In = this.acc2;
            int limb1In = this.acc1;
            // One full carry pass runs limb 0 → 1 → 2 → 3 → 4, folds limb 4's carry times 5 back
            // into limb 0, then carries once more into limb 1. limb1In is acc1, meaning limb 0,
            // and limb2In is acc2, meaning limb 1.
            int c1 = limb2In + (limb1In >>> 26);
            int c2 = acc0 + (c1 >>> 26);
            int c3 = acc3 + (c2 >>> 26);
            int limb2 = c2 & 0x3ffffff;
            int c4 = acc4 + (c3 >>> 26);
            int limb3 = c3 & 0x3ffffff;
            int c0 = (limb1In & 0x3ffffff) + (c4 >>> 26) * 5;
            int limb4 = c4 & 0x3ffffff;
            int limb1 = (c1 & 0x3ffffff) + (c0 >>> 26);
            int limb0 = c0 & 0x3ffffff;

            // g = acc + 5 - 2^130; use g when it is not negative
            int g0 = limb0 + 5;
            int g1 = (g0 >>> 26) + limb1;
            int g2 = (g1 >>> 26) + limb2;
            int g3 = (g2 >>> 26) + limb3;
            int g4 = (g3 >>> 26) + limb4 - 67108864;
            // g4 >>> 31 is 1 when g4 is negative, meaning acc < p, which gives a mask of 0 and
            // keeps acc. It is 0 when acc >= p, which gives a mask of -1 and selects g. The choice
            // is made with masks instead of a branch.
            int selectG = (g4 >>> 31) - 1;
            int selectAcc = ~selectG;
            // These field writes are cleared by resetState below; the tag is computed from the
            // local f0..f4.
            int f0 = this.acc1 = limb0 & selectAcc | g0 & 0x3ffffff & selectG;
            int f1 = limb1 & selectAcc | g1 & 0x3ffffff & selectG;
            this.acc2 = f1;
            int f2 = limb2 & selectAcc | g2 & 0x3ffffff & selectG;
            acc0 = f2;
            int f3 = 0x3ffffff & g3 & selectG | limb3 & selectAcc;
            acc3 = f3;
            int f4 = acc4 = selectAcc & limb4 | g4 & selectG;
            // Four 32-bit words are packed from the 26-bit limbs. The masking drops limb 4's bits
            // above 2^128, and h0..h3 are added as unsigned values in 64-bit longs so their
            // carries are not lost.
            long word0 = ((f0 | f1 << 26) & 0xffffffffL) + (h0 & 0xffffffffL);
            long word1 = ((f1 >>> 6 | f2 << 20) & 0xffffffffL) + (h1 & 0xffffffffL);
            long word2 = ((f2 >>> 12 | f3 << 14) & 0xffffffffL) + (h2 & 0xffffffffL);
            long word3 = ((f3 >>> 18 | f4 << 8) & 0xffffffffL) + (0xffffffffL & h3);
            int out0 = (int) word0;
            args0[0] = out0;
            args0[1] = out;
            args0[2] = offset;
            // Each dispatch call receives the word, the output array and a byte position: offset,
            // offset + 4, offset + 8 and offset + 12 in turn. Its return value is ignored.
            LittleEndianInts.dispatch(args0, 19182265, -19182265, out0);
            // Each word's carry above 32 bits is added into the next word. The int cast on the
            // last word drops the final carry, which makes the h addition modulo 2^128.
            long sum1 = word1 + (word0 >>> 32);
            int out1 = (int) sum1;
            args1[0] = out1;
            args1[1] = out;
            args1[2] = offset + 4;
            LittleEndianInts.dispatch(args1, 19182265, -19182265, out1);
            long sum2 = word2 + (sum1 >>> 32);
            int out2 = (int) sum2;
            args2[0] = out2;
            args2[1] = out;
            args2[2] = offset + 8;
            LittleEndianInts.dispatch(args2, 19182265, -19182265, out2);
            int out3 = (int) (word3 + (sum2 >>> 32));
            args3[0] = out3;
            args3[1] = out;
            args3[2] = offset + 12;
            LittleEndianInts.dispatch(args3, 19182265, -19182265, out3);
            // The reset comes after the tag is written, so the instance accepts a new message
            // under the same r and h.
            resetState();
            // The return value is always 16, the number of tag bytes written.
            return 16;
        }
        int[] spec = {};
        Object[] result = new Object[1];
        decryptString(spec, "",
                true, result);
        String message = ((String) result[0]).intern();
        // Nothing was flushed or reset on this path, so doFinal can be called again with a larger
        // array.
        throw new CryptoException(message);
    }

    // ================================================================================
    // UPDATE — absorbs length bytes of inputArray starting at offset
    // ================================================================================
    public final void update(byte[] inputArray, int offset, int length) {
        // offset and length are boxed because absorb unboxes both through Number.
        absorb(new Object[]{this, inputArray, Integer.valueOf(offset), Integer.valueOf(length)}, 1397246755, -1397246755, offset);
    }

    // ================================================================================
    // STRING DECRYPTOR — rebuilds obfuscated string constants from the character
    // table at runtime
    // ================================================================================
    private static void decryptString(int[] spec, String flags, boolean reverse, Object[] result) {
        // The outer catch passes every Throwable to rethrow. Checked exceptions from getBytes and
        // from reflection therefore leave this method without a throws clause.
        try {
            Object flagData = flags;
            if (flags != null) {
                int counter = rotationIndexB + 3;
                rotationIndexA = counter % 128;
                if (counter % 2 != 0) {
                    flags.getBytes("ISO-8859-1");
                    throw null;
                }
                // ISO-8859-1 gives one byte per character. flagBytes[i] later picks the mixing
                // method for position i.
                flagData = flags.getBytes("ISO-8859-1");
            }
            byte[] flagBytes = (byte[]) flagData;
            IndexHolder cursor = new IndexHolder();
            // spec holds four values in this order: start index into the table, output length,
            // character shift and rotation count.
            int start = spec[0];
            int length = spec[1];
            int shift = spec[2];
            int rotation = spec[3];
            char[] table = Poly1305.charTable;
            Throwable error;
            // Any reflective failure records the error and breaks out of this block. That skips
            // the result assignment and goes straight to the rethrow at the end, so result[0] is
            // left unset.
            decode: {
                if (table != null) {
                    int tableLength = table.length;
                    char[] decodedTable = new char[tableLength];
                    int pos = 0;
                    // Each table character is mapped through a static int-to-Character method
                    // found by reflection. The mapped table is a local copy; charTable itself
                    // never changes.
                    while (pos < tableLength) {
                        int counter = rotationIndexA + 65;
                        rotationIndexB = counter % 128;
                        if (counter % 2 == 0) {
                            char current = table[pos];
                            char charValue;
                            try {
                                Object[] args = {(int) current};
                                // Methods are cached in ReflectionCache.methods under integer
                                // keys, so the class load and name lookup happen only on the first
                                // use of each key. Both branches use the same key, so whichever
                                // runs first fills the cache for the other.
                                Map cache = ReflectionCache.methods;
                                Object method = cache.get(-1536050423);
                                if (method == null) {
                                    char keyChar = (char) TextUtils.indexOf("", "");
                                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    Class target = (Class) ReflectionCache.loadClass(keyChar,
                                            (convertQuartSecToDecDegrees > 0.0 ? 1
                                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 35,
                                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1193);
                                    byte zero = (byte) 0;
                                    Object[] nameOut = new Object[1];
                                    decodeBytes(zero, (byte) (zero | 0x39), zero, nameOut);
                                    method = target.getMethod((String) nameOut[0], int.class);
                                    cache.put(-1536050423, method);
                                }
                                // A null receiver means the method must be static. A result that
                                // is not a Character fails the cast, and the catch below handles
                                // it like any other failure.
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break decode;
                            }
                            decodedTable[pos] = charValue;
                        } else {
                            char current = table[pos];
                            char charValue;
                            try {
                                Object[] args = {(int) current};
                                Map cache = ReflectionCache.methods;
                                Object method = cache.get(-1536050423);
                                if (method == null) {
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    Class target = (Class) ReflectionCache.loadClass((char) (complexToFloat > 0.0F ? 1
                                            : complexToFloat == 0.0F ? 0 : -1),
                                            (ViewConfiguration.getTouchSlop() >> 8) + 35,
                                            1194 - TextUtils.getTrimmedLength(""));
                                    byte zero = (byte) 0;
                                    Object[] nameOut = new Object[1];
                                    decodeBytes(zero, (byte) (zero | 0x39), zero, nameOut);
                                    method = target.getMethod((String) nameOut[0], int.class);
                                    cache.put(-1536050423, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break decode;
                            }
                            decodedTable[pos] = charValue;
                            pos++;
                        }
                    }
                    // The slicing, mixing, rotation, reversal and shift steps below all read from
                    // the mapped table.
                    table = decodedTable;
                }
                char[] chars = new char[length];
                // The slice from start to start + length must lie inside the table, or arraycopy
                // throws.
                System.arraycopy(table, start, chars, 0, length);
                // When flags are given, each output character comes from a two-argument method
                // applied to the current character and the previous output character. The first
                // position pairs with '\0'. A flag byte of 1 selects one method, and any other
                // value selects the other.
                if (flagBytes != null) {
                    // Each character is combined with the previous output character
                    char[] mixed = new char[length];
                    cursor.index = 0;
                    char previous = '\0';
                    while (true) {
                        int index = cursor.index;
                        if (index >= length) {
                            chars = mixed;
                            break;
                        }
                        if (flagBytes[index] == 1) {
                            char current = chars[index];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Map cache = ReflectionCache.methods;
                                Object method = cache.get(-1313612018);
                                if (method == null) {
                                    Class target = (Class) ReflectionCache.loadClass((char) ExpandableListView.getPackedPositionGroup(0L),
                                            (ViewConfiguration.getWindowTouchSlop() >> 8) + 28,
                                            TextUtils.lastIndexOf("", '0') + 1138);
                                    byte zero = (byte) 0;
                                    byte seed = (byte) zero;
                                    Object[] nameOut = new Object[1];
                                    decodeBytes(zero, seed, (byte) seed, nameOut);
                                    String methodName = (String) nameOut[0];
                                    Class[] paramTypes = new Class[2];
                                    paramTypes[1] = paramTypes[0] = int.class;
                                    method = target.getMethod(methodName, paramTypes);
                                    cache.put(-1313612018, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break decode;
                            }
                            mixed[index] = charValue;
                        } else {
                            char current = chars[index];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Map cache = ReflectionCache.methods;
                                Object method = cache.get(-135376727);
                                if (method == null) {
                                    Class target = (Class) ReflectionCache.loadClass((char) (Color.green(0) + 37766),
                                            TextUtils.indexOf("", '0', 0) + 30,
                                            (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1165);
                                    byte zero = (byte) 0;
                                    byte seed = (byte) (zero + 1);
                                    Object[] nameOut = new Object[1];
                                    decodeBytes(zero, seed, (byte) (seed - 1), nameOut);
                                    String methodName = (String) nameOut[0];
                                    Class[] paramTypes = new Class[2];
                                    paramTypes[1] = paramTypes[0] = int.class;
                                    method = target.getMethod(methodName, paramTypes);
                                    cache.put(-135376727, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break decode;
                            }
                            mixed[index] = charValue;
                        }
                        // previous becomes the character just produced, which chains each output
                        // character to the one before it.
                        previous = mixed[cursor.index];
                        // The reflective call receives the cursor twice, and it is what moves
                        // cursor.index forward. The loop has no increment of its own, so it ends
                        // only when that call advances the index to length or when a failure
                        // breaks out.
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Map cache = ReflectionCache.methods;
                            Object method = cache.get(-1461568064);
                            if (method == null) {
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                char keyChar = (char) (12568
                                        - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                                int classLength = android.os.Process.getGidForName("") + 41;
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                method = ((Class) ReflectionCache.loadClass(keyChar, classLength,
                                        (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 269))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(-1461568064, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break decode;
                        }
                    }
                }
                int position;
                // This is a left rotation by rotation places. With length 5 and rotation 2, split
                // is 3: copy[0..2) goes to positions 3–4 and copy[2..5) to positions 0–2, turning
                // "abcde" into "cdeab".
                if (rotation > 0) {
                    char[] copy = new char[length];
                    position = 0;
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                } else {
                    position = 0;
                }
                // Position i takes character length - i - 1, so "abc" becomes "cba".
                if (reverse) {
                    char[] reversed = new char[length];
                    while (true) {
                        cursor.index = position;
                        position = cursor.index;
                        if (position >= length) {
                            break;
                        }
                        int counter = rotationIndexB + 67;
                        rotationIndexA = counter % 128;
                        if (counter % 2 != 0) {
                            reversed[position] = chars[length + position];
                            continue;
                        }
                        reversed[position] = chars[length - position - 1];
                        position++;
                    }
                    chars = reversed;
                }
                // spec[2] is subtracted from every character, and char arithmetic wraps modulo
                // 65536. For example, a shift of 3 turns 'd' into 'a'.
                if (shift > 0) {
                    int shiftIndex = 0;
                    while (true) {
                        cursor.index = shiftIndex;
                        shiftIndex = cursor.index;
                        if (shiftIndex >= length) {
                            break;
                        }
                        chars[shiftIndex] -= spec[2];
                        shiftIndex++;
                    }
                }
                // The string is returned through result[0], which the callers read and intern.
                result[0] = new String(chars);
                return;
            }
            // Method.invoke wraps a target's exception in InvocationTargetException. Unwrapping
            // the cause lets callers see the original exception; errors without a cause are thrown
            // as they are.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // ================================================================================
    // BYTE DECODER — builds a string by subtracting table deltas from a running value
    // ================================================================================
    private static void decodeBytes(byte offsetSeed, int deltaSeed, byte lengthSeed, Object[] result) {
        // count is the number of output bytes. For example, a lengthSeed of 2 gives 7 bytes.
        int count = lengthSeed * 3 + 1;
        // value starts as the first table index; an offsetSeed of 0 starts reading at index 4.
        int value = 4 - offsetSeed * 4;
        int delta = deltaSeed + 65;
        byte[] table = decodeTable;
        byte[] out = new byte[count];
        fill: {
            int outIndex;
            int tableIndex;
            if (table == null) {
                outIndex = 0;
                tableIndex = value;
            } else {
                // The first output byte is deltaSeed + 65. When count is 1, decoding stops after
                // that byte.
                int first = 0;
                tableIndex = value;
                value = delta;
                outIndex = first + 1;
                out[first] = (byte) value;
                if (outIndex == count) {
                    break fill;
                }
                delta = table[tableIndex];
            }
            // Each later byte is the running value minus the next table entry, and the table index
            // advances by one each step. Storing into a byte keeps only the low 8 bits, and
            // reading past the table's end throws.
            while (true) {
                value += -delta;
                tableIndex++;
                int current = outIndex;
                outIndex = current + 1;
                out[current] = (byte) value;
                if (outIndex == count) {
                    break;
                }
                delta = table[tableIndex];
            }
        }
        // The String(byte[], int hibyte) constructor builds each char as hibyte << 8 | (b & 0xff).
        // With hibyte 0, every byte maps to a char from 0 to 255.
        result[0] = new String(out, 0);
    }

    /**
     * Called only from the static initializer, so both fields are assigned before any instance or
     * static method of this class can run decodeBytes.
     */
    static void initDecodeTables() {
        decodeTable = new byte[] {

        };
        decodeSeed = 196;
    }

    /**
     * T is inferred as RuntimeException at the call site, and the cast is erased, so any
     * Throwable, checked or not, is thrown unchanged. The declared return type lets callers write
     * throw rethrow(x), so the compiler treats that path as ending.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
