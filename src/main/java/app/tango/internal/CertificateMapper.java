package app.tango.internal;

import com.welrorel.protection.functional.access000;

import java.security.cert.Certificate;

final class CertificateMapper implements access000 {
    public static final CertificateMapper INSTANCE = new CertificateMapper();

    public CertificateMapper() {
    }

    @Override
    public final Object protection(Object object) {
        return CertificateTask.access$3400((Certificate) object);
    }
}
