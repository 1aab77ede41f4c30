/*
 * Adapts CertificateTask.access$3400 to the Transformer interface, and INSTANCE gives callers one
 * shared mapper.
 */
package app.tango.internal;

import com.welrorel.protection.functional.Transformer;

import java.security.cert.Certificate;

final class CertificateMapper implements Transformer {
    public static final CertificateMapper INSTANCE = new CertificateMapper();

    public CertificateMapper() {
    }

    @Override
    public final Object transform(Object object) {
        // An argument that is not a Certificate throws ClassCastException before the call is made.
        return CertificateTask.access$3400((Certificate) object);
    }
}
