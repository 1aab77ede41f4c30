/*
 * Declares a two-step use: init once with the key and nonce, then call process any number of
 * times.
 */
package app.tango.guard;

import app.tango.o.ByteSource;

/** A keystream cipher: set up with a key and nonce, then XORs its keystream over the bytes it is given. */
interface StreamCipher {
    void init(ByteSource params);

    /** Processes in[0..length) into out[outOffset..], continuing the keystream. */
    void process(byte[] in, int length, byte[] out, int outOffset);
}
