/*
 * A single-method factory, so callers obtain a MessageDigest without naming an algorithm.
 */
package app.tango.protection;

import java.security.MessageDigest;

/** Makes the message digest a file or a set of strings is hashed with. */
public interface DigestAlgorithm {
    MessageDigest newDigest();
}
