/*
 * Decrypts a stream made of whole 8-byte blocks with the Feistel cipher in BlockMixer, using round
 * keys and tables from KeySchedule. In mode 2 it chains blocks CBC-style; in other modes each
 * block is decrypted on its own. Every read path goes through fillBlock, which loads a new block
 * once the current one is used up and decrypts it if the period/interval cycle allows. fillBlock
 * also reads one byte ahead, so it knows when the block it just loaded is the last one and can
 * trim that block's padding. Empty input, or a length that is not a multiple of 8, ends in
 * IllegalStateException.
 */
package app.tango.o;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * BlockDecryptingInputStream
 * Reads data by 8-byte blocks, decrypting them according to the mode and arguments
 */
public class BlockDecryptingInputStream extends FilterInputStream {

    private final int rounds;

    /**
     * One-byte lookahead taken from the underlying stream. Integer.MAX_VALUE means it has not been
     * read yet, and -1 means the current block is the last one.
     */
    private int nextByte = Integer.MAX_VALUE;
    private byte[] block;
    private byte[] iv;
    private byte[] savedBlock;
    private int[] words;
    /**
     * pos is the next byte of block to hand out, and limit is how many bytes of block are valid;
     * both start at 8 so the first read loads a block.
     */
    private int pos;
    private int limit;
    private KeySchedule schedule;
    private int mode;
    /**
     * Position in the cycle, counted from 1 up to interval; blocks at phases 1..period are
     * decrypted and the rest are passed through as read.
     */
    private int phase = 1;
    private final int period;
    private final int interval;

    /**
     * Creates stream to read data from given input stream
     * by blocks decrypting them.
     *
     * @param in     input stream to read data from
     * @param key    key words for the key schedule
     * @param iv     initialization vector (8 bytes)
     * @param rounds number of Feistel rounds, clamped to 3..16
     * @param edmode flag passed to the key schedule
     * @param mode   working mode: 2 chains blocks with the iv (CBC), other values decrypt blocks independently
     */
    public BlockDecryptingInputStream(final InputStream in, final int[] key,
                                      final byte[] iv, final int rounds, boolean edmode, int mode) {

        // Passing 100 for both period and interval makes them equal, which fillBlock treats as
        // decrypting every block.
        this(in, key, iv, rounds, edmode, mode, 100, 100);
    }

    /**
     * Creates stream to read data from given input stream
     * by blocks decrypting them.
     *
     * @param in     input stream to read data from
     * @param key    key words for the key schedule
     * @param iv     initialization vector (8 bytes)
     * @param rounds number of Feistel rounds, clamped to 3..16
     * @param edmode flag passed to the key schedule
     * @param mode   working mode: 2 chains blocks with the iv (CBC), other values decrypt blocks independently
     * @param period number of blocks decrypted in each interval; equal to interval means every block
     * @param interval length of the cycle of blocks
     */
    public BlockDecryptingInputStream(final InputStream in, final int[] key,
                                      final byte[] iv, final int rounds, boolean edmode, int mode,
                                      int period, int interval) {

        super(new BufferedInputStream(in, 4096));
        // Clamping example: a requested 20 rounds becomes 16, and 1 becomes 3.
        this.rounds = Math.min(Math.max(rounds, 3), 16);
        this.block = new byte[8];
        this.iv = new byte[8];
        this.savedBlock = new byte[8];
        this.words = new int[2];
        this.pos = 8;
        this.limit = 8;
        this.mode = mode;

        if (mode == 2) {
            // The caller's iv is copied only in mode 2, and it must then hold at least 8 bytes; in
            // other modes this.iv stays all zero and is never read.
            System.arraycopy(iv, 0, this.iv, 0, 8);
        }

        // Built once with the clamped round count; decryptBlock hands its subKeys and sBoxes to
        // BlockMixer for every block.
        this.schedule = new KeySchedule(key, this.rounds, true, edmode);
        this.period = period;
        this.interval = interval;
    }

    @Override
    public long skip(final long n) throws IOException {
        // Skipping goes through read, so skipped bytes are still decrypted and the CBC iv and
        // phase stay in step; fewer than n bytes are skipped if the data ends first.
        long skipped = 0;
        while (skipped < n && this.read() != -1) {
            skipped++;
        }
        return skipped;
    }

    @Override
    public boolean markSupported() {
        // mark/reset is not offered, since block, iv, phase and the lookahead byte are not saved
        // and could not be restored.
        return false;
    }

    @Override
    public int read() throws IOException {
        this.fillBlock();
        // The byte is masked to 0..255 so that only the end of data yields -1.
        return this.pos < this.limit ? 0xff & this.block[this.pos++] : -1;
    }

