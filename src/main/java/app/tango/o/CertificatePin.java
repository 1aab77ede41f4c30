/*
 * Holds an optional pin string together with an array of certificates and gives the pair value
 * equality and hashing. equals and hashCode both go through the static dispatch method, which
 * picks the comparison or the hash branch from its three integer arguments. Two instances are
 * equal when they have the same runtime class, equal pins and certificate arrays that match
 * element by element. Both branches also rewrite the static counter and seed fields.
 */
package app.tango.o;

import java.security.cert.Certificate;
import java.util.Arrays;

public final class CertificatePin {

    /**
     * Static state shared by every instance; equalsImpl and dispatch rewrite counter and seed on
     * their calls, each time storing a value reduced with % 128.
     */
    private static int counter;

    private static int seed = 1;

    public final com.welrorel.protection.functional.Maybe<String> pin;

    /**
     * The array reference is stored as given, so later changes to the caller's array show up in
     * equals and hashCode.
     */
    public final Certificate[] certificates;

    public CertificatePin(com.welrorel.protection.functional.Maybe<String> pin, Certificate[] certificateArr) {
        this.pin = pin;
        this.certificates = certificateArr;
    }

    /**
     * objArr[0] is the receiver and objArr[1] the object compared with it. The same reference
     * returns TRUE, and a null argument or a different runtime class returns FALSE. Otherwise pins
     * are compared first, and the certificate arrays are checked with Arrays.equals only when the
     * pins match.
     */
    private static Object equalsImpl(Object[] objArr) {
        CertificatePin certificatePin = (CertificatePin) objArr[0];
        Object obj = objArr[1];
        int i = seed;
        int i2 = i + 27;
        int i3 = i2 % 128;
        counter = i3;
        if (i2 % 2 != 0) {
            throw null;
        }
        if (certificatePin == obj) {
            int i4 = (i3 & 0x2b) + (i3 | 0x2b);
            seed = i4 % 128;
            if (i4 % 2 == 0) {
                throw null;
            }
            return Boolean.TRUE;
        }
        if (obj != null) {
            int i5 = i ^ 0x15;
            int i6 = ((i & 0x15 | i5) << 1) - i5;
            counter = i6 % 128;
            if (i6 % 2 != 0) {
                certificatePin.getClass();
                obj.getClass();
                throw null;
            }
            if (certificatePin.getClass() == obj.getClass()) {
                CertificatePin certificatePin2 = (CertificatePin) obj;
                if (!certificatePin.pin.equals(certificatePin2.pin)) {
                    int i7 = counter;
                    int i8 = i7 | 0x15;
                    int i9 = ((i8 << 1) - (~(i7 & 0x15) & i8)) % 128;
                    seed = i9;
                    int i10 = (i9 & 0x1f) - ~(i9 | 0x1f) - 1;
                    counter = i10 % 128;
                    if (i10 % 2 != 0) {
                        throw null;
                    }
                    return Boolean.FALSE;
                }
                boolean equals = Arrays.equals(certificatePin.certificates, certificatePin2.certificates);
                int i11 = counter + 91;
                seed = i11 % 128;
                if (i11 % 2 == 0) {
                    throw null;
                }
                return equals;
            }
        }
        int i12 = seed;
        counter = ((i12 ^ 0x65) + ((i12 & 0x65) << 1)) % 128;
        return Boolean.FALSE;
    }

    // Selects equals or hashCode from the mixed key arguments.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int i4 = ~i3;
        Object obj;
        if (i * 217 + i2 * -215 + ~(i | i3) * 216 + (~i2 | i | i4) * -216 + (~(i | i4) | i2) * 216 != 1) {
            obj = equalsImpl(objArr);
        } else {
            CertificatePin certificatePin = (CertificatePin) objArr[0];
            int i5 = seed;
            int i6 = i5 & 0x71;
            int i7 = i6 + (i5 ^ 0x71 | i6);
            counter = i7 % 128;
            // The even branch computes pin.hashCode() * 31 + Arrays.hashCode(certificates), since
            // -~h - 1 equals h; a pin hash of 2 and an array hash of 5 give 67.
            int i8 = i7 % 2 != 0 ? certificatePin.pin.hashCode() * 118 % Arrays.hashCode(certificatePin.certificates)
                    : certificatePin.pin.hashCode() * 31 - ~Arrays.hashCode(certificatePin.certificates) - 1;
            int i9 = seed;
            counter = ((i9 & 0x69) + (i9 | 0x69)) % 128;
            obj = i8;
        }
        return obj;
    }

    @Override
    public final boolean equals(Object obj) {
        // The Boolean cast relies on dispatch sending this key triple, built from the identity
        // hash of this, to equalsImpl.
        return ((Boolean) dispatch(new Object[]{this, obj}, 1706545046, -1706545046, System.identityHashCode(this))).booleanValue();
    }

    @Override
    public final int hashCode() {
        // The Integer cast relies on dispatch taking the hash branch for this key triple.
        return ((Integer) dispatch(new Object[]{this}, 6050637, -6050636, System.identityHashCode(this))).intValue();
    }
}
