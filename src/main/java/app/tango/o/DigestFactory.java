/*
 * Maps an algorithm name to a new MessageDigest. A checked failure such as
 * NoSuchAlgorithmException is rethrown unchanged through sneakyThrow, so callers see it even
 * though apply does not declare it.
 */
package app.tango.o;

import java.security.MessageDigest;

final class DigestFactory implements com.welrorel.protection.functional.ThrowingFunction {

    public static final DigestFactory INSTANCE = new DigestFactory();

    public DigestFactory() {
    }

    @Override
    public final Object apply(Object it) {
        try {
            return MessageDigest.getInstance((String) it);
        } catch (Throwable pi) {
            throw sneakyThrow(pi);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