    @Override
    public int read(final byte[] buf, final int off, final int len) throws IOException {
        for (int i = off, end = off + len; i < end; i++) {
            this.fillBlock();
            if (this.pos < this.limit) {
                buf[i] = this.block[this.pos++];
            } else {
                // -1 is returned only when no byte was copied; otherwise the count copied, which
                // equals i - off. Example: off 0, len 10, data ends at i 3 gives 10 - (10 - 3) =
                // 3.
                return i == off ? -1 : len - (end - i);
            }
        }
        return len;
    }

    @Override
    public int available() throws IOException {
        // This may read and decrypt a whole new block from the underlying stream, and it reports
        // only the bytes left in the current block.
        this.fillBlock();
        return limit - pos;
    }

    private void advancePhase() {
        // Example with period 2 and interval 5: phases 1 and 2 decrypt, 3 to 5 pass through, then
        // the cycle restarts at 1.
        if (phase < interval) {
            phase++;
        } else {
            phase = 1;
        }
    }

    private void xorIv() {
        for (int i = 0; i < 8; i++) {
            this.block[i] ^= this.iv[i];
        }
    }

    private void decryptBlock() {
        // In CBC mode the ciphertext is kept before the block is decrypted in place, because it
        // becomes the iv for the next block.
        if (this.mode == 2) {
            System.arraycopy(this.block, 0, this.savedBlock, 0, block.length);
        }
        int off = 0;

        // Packs bytes 0..3 big-endian into one int; the masks drop the sign extension of negative
        // bytes.
        int a = ((this.block[off++] << 24) & 0xff000000)
                + ((this.block[off++] << 16) & 0x00ff0000)
                + ((this.block[off++] << 8) & 0x0000ff00)
                + ((this.block[off++]) & 0x000000ff);

        int b = (0xff000000 & (this.block[off++] << 24))
                + (0x00ff0000 & (this.block[off++] << 16))
                + (0x0000ff00 & (this.block[off++] << 8))
                + (0x000000ff & this.block[off]);

        // forEncryption is false, so BlockMixer applies the round keys in reverse order; the two
        // output halves arrive in words.
        BlockMixer.process(a, b, false, this.rounds, this.schedule.subKeys, this.schedule.sBoxes, this.words);

        a = this.words[0];
        b = this.words[1];

        off = 0;

        // Unpacks both halves back into block in the same big-endian order.
        this.block[off++] = (byte) (a >> 24);
        this.block[off++] = (byte) (a >> 16);
        this.block[off++] = (byte) (a >> 8);
        this.block[off++] = (byte) (a);
        this.block[off++] = (byte) (b >> 24);
        this.block[off++] = (byte) (b >> 16);
        this.block[off++] = (byte) (b >> 8);
        this.block[off] = (byte) (b);

        // CBC step: plaintext is the decrypted block XOR the previous ciphertext (or the initial
        // iv for the first block), and then this block's ciphertext becomes the next iv.
        if (this.mode == 2) {
            this.xorIv();
            System.arraycopy(this.savedBlock, 0, this.iv, 0, this.savedBlock.length);
        }
    }

    private int fillBlock() throws IOException {
        if (this.nextByte == Integer.MAX_VALUE) {
            // The first call primes the lookahead byte.
            this.nextByte = in.read();
        }
        if (this.pos == 8) { // current block consumed, load the next one
            // The lookahead byte already read becomes block[0]. If it is -1 here, no further block
            // exists, and this is reported as an error.
            this.block[0] = (byte) this.nextByte;
            if (this.nextByte < 0) {
                throw new IllegalStateException("unexpected block size");
            }
            int pos0 = 1;
            do {
                int available = 8 - pos0;
                // read may return fewer bytes than asked, so the loop repeats until 8 bytes are
                // in; a result of 0 or -1 stops it, and a short block is an error.
                int read = this.in.read(this.block, pos0, available);
                if (read <= 0) {
                    break;
                }
                pos0 += read;
            } while (pos0 < 8);

            if (pos0 < 8) {
                throw new IllegalStateException("unexpected block size");
            }

            // When period equals interval, phase is never touched. Blocks that pass through still
            // advance phase but do not update the CBC iv.
            if (period == interval) {
                decryptBlock();
            } else if (phase <= period) {
                decryptBlock();
                advancePhase();
            } else {
                advancePhase();
            }
            // The byte after the block is read now, so the end of input can be detected while this
            // block is the current one.
            this.nextByte = this.in.read();
            // Padding example: if this is the last block and its final byte is 3, limit becomes 5,
            // so only bytes 0..4 are returned.
            this.pos = 0;
            // the last block carries its padding length in its final byte
            this.limit = this.nextByte < 0 ? 8 - (0xFF & this.block[7]) : 8;
        }
        return this.limit;
    }
}
