/*
 * Decrypts a stream made of fixed-size blocks, XORing each block with bytes from key words that
 * KeyStream produces, and trims padding from the final block. Every read goes through fillBlock,
 * which loads the next whole block only when the current one is used up. fillBlock reads one byte
 * ahead so that it can tell when a block is the last one. A counter cycles from 1 to counterLimit,
 * and only blocks whose counter is at most period get decrypted, unless period equals
 * counterLimit, in which case every block does.
 */
package app.tango.guard;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DecryptingInputStream extends FilterInputStream {
    /**
     * Clamped to the range 4..8 in the constructor; the underlying data must be a whole number of
     * blocks of this size.
     */
    private final int blockSize;
    private byte[] blockBuffer;
    /**
     * Number of usable bytes in the current block; it is less than blockSize only for the final,
     * padded block.
     */
    private int blockLimit;
    private long[] counterWords;
    /**
     * Runs 1..counterLimit and decides which blocks are decrypted.
     */
    private int counter = 1;
    private final int counterLimit;
    private long[] keyWords;
    /**
     * Picks which of the four key words XORs the next block; it rotates through 0..3.
     */
    private short keyIndex;
    /**
     * Lookahead byte from the underlying stream; Integer.MAX_VALUE means nothing has been read
     * yet, and -1 means end of stream.
     */
    private int nextByte = Integer.MAX_VALUE;
    private final int period;
    /**
     * Next byte to hand out from blockBuffer; it equals blockSize when a new block is needed.
     */
    private int readPos;

    @Override
    public boolean markSupported() {
        return false;
    }

    public DecryptingInputStream(InputStream inputStream, int keySeed, int counterSeed, short blockSizeHint, int counterSalt, int mask) {
        // The default period and counterLimit are equal (100 and 100), so every block is
        // decrypted.
        this(inputStream, keySeed, counterSeed, blockSizeHint, counterSalt, mask, 100, 100);
    }

    public DecryptingInputStream(InputStream inputStream, int keySeed, int counterSeed, short blockSizeHint, int counterSalt, int mask, int period, int counterLimit) {
        super(new BufferedInputStream(inputStream, 4096));
        // Examples: a hint of 2 becomes 4, 12 becomes 8, and 6 stays 6.
        this.blockSize = Math.min(Math.max((int) blockSizeHint, 4), 8);
        this.blockBuffer = new byte[this.blockSize];
        this.keyWords = new long[4];
        this.counterWords = new long[4];
        // Starting at blockSize makes the first read trigger a fill.
        this.readPos = this.blockSize;
        this.blockLimit = this.blockSize;
        // Both seeds are XORed with mask before expansion, and the key words also depend on the
        // clamped block size.
        this.keyWords = KeyStream.expand(keySeed ^ mask, this.blockSize ^ mask);
        this.counterWords = KeyStream.expand(counterSeed ^ mask, counterSalt ^ mask);
        this.period = period;
        this.counterLimit = counterLimit;
    }

    @Override
    public int read() throws IOException {
        fillBlock();
        int pos = this.readPos;
        // A padded final block never refills, because readPos stops at blockLimit and fillBlock
        // reloads only at blockSize, so every later call returns -1.
        if (pos >= this.blockLimit) {
            return -1;
        }
        byte[] buffer = this.blockBuffer;
        this.readPos = pos + 1;
        return buffer[pos] & 255;
    }

    @Override
    public int read(byte[] target, int offset, int length) throws IOException {
        for (int i = offset; i < offset + length; i++) {
            fillBlock();
            int pos = this.readPos;
            if (pos >= this.blockLimit) {
                // i - offset bytes were copied; for example offset 2, length 5, stopping at i = 5
                // returns 3. It returns -1 only when nothing was copied.
                return i == offset ? -1 : length - ((offset + length) - i);
            }
            byte[] buffer = this.blockBuffer;
            this.readPos = pos + 1;
            target[i] = buffer[pos];
        }
        return length;
    }

    private void advanceCounter() {
        int current = this.counter;
        // Wraps around: with counterLimit 3 the counter goes 1, 2, 3, 1, 2, ...
        if (current < this.counterLimit) {
            this.counter = current + 1;
        } else {
            this.counter = 1;
        }
    }

    private int fillBlock() throws IOException {
        if (this.nextByte == Integer.MAX_VALUE) {
            this.nextByte = this.in.read();
        }
        // Refills only once the current block is fully consumed.
        if (this.readPos == this.blockSize) {
            // The lookahead byte becomes the first byte of the block, so only blockSize - 1 more
            // bytes are read.
            this.blockBuffer[0] = (byte) this.nextByte;
            if (this.nextByte >= 0) {
                int filled = 1;
                do {
                    // Loops because a single read may return fewer bytes than were asked for.
                    int read = this.in.read(this.blockBuffer, filled, this.blockSize - filled);
                    if (read <= 0) {
                        break;
                    }
                    filled += read;
                } while (filled < this.blockSize);
                // A short block means the stream length is not a multiple of blockSize.
                if (filled < this.blockSize) {
                    throw new IllegalStateException("unexpected block size");
                } else if (this.period == this.counterLimit) {
                    transformBlock();
                } else if (this.counter <= this.period) {
                    transformBlock();
                    advanceCounter();
                } else {
                    advanceCounter();
                }
                // Reading ahead tells whether the block just loaded is the last one.
                this.nextByte = this.in.read();
                this.readPos = 0;
                int limit = this.blockSize;
                // Example: with blockSize 8 and a last byte of 3, only the first 5 bytes are
                // returned.
                if (this.nextByte < 0) {
                    // The last byte of the final block holds the padding length
                    limit = this.blockSize - (this.blockBuffer[this.blockSize - 1] & 255);
                }
                this.blockLimit = limit;
            } else {
                throw new IllegalStateException("unexpected block size");
            }
        }
        return this.blockLimit;
    }

    private void transformBlock() {
        // Called once per decrypted block, so key words and keyIndex advance only for blocks that
        // get decrypted.
        KeyStream.next(this.keyWords, this.counterWords, this.keyIndex);
        for (int i = 0; i < this.blockSize; i++) {
            // Byte i is XORed with byte i of the selected 64-bit key word, starting from the
            // lowest byte; the mask keeps the sign-extending shift harmless.
            this.blockBuffer[i] = (byte) ((int) (((long) this.blockBuffer[i]) ^ ((this.keyWords[this.keyIndex] >> (i * 8)) & 255)));
        }
        this.keyIndex = (short) ((this.keyIndex + 1) % 4);
    }

    @Override
    public int available() throws IOException {
        // Forces a fill first, so the count covers only what is left of the current decrypted
        // block, not the underlying stream.
        fillBlock();
        return this.blockLimit - this.readPos;
    }

    @Override
    public long skip(long count) throws IOException {
        long skipped = 0;
        // Skips by reading each byte, so the skipped blocks still advance the key and counter
        // state and later blocks stay in step; a count of zero or less skips nothing.
        while (skipped < count && read() != -1) {
            skipped++;
        }
        return skipped;
    }
}
