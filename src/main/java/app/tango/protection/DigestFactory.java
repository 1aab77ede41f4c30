/*
 * Adapts MessageDigest.getInstance to ThrowingFunction: apply casts its argument to an algorithm
 * name and returns a new digest, and a NoSuchAlgorithmException leaves unchecked through
 * sneakyThrow.
 */
package app.tango.protection;

import java.security.MessageDigest;

final class DigestFactory implements com.welrorel.protection.functional.ThrowingFunction {
    public static final DigestFactory INSTANCE = new DigestFactory();

    public DigestFactory() {}

    @Override // com.welrorel.protection.functional.ThrowingFunction
    public final Object apply(Object obj) {
        try {
            return MessageDigest.getInstance((String) obj);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
