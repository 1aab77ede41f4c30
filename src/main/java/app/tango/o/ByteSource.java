package app.tango.o;

/** Key material handed to a cipher or MAC: plain key bytes, or key bytes with a nonce. */
public interface ByteSource {
}
