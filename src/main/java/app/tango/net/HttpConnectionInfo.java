/*
 * Two final fields set once in the constructor. The certificate array is stored as given, so later
 * changes by the caller show through.
 */
package app.tango.net;

import com.welrorel.protection.functional.Maybe;

import java.security.cert.Certificate;

/** What an HTTPS response carried about its connection: the cipher suite and the server's certificates. */
public final class HttpConnectionInfo {
    public final Maybe<String> cipherSuite;
    public final Certificate[] certificates;

    public HttpConnectionInfo(Maybe<String> cipherSuite, Certificate[] certificates) {
        this.cipherSuite = cipherSuite;
        this.certificates = certificates;
    }
}
