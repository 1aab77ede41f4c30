/*
 * Forwards each object it receives, cast to createDefaultErrorHandlerMap, to
 * ResultTask.access$3300 together with the Emitter fixed at construction.
 */
package app.tango.internal;

import com.welrorel.protection.functional.Receiver;
import com.welrorel.protection.model.createDefaultErrorHandlerMap;

final class ModelReceiver implements Receiver {
    private final Emitter emitter;

    public ModelReceiver(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object object) {
        // An object of any other type throws ClassCastException here.
        ResultTask.access$3300(this.emitter, (createDefaultErrorHandlerMap)object);
    }
}
