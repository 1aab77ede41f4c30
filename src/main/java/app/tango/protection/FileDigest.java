/*
 * Computes the digest of a whole file. digestOf packs the algorithm and the file into an array and
 * passes them through route, which ignores its three int arguments, to computeDigest.
 * computeDigest streams the file through a DigestInputStream, whose reads update the MessageDigest
 * from DigestAlgorithm.newDigest, and returns the finished hash bytes. A missing or unreadable
 * file surfaces as an unchecked IOException.
 */
package app.tango.protection;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

public final class FileDigest {
    private static int counter = 1;
    private static int state;

    private static Object computeDigest(Object[] params) {
        try {
            DigestAlgorithm algorithm = (DigestAlgorithm) params[0];
            File file = (File) params[1];
            FileInputStream fis = new FileInputStream(file);
            MessageDigest digest = algorithm.newDigest();
            InputStream dis = new DigestInputStream(fis, digest);
            // The buffer's contents are discarded; reading to end of stream is what feeds every
            // byte to the digest.
            byte[] buffer = new byte[4096];
            state = (counter + 47) % 128;
            while (dis.read(buffer) != -1) {
                // Consume all data to compute digest
            }
            int current = state;
            int low = current & 1;
            int doubled = (current ^ 1 | low) << 1;
            int negated = -((current | 1) & ~low);
            int step = ((doubled | negated) << 1) - (negated ^ doubled);
            counter = step % 128;
            if (step % 2 == 0) {
                dis.close();
                digest.digest();
                throw null;
            }
            dis.close();
            return digest.digest();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static byte[] digestOf(DigestAlgorithm algorithm, File file) {
        return (byte[]) route(new Object[]{algorithm, file}, -1773007744, 1773007744, (int) System.currentTimeMillis());
    }

    public static Object route(Object[] params, int arg1, int arg2, int arg3) {
        return computeDigest(params);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
