/*
 * Passes each received object, cast to String, to CertificateTask.access$3300 along with the
 * Emitter given at construction.
 */
package app.tango.internal;

import com.welrorel.protection.functional.Receiver;

final class StringReceiver implements Receiver {
    private final Emitter emitter;

    public StringReceiver(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object object) {
        // Input that is not a String throws ClassCastException.
        CertificateTask.access$3300(this.emitter, (String)object);
    }
}
